/*
 * Edits the guardian details of the signed-in user: guardian name, phone with country code, and
 * address. When the edit_parent argument is set, the form is prefilled from the user held by
 * UserDAO and relabelled as an update. Submitting validates the form, then posts the guardian
 * fields together with the user's existing name and address to the user-details endpoint. The
 * server reply goes to the host activity, which must implement BaseCallBacks, not to this
 * fragment.
 */
package torderio.hlstaxi.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rilixtech.Country;
import com.rilixtech.CountryCodePicker;

import torderio.hlstaxi.R;
import torderio.hlstaxi.application.App;
import torderio.hlstaxi.callbacks.BaseCallBacks;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.databinding.FragmentAddParentBinding;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.models.User;
import torderio.hlstaxi.network.Api;

import java.util.HashMap;

public class FragmentAddParent extends Fragment {

    private FragmentAddParentBinding binding;
    /**
     * True only when arguments exist and carry edit_parent as true.
     */
    private boolean editParent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_parent, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editParent = getArguments() != null && getArguments().getBoolean("edit_parent");

        binding.viewPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On focus the phone field is registered with the country code picker, with
                    // the hint on and auto formatting off; losing focus only turns the hint off.
                    binding.viewCcp.registerPhoneNumberTextView(binding.viewPhoneNumber);
                    binding.viewCcp.enableHint(true);
                    binding.viewCcp.enablePhoneAutoFormatter(false);
                } else {
                    binding.viewCcp.enableHint(false);
                }
            }
        });

        binding.viewCcp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {
                // Choosing a country moves focus to the phone field, which runs the focus listener
                // above.
                binding.viewPhoneNumber.requestFocus();
            }
        });

        if (editParent) {
            binding.viewTitle.setText("Edit Parent");
            binding.btnSubmit.setText("Update");
            User.UserBean userBean = UserDAO.getInstance().getUser();
            binding.viewUserName.setText(userBean.getGuardian_name());
            try {
                // A failure while setting the country or the number is printed and skipped, so the
                // address below is still filled.
                binding.viewCcp.setCountryForPhoneCode(userBean.getGuardian_cc());
                binding.viewPhoneNumber.setText(userBean.getGuardian_contact());
            } catch (Exception e) {
                e.printStackTrace();
            }
            binding.viewAddress.setText(userBean.getGuardian_address());
            binding.viewTitle.requestFocus();
        }

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidInfo()) {
                    User.UserBean userBean = UserDAO.getInstance().getUser();
                    HashMap<String, String> params = new HashMap<>();
                    // The name and main address are resent unchanged from the stored user; only
                    // the guardian fields come from the form.
                    params.put("full_name", userBean.getFirst_name());
                    params.put("address", userBean.getAddress());
                    params.put("guardian_name", binding.viewUserName.getText().toString().trim());
                    // The numeric country code is sent as text, so 44 becomes "44".
                    params.put("guardian_country_code", String.valueOf(binding.viewCcp.getSelectedCountryCodeAsInt()));
                    params.put("guardian_contact", binding.viewPhoneNumber.getText().toString().trim());
                    params.put("guardian_address", binding.viewAddress.getText().toString().trim());
                    addParent(params);
                }
            }
        });
    }

    private boolean isValidInfo() {
        String userName = binding.viewUserName.getText().toString().trim();
        String userAddress = binding.viewAddress.getText().toString().trim();

        // Checks stop at the first failure with a toast; the phone check uses the picker's isValid
        // result, not the raw field text.
        if (ValidationHelper.isNull(userName)) {
            makeToast("Invalid Name");
            return false;
        } else if (!binding.viewCcp.isValid()) {
            makeToast("Invalid Phone Number");
            return false;
        } else if (ValidationHelper.isNull(userAddress)) {
            makeToast("Invalid Address");
            return false;
        }
        return true;
    }

    private void makeToast(String message) {
        // Uses the application instance as context, so the toast works even when the fragment has
        // no activity.
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    private void addParent(HashMap<String, String> params) {
        if (getActivity() == null) return;
        // The cast requires the host activity to implement BaseCallBacks, and the reply is handled
        // there, not in this fragment.
        Api.postWithVersion("edit/user/details", params, (BaseCallBacks) getActivity(), false);
    }
}
