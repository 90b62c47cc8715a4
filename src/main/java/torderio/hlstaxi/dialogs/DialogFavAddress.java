/*
 * Lets the user save a recent place as a favourite labelled home, work or a custom name, from a
 * bottom-anchored sliding sheet. The radio group controls the type icon, whether the custom-name
 * field is shown, and the keyboard. Submit works out the label string and passes the place and
 * label to the context's Callbacks, then dismisses. Home is preselected.
 */
package torderio.hlstaxi.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import torderio.hlstaxi.R;
import torderio.hlstaxi.databinding.ViewFavAddressBinding;
import torderio.hlstaxi.helpers.AppMethods;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.models.Recent;

public class DialogFavAddress extends Dialog {

    public DialogFavAddress(@NonNull Context context , Recent.Places place) {
        super(context);
        init(context , place);
    }

    /**
     * place must not be null, since its text is read right away for the address label.
     */
    private void init(@NonNull Context context , Recent.Places place){
        if(getWindow() != null){
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().getAttributes().windowAnimations = R.style.DialogAnimationSlide;
        }
        final ViewFavAddressBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()) , R.layout.view_fav_address , null , false);
        setContentView(binding.getRoot());
        binding.viewAddress.setText(ValidationHelper.optional(place.getPlace()));
        // The argument i is the id of the newly checked radio button. Home and work hide the
        // custom field and the keyboard, while other shows it, focuses it and raises the keyboard.
        binding.radioGroupFavAddress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.radio_home:{
                        binding.viewAddressType.setImageDrawable(AppMethods.getDrawable(R.drawable.ic_home));
                        if(binding.viewInputAddress.getVisibility() == View.VISIBLE)
                            binding.viewInputAddress.setVisibility(View.GONE);
                        AppMethods.hideKeyboard(binding.viewInputAddress);
                        break;
                    }
                    case R.id.radio_work:{
                        binding.viewAddressType.setImageDrawable(AppMethods.getDrawable(R.drawable.ic_work));
                        if(binding.viewInputAddress.getVisibility() == View.VISIBLE)
                            binding.viewInputAddress.setVisibility(View.GONE);
                        AppMethods.hideKeyboard(binding.viewInputAddress);
                        break;
                    }
                    case R.id.radio_other:{
                        binding.viewAddressType.setImageDrawable(AppMethods.getDrawable(R.drawable.ic_other));
                        if(binding.viewInputAddress.getVisibility() == View.GONE)
                            binding.viewInputAddress.setVisibility(View.VISIBLE);
                        binding.viewInputAddress.requestFocus();
                        AppMethods.showKeyboard();
                        break;
                    }
                }
            }
        });
        // Runs after the listener is registered, so this first check fires it and sets the home
        // icon and hidden field from the start.
        binding.radioHome.setChecked(true);
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Hides the keyboard in case it was raised for the custom field.
                AppMethods.hideKeyboard(binding.viewInputAddress);
            }
        });

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String type ;
                // For other, the label is the trimmed input. If ValidationHelper.isNull reports
                // it, an error shows on the field and the dialog stays open.
                if(binding.radioOther.isChecked()){
                    type = binding.viewInputAddress.getText().toString().trim();
                    if(ValidationHelper.isNull(type)){
                        binding.viewInputAddress.setError(getContext().getString(R.string.error_invalid));
                        return;
                    }
                }
                else if(binding.radioHome.isChecked()){
                    // Home and work send fixed lowercase labels, and the final branch covers work.
                    type = "home";
                }
                else{
                    type = "work";
                }
                // A context without Callbacks gets nothing saved, but the dialog still closes.
                if(context instanceof Callbacks){
                    ((Callbacks)context).onSaveAddressAsFav(place , type);
                }
                dismiss();
            }
        });

    }

    public interface Callbacks{
        void onSaveAddressAsFav(Recent.Places place , String type);
    }
}
