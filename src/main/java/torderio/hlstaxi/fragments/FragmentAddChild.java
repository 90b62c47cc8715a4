/*
 * Shows a form for a child's name, gender, school, teacher, allergies and date of birth, and posts
 * it to the server either as a new child or as an edit of an existing one. Fragment arguments
 * switch on edit mode and carry the child whose data prefills the form. Listeners set in
 * onViewCreated fill the gender and date fields. Submitting runs validation, which builds and
 * sends the request map only when every required field passes. The server reply arrives in
 * onTaskSuccess, which shows a toast and goes back.
 */
package torderio.hlstaxi.fragments;

import android.app.DatePickerDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.Toast;

import torderio.hlstaxi.R;
import torderio.hlstaxi.base.BaseFragmentV4;
import torderio.hlstaxi.databinding.FragmentAddChildBinding;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.models.AllAddedChild;
import torderio.hlstaxi.network.Api;

import java.util.Calendar;
import java.util.HashMap;

public class FragmentAddChild extends BaseFragmentV4 {
    private FragmentAddChildBinding binding;
    /**
     * Date of birth as sent to the server, set by the date picker or, in edit mode, from the
     * stored child; validation requires it to be non-null.
     */
    private String selectedDate;
    private Boolean isEditChild = false;
    /**
     * Set only by the gender radio listener, so in edit mode it stays null until the user changes
     * the selection.
     */
    private String genderType;
    private AllAddedChild.UserBean.ChildsBean childsBean;
    private DatePickerDialog datePickerDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_child, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any arguments hide the add-child section, even when no childData is present; edit mode
        // follows the isEdited flag.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            isEditChild = bundle.getBoolean("isEdited");
            childsBean = bundle.getParcelable("childData");
            binding.llAddChild.setVisibility(View.GONE);
            if (childsBean != null) {
                // This runs before the gender listener below is registered, so the radio button
                // checked while prefilling does not set genderType.
                setChildDataToEdit();
            }
        }
        binding.ivAddChildBck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // Back opens the dashboard as a new activity and finishes this one, rather
                    // than popping the back stack.
                    startActivity(IntentHelper.getDashboard(getActivity()));
                    getActivity().finish();
                }
            }
        });

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAllInputs();
            }
        });

        binding.rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_female:
                        genderType = "female";
                        break;
                    case R.id.rb_male:
                        genderType = "male";
                        break;
                    default:
                        break;
                }
            }

        });
        binding.llChildDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                if (getActivity() == null) {
                    return;
                }
                datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // DatePicker months are zero-based, hence the plus one, and nothing is
                        // zero-padded, so 5 March 2015 gives 2015-3-5.
                        selectedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        binding.tvSetDob.setText(selectedDate);
                    }
                }, mYear, mMonth, mDay);
                // Caps the picker at the current moment so a future birth date cannot be chosen.
                datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                datePickerDialog.show();
            }
        });
    }

    private void validateAllInputs() {
        String name = binding.viewChildName.getText().toString().trim();
        String school = binding.viewSchool.getText().toString().trim();
        String allergies = binding.viewAllergies.getText().toString().trim();
        String teacher = binding.viewTeacher.getText().toString().trim();

        // Checks run in order and only the first failure is toasted; allergies are optional and
        // never checked.
        if (ValidationHelper.isNull(name)) {
            makeToast("Invalid Child Name");
        } else if (binding.rgGender.getCheckedRadioButtonId() == -1) {
            makeToast("Invalid Gender");
        } else if (ValidationHelper.isNull(school)) {
            makeToast("Invalid School Name");
        } else if (ValidationHelper.isNull(teacher)) {
            makeToast("Invalid Teacher Name");
        } else if (selectedDate == null) {
            makeToast("Select DOB");
        } else {
            createChildHashMap(name, school, teacher, allergies);
        }

    }

    private void createChildHashMap(String name, String school, String teacher, String allergies) {
        // Nothing is sent when the fragment has no activity.
        if (getActivity() == null) return;
        HashMap<String, String> params = new HashMap<>();
        if (!isEditChild) {
            params.put("full_name", name);
            params.put("date_of_birth", selectedDate);
            params.put("alergies", allergies);
            params.put("gender", genderType);
            params.put("school_name", school);
            params.put("teacher_name", teacher);
            Api.postWithVersion("add/child", params, this, false);
        } else {
            // The edit request names the child by id and otherwise sends the same keys as the add
            // request.
            params.put("child_id", String.valueOf(childsBean.getId()));
            params.put("full_name", name);
            if (selectedDate != null) {
                params.put("date_of_birth", selectedDate);
            } else {
                params.put("date_of_birth", binding.tvSetDob.getText().toString());
            }
            params.put("alergies", allergies);
            // If the radio selection was not changed since opening, genderType is null and the
            // stored gender is resent unchanged.
            if (genderType != null) {
                params.put("gender", genderType);
            } else {
                params.put("gender", childsBean.getChild_gender());
            }
            params.put("school_name", school);
            params.put("teacher_name", teacher);
            Api.postWithVersion("edit/child", params, this, false);
        }
    }

    public void makeToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTaskSuccess(Object result) {
        dismissLoader();
        // The reply decides the toast: exactly "child edited" reports an update, and any other
        // success result is reported as an add.
        if ("child edited".equals(result)) {
            makeToast("Child updated successfully");
        } else {
            makeToast("Child successfully added");
        }
        if (getActivity() != null) {
            // Both outcomes leave the form through the activity's back handling.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDetach() {
        // Reports the detach under its tag before the base class detaches.
        onFragmentDetach("add_child");
        super.onDetach();
    }

    private void setChildDataToEdit() {
        binding.tvSetDob.setText(childsBean.getDate_of_birth());
        binding.viewTeacher.setText(childsBean.getTeacher_name());
        binding.viewSchool.setText(childsBean.getSchool_name());
        binding.viewAllergies.setText(childsBean.getAlergies());
        binding.viewChildName.setText(childsBean.getName());

        // The stored gender is compared, ignoring case, with the male label string; any other
        // value checks the female button.
        if (childsBean.getChild_gender().equalsIgnoreCase(getString(R.string.text_gender_male))) {
            binding.rbMale.setChecked(true);
        } else {
            binding.rbFemale.setChecked(true);
        }
        // Seeds selectedDate so the date check in validation passes without reopening the picker.
        selectedDate = childsBean.getDate_of_birth();
    }

}
