/*
 * Settings screen that shows a version label, opens the privacy policy, terms, emergency contacts
 * and password change, and holds a notification switch. Flipping the switch sends a request to the
 * notification status endpoint. On success the switch's current state is written into the stored
 * user; on error the switch is put back to the stored value without sending another request.
 */
package torderio.hlstaxi.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import torderio.hlstaxi.R;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.databinding.ActivitySettingsBinding;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.models.User;
import torderio.hlstaxi.network.Api;
import torderio.hlstaxi.network.UrlFactory;

public class ActivitySettings extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private ActivitySettingsBinding binding;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        setAppTitle(R.string.txt_settings);

        // Produces the fixed label "Version 1.0.4".
        binding.viewVersion.setText("Version ".concat("1.0").concat(".").concat(String.valueOf(4)));

        // The stored state is applied before the listener is attached, so opening the screen sends
        // no request.
        binding.viewNotificationSwitch.setChecked(UserDAO.getInstance().getUser().isNotificationEnabled());
        binding.viewNotificationSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.view_privacy_policy:
                startActivity(IntentHelper.getWeb(this, R.string.text_privacy, UrlFactory.generateUrl("privacy/policies")));
                break;

            case R.id.view_emergency_contacts:
                startActivity(IntentHelper.getEmergencyContactsIntent(this));
                break;

            case R.id.view_terms:
                startActivity(IntentHelper.getWeb(this, R.string.text_terms, UrlFactory.generateUrl("user/terms")));
                break;

            case R.id.view_change_password:
                startActivity(IntentHelper.getChangePasswordActivity(this));
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new state is not sent with the request; onTaskSuccess reads it back from the switch.
        Api.get("noti/status", this, false);
    }

    @Override
    public void onTaskSuccess(Object object) {
        super.onTaskSuccess(object);

        User.UserBean user = UserDAO.getInstance().getUser();
        // The stored user is updated only after the server call succeeds, so it matches what the
        // switch now shows.
        user.setNotificationEnabled(binding.viewNotificationSwitch.isChecked());
        UserDAO.getInstance().saveUser(user);
    }

    @Override
    public void onTaskError(String error) {
        super.onTaskError(error);
        // The listener is taken off while the switch is reset, so that setChecked does not trigger
        // a new request, and then it is put back.
        binding.viewNotificationSwitch.setOnCheckedChangeListener(null);
        binding.viewNotificationSwitch.setChecked(UserDAO.getInstance().getUser().isNotificationEnabled());
        binding.viewNotificationSwitch.setOnCheckedChangeListener(this);
    }
}
