/*
 * Resets the password of a "user" account found by phone number, in three steps: an existence
 * check, OTP verification in another activity, then posting the new password. The view switcher
 * starts on the number form. An OK result from the OTP activity moves it to the password form.
 * Both server replies land in onTaskSuccess. A Boolean is the existence answer, and anything else
 * counts as a completed password change, which opens login and finishes this screen. Each step
 * reads the number again from the country code picker.
 */
package torderio.hlstaxi.ui;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.android.volley.Request;
import com.rilixtech.Country;
import com.rilixtech.CountryCodePicker;

import torderio.hlstaxi.R;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.databinding.ActivityForgetPasswordBinding;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.network.Api;
import torderio.hlstaxi.network.UrlFactory;

import java.util.HashMap;

public class ActivityForgetPassword extends BaseActivity implements CountryCodePicker.OnCountryChangeListener {

    private ActivityForgetPasswordBinding binding;
    /**
     * Request code that marks the OTP activity's result.
     */
    private final int REQ_OTP = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_forget_password);
        setAppTitle(R.string.txt_forget_password);

        binding.viewSwitcherForget.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
        binding.viewSwitcherForget.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));

        // Links the picker to the number field, so isValid and getFullNumber reflect what the user
        // typed, with the country code.
        binding.viewCcp.registerPhoneNumberTextView(binding.viewPhoneNumber);
        binding.viewCcp.setOnCountryChangeListener(this);
        binding.viewPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is cleared on focus and is never restored.
                if (hasFocus) binding.viewPhoneNumber.setHint("");
            }
        });

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only a number the picker accepts is sent for the existence check.
                if (binding.viewCcp.isValid()) {
                    checkForContactExistInDB(binding.viewCcp.getFullNumber());
                } else {
                    makeToast("Invalid phone number");
                }
            }
        });

        binding.btnChangePassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String password = binding.viewPassword.getText().toString().trim();
                // The length rule itself is inside ValidationHelper; the toast text states it as 5
                // to 20 characters.
                if (ValidationHelper.isValidPassword(password)) {
                    changePassword(binding.viewCcp.getFullNumber(), password);
                } else {
                    makeToast("Password should be 5 to 20 characters long");
                }
            }
        });
    }

    @Override
    public void onCountrySelected(Country country) {
        binding.viewPhoneNumber.requestFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, including a cancelled OTP, goes to super, and the number form stays.
        if (requestCode == REQ_OTP && resultCode == Activity.RESULT_OK) {
            binding.viewSwitcherForget.showNext();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void checkForContactExistInDB(String contact) {

        HashMap<String, String> params = new HashMap<>();
        params.put("contact", contact);
        params.put("role", "user");

        // onTaskSuccess reads the Boolean reply as this call's answer.
        Api.post("existing/contact", params, this, true);
    }

    private void changePassword(String contact, String password) {

        HashMap<String, String> params = new HashMap<>();
        params.put("contact", contact);
        params.put("password", password);
        params.put("role", "user");

        // Default headers plus the stored security token are sent through Api.hit with a full URL.
        HashMap<String, String> headers = UrlFactory.getDefaultHeaders();
        headers.put("securityToken", UserDAO.getInstance().getSecurityToken());

        Api.hit(UrlFactory.generateUrl("forgot_password"), params, headers, Request.Method.POST, this);
    }

    @Override
    public void onTaskSuccess(Object response) {
        super.onTaskSuccess(response);

        if (response instanceof Boolean) {
            if ((boolean) response) {
                // The same full number goes to the OTP screen, and its result comes back under
                // REQ_OTP.
                startActivityForResult(IntentHelper.getOTP(this, binding.viewCcp.getFullNumber()), REQ_OTP);
            } else {
                makeToast("This contact is not registered.");
            }
        } else {
            // Any non-Boolean reply is read as a successful password change.
            makeLongToast("Password has been successfully changed. Log in");
            startActivity(IntentHelper.getLogin(this));
            finish();
        }
    }
}
