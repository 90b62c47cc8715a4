/*
 * Signs a user in in two steps. The phone number and password are posted to the server's login
 * endpoint, and when that returns a user record the app signs into Firebase Auth with credentials
 * derived from the same phone number. The user is saved to UserDAO and the dashboard is started,
 * with earlier activities cleared, only after both steps succeed. The country code picker owns the
 * phone field and supplies the full number used for the request and for the Firebase identity.
 */
package torderio.hlstaxi.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import torderio.hlstaxi.databinding.ActivityLoginBinding;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.models.User;
import torderio.hlstaxi.network.Api;

import java.util.HashMap;

public class ActivityLogin extends BaseActivity {

    private ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        setAppTitle(R.string.txt_login);
        // Pushes the toolbar down by the status bar height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(binding.toolbar.toolbarRoot.getLayoutParams());
        params.setMargins(0, getStatusBarHeight(), 0, 0);
        binding.toolbar.toolbarRoot.setLayoutParams(params);

        binding.viewCcp.registerPhoneNumberTextView(binding.viewPhoneNumber);
        binding.viewCcp.enableHint(true);
        binding.btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the phone number through the picker first, then the trimmed password
                // through ValidationHelper, and shows a toast for the first check that fails.
                if (binding.viewCcp.isValid()) {
                    if (ValidationHelper.isValidPassword(binding.viewPassword.getText().toString().trim()))
                        doLogin(binding.viewCcp.getFullNumber(), binding.viewPassword.getText().toString().trim());
                    else
                        makeToast("Password should be in between 5 to 20 characters");
                } else
                    makeToast("Invalid Phone Number");
            }
        });

        binding.viewSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(IntentHelper.getSignUp(ActivityLogin.this));
            }
        });

        binding.viewPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus re-registers the field with the picker and turns auto-formatting
                // off; losing focus clears the hint.
                if (hasFocus) {
                    binding.viewCcp.registerPhoneNumberTextView(binding.viewPhoneNumber);
                    binding.viewCcp.enablePhoneAutoFormatter(false);
                } else binding.viewPhoneNumber.setHint("");
            }
        });

        binding.viewCcp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {
                // After a country is picked, focus returns to the number field.
                binding.viewCcp.getRegisteredPhoneNumberTextView().requestFocus();
            }
        });

        binding.viewForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(IntentHelper.getForgetPassword(ActivityLogin.this));
            }
        });

    }

    /**
     * Sends the messaging token as device_id; FirebaseInstanceId.getToken returns null when no
     * token has been issued yet. The reply arrives in onTaskSuccess.
     */
    private void doLogin(String contact, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("contact", contact);
        params.put("password", password);
        params.put("role", "user");
        params.put("device_type", "android");
        String token = FirebaseInstanceId.getInstance().getToken();
        params.put("device_id", token);
        Api.post("login", params, this, true);
    }

    @Override
    public void onTaskSuccess(final Object responseObj) {
        // Any reply other than a user record is reported as a missing user.
        if (!(responseObj instanceof User.UserBean)) {
            super.onTaskError("User doesn't exist");
            return;
        }
        //firebase login
        String email = binding.viewCcp.getFullNumber() + "_user" + getString(R.string.text_firebase_email_tail);
        // The email and password are both built from the full phone number, so one number always
        // maps to the same Firebase account.
        String password = "hlstaxi_" + binding.viewCcp.getFullNumber();

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // If sign in fails, display a message to the user.
                        dismissLoader();
                        // An unsuccessful task reports its exception message, or null when there
                        // is none.
                        if (!task.isSuccessful()) {
                            onTaskError(task.getException() != null ? task.getException().getMessage() : null);
                        } else {
                            // The user is stored only after Firebase sign-in succeeds;
                            // finishAffinity then removes this screen and the activities below it.
                            UserDAO.getInstance().saveUser((User.UserBean) responseObj);
                            startActivity(IntentHelper.getDashboard(ActivityLogin.this));
                            finishAffinity();
                        }

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Hides the loader and reports the failure message.
                dismissLoader();
                onTaskError(e.getMessage());
            }
        });
    }

}
