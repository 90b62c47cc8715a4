/*
 * Shows the user's photo, name, phone and email, and the guardian's name, contact and address when
 * a guardian is saved, all read from UserDAO. The edit buttons open the guardian and profile
 * editors for result, and on RESULT_OK the matching section is reloaded from UserDAO. After a
 * successful profile edit, back opens the dashboard instead of the default back behaviour.
 */
package torderio.hlstaxi.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import torderio.hlstaxi.R;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.databinding.ActivityProfileBinding;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.models.User;

public class ActivityProfile extends BaseActivity implements View.OnClickListener
{
	private final int REQ_UPDATE_PARENT = 111;
	private final int REQ_UPDATE_USER = 112;
	private boolean isGuardianSaved;
	private boolean isUserDetailsUpdated = false;
	private ActivityProfileBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		binding = DataBindingUtil.setContentView(this, R.layout.activity_profile);
		setAppTitle("My Profile");

		UserDAO userDAO = UserDAO.getInstance();
		isGuardianSaved = userDAO.isGuardianSaved();
		User.UserBean user = userDAO.getUser();
		initUser(user);
		initGuardian(user);



	}


	/**
	 * A null user means the user and the guardian flag are reloaded from UserDAO, as happens after
	 * an edit returns.
	 */
	private void initUser(User.UserBean user)
	{
		if(user == null)
		{
			UserDAO userDAO = UserDAO.getInstance();
			isGuardianSaved = userDAO.isGuardianSaved();
			user = userDAO.getUser();
		}
		Glide.with(this)
				.load(user.getImage())
				.apply(new RequestOptions()
						.placeholder(R.drawable.circle)
						.error(R.drawable.circle)
						.transform(new CircleCrop()))
				.into(binding.viewUserImage);

		String phone = user.getContact();
		// A plus is added only if none is present, e.g. 15551234567 becomes +15551234567, while
		// +15551234567 is shown as it is.
		if(!phone.contains("+"))
		{
			phone = "+".concat(phone);
		}


		binding.viewUserName.setText(user.getFirst_name());
		binding.viewPhoneNumber.setText(phone);
		// When ValidationHelper.isNull reports the email as missing, the field is left unchanged.
		if (!ValidationHelper.isNull(user.getEmail())){

			binding.viewEmail.setText(user.getEmail());
		}
	}

	private void initGuardian(User.UserBean user)
	{
		if(user == null)
		{
			UserDAO userDAO = UserDAO.getInstance();
			isGuardianSaved = userDAO.isGuardianSaved();
			user = userDAO.getUser();
		}

		// The guardian fields are filled only when a guardian is saved and are never cleared here.
		if(isGuardianSaved)
		{
			binding.viewParentName.setText(user.getGuardian_name());
			// Builds the contact from the country code and the number, e.g. code 44 and 7700900000
			// give +447700900000.
			binding.viewParentContact.setText("+".concat(String.valueOf(user.getGuardian_cc())).concat(user.getGuardian_contact()));
			binding.viewParentAddress.setText(user.getGuardian_address());
		}

	}

	@Override
	public void onClick(View v) {

       super.onClick(v);
		switch (v.getId())
        {
            case R.id.btn_edit_parent:
                startActivityForResult(IntentHelper.getAddChildParent(this, isGuardianSaved), REQ_UPDATE_PARENT);
                break;
            case R.id.btn_edit_profile:
                startActivityForResult(IntentHelper.getEditProfileActivity(this), REQ_UPDATE_USER);
                break;
        }

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == REQ_UPDATE_PARENT && resultCode == RESULT_OK)
			initGuardian(null);
		else if (requestCode == REQ_UPDATE_USER && resultCode == RESULT_OK)
		{
			// Recorded so that onBackPressed sends the user to the dashboard.
			isUserDetailsUpdated = true;
			initUser(null);
		}
		else
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed()
	{
		if(isUserDetailsUpdated)
			startActivity(IntentHelper.getDashboard(this));
		else
			super.onBackPressed();
	}

}
