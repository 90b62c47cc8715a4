/*
 * Registers a new customer in three stages. The sign-up button checks the form locally and then
 * opens OTP verification for the full phone number. When that screen returns RESULT_OK,
 * contactVerified becomes "true" and the form is posted to the signup endpoint. The reply reaches
 * onTaskSuccess, which also creates a Firebase auth account tied to the phone number; only when
 * that succeeds is the user saved, the dashboard opened and this task's activities finished. Any
 * error passes through onTaskError and sets contactVerified back to "false".
 */
package torderio.hlstaxi.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.rilixtech.Country;
import com.rilixtech.CountryCodePicker;

import torderio.hlstaxi.R;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.databinding.ActivitySignupBinding;
import torderio.hlstaxi.helpers.AppMethods;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.models.User;
import torderio.hlstaxi.network.Api;
import torderio.hlstaxi.network.UrlFactory;

import java.util.HashMap;

public class ActivitySignUp extends BaseActivity {

    private ActivitySignupBinding binding;
    /**
     * Kept as a String because it is sent as a form value; it is "true" only between a successful
     * OTP result and the next error.
     */
    private String contactVerified = "false";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_signup);
        setAppTitle(R.string.txt_sign_up);

        // The toolbar's existing layout params are copied and a top margin equal to the status bar
        // height is added, which pushes the toolbar below the status bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(binding.toolbar.toolbarRoot.getLayoutParams());
        layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
        binding.toolbar.toolbarRoot.setLayoutParams(layoutParams);

        // Links the phone field to the country picker, so that isValid and getFullNumber read this
        // field together with the chosen country code.
        binding.viewCcp.registerPhoneNumberTextView(binding.viewPhoneNumber);
        binding.viewCcp.enableHint(true);
        binding.viewPhoneNumber.setHint("");

        binding.btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and the first one that fails shows its message and
                // stops, so the user sees one problem at a time.
                if (ValidationHelper.isNull(binding.viewUserName.getText().toString().trim())) {
                    makeToast("Name can't be blank");
                    return;
                }

                if (!binding.viewCcp.isValid()) {
                    makeToast("Invalid Phone Number");
                    return;
                }

                if (!ValidationHelper.isValidPassword(binding.viewPassword.getText().toString().trim())) {
                    // The message states a range of 5 to 20, but the rule itself is in
                    // ValidationHelper.isValidPassword.
                    makeToast("Password should be in between 5 to 20 characters");
                    return;
                }

                if (!ValidationHelper.isValidEmail(binding.viewUserEmail.getText().toString().trim())) {
                    makeToast("Invalid Email Address");
                    return;
                }

                if (!binding.viewTermsCheck.isChecked()) {
                    makeToast("You must agree to the terms and conditions");
                    return;
                }

                // The phone number is verified by OTP first; sign-up continues in onActivityResult
                String phoneNumber = binding.viewCcp.getFullNumber();

                // REQ_OTP is how onActivityResult recognises this screen's result.
                startActivityForResult(IntentHelper.getOTP(ActivitySignUp.this,
                        phoneNumber), ActivityOTP.REQ_OTP);
            }
        });

        binding.viewPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field gains focus it is linked to the picker again with auto-formatting
                // off; when it loses focus its hint is cleared.
                if (hasFocus) {
                    binding.viewCcp.registerPhoneNumberTextView(binding.viewPhoneNumber);
                    binding.viewCcp.enablePhoneAutoFormatter(false);
                } else {
                    binding.viewPhoneNumber.setHint("");
                }
            }
        });

        binding.viewLogIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(IntentHelper.getLogin(ActivitySignUp.this));
            }
        });

        binding.viewCcp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {
                // After a country is picked, focus goes back to the phone field that is linked to
                // the picker.
                binding.viewCcp.getRegisteredPhoneNumberTextView().requestFocus();
            }
        });

        binding.viewForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(IntentHelper.getForgetPassword(ActivitySignUp.this));
            }
        });

        binding.viewTerms.setLinkTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(IntentHelper.getWeb(ActivitySignUp.this, R.string.text_terms, UrlFactory.generateUrl("user/terms")));
            }
        };
        // Turns the terms label text inside viewTerms into a link that opens the terms web page.
        AppMethods.makeLinks(binding.viewTerms, new String[]{getString(R.string.label_terms)},
                new ClickableSpan[]{termsSpan});
    }

    /**
     * Called only from onActivityResult, with the form values as they are when the OTP screen
     * returns. The role is always "user" and the device id is the Firebase instance token.
     */
    private void doSignUp(String name, String phone, String pass, String email) {
        HashMap<String, String> params = new HashMap<>();
        params.put("full_name", name);
        params.put("contact", phone);
        params.put("password", pass);
        params.put("role", "user");
        params.put("email", email);
        params.put("file_source", "https://res.cloudinary.com/sampleapp/image/upload/v1536583386/user/blank_user_image.png");
        params.put("is_contact_verified", contactVerified);
        params.put("device_type", "android");
        params.put("device_id", FirebaseInstanceId.getInstance().getToken());

        Api.post("signup", params, this, true);
    }

    @Override
    public void onTaskSuccess(final Object responseObj) {
        // Both the auth email and the password are built from the picker's full phone number, so
        // the auth account is tied to that number.
        String emailAddress = binding.viewCcp.getFullNumber() + "_user" + getString(R.string.text_firebase_email_tail);
        String password = "hlstaxi_" + binding.viewCcp.getFullNumber();

        FirebaseAuth.getInstance()
                .createUserWithEmailAndPassword(emailAddress, password)
                .addOnCompleteListener(ActivitySignUp.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // The loader is dismissed whichever way account creation ends.
                        dismissLoader();
                        if (task.isSuccessful()) {
                            // The server reply is saved as the user only after the auth account
                            // exists, so a failed auth step leaves no saved user.
                            UserDAO.getInstance().saveUser((User.UserBean) responseObj);
                            startActivity(IntentHelper.getDashboard(ActivitySignUp.this));
                            // finishAffinity clears this task's activities, so Back from the
                            // dashboard does not return to sign-up.
                            finishAffinity();
                        } else
                            onTaskError(task.getException() != null ? task.getException().getMessage() : null);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        dismissLoader();
                        onTaskError(e.getMessage());
                    }
                });
    }

    @Override
    public void onTaskError(String errorString) {
        super.onTaskError(errorString);
        // After a failure the flag drops back, and it becomes "true" again only through another
        // successful OTP result.
        contactVerified = "false";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a cancelled OTP screen, goes to the base class and nothing is
        // posted.
        if (resultCode == RESULT_OK && requestCode == ActivityOTP.REQ_OTP) {
            contactVerified = "true";
            doSignUp(binding.viewUserName.getText().toString().trim(),
                    binding.viewCcp.getFullNumber(),
                    binding.viewPassword.getText().toString().trim(),
                    binding.viewUserEmail.getText().toString().trim());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
