/*
 * Changes the password. It checks that all three fields are filled and that the new and confirm
 * entries match, then posts the old and new values to the backend and closes on success. Errors go
 * to the handler inherited from BaseActivity, since this class does not override it.
 */
package torderio.hlstaxi.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import torderio.hlstaxi.R;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.databinding.ActivityChangePasswordBinding;
import torderio.hlstaxi.network.Api;

import java.util.HashMap;

public class ActivityChangePassword extends BaseActivity {
    ActivityChangePasswordBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_password);

        setAppTitle(R.string.change_password);

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in order after trimming; the first empty one gets an error
                // and no request is sent.
                if (binding.viewCurrentPassword.getText().toString().trim().length()==0){
                    binding.viewCurrentPassword.setError("Invalid");
                }else if (binding.viewNewPassword.getText().toString().trim().length()==0){
                    binding.viewNewPassword.setError("Invalid");
                }else if(binding.viewConfirmPassword.getText().toString().trim().length()==0){
                    binding.viewConfirmPassword.setError("Invalid");
                }else {
                    String newPassword = binding.viewNewPassword.getText().toString().trim();
                    // Compares after trimming, so spaces around either entry are ignored, and the
                    // trimmed values are what gets sent.
                    if (newPassword.equals(binding.viewConfirmPassword.getText().toString().trim())){

                        String oldPassword = binding.viewCurrentPassword.getText().toString().trim();
                        HashMap<String, String> param = new HashMap<>();
                        param.put("old_password", oldPassword);
                        param.put("new_password", newPassword);

                        Api.post("/change/password", param, ActivityChangePassword.this, false);
                    }else {
                        makeToast("New and Confirm password doesn't match");
                    }

                }
            }
        });
    }

    /**
     * Any success result counts: it shows a toast and closes the screen.
     */
    @Override
    public void onTaskSuccess(Object result) {
        super.onTaskSuccess(result);
        makeToast("Password Changed Successfully");
        finish();
    }
}
