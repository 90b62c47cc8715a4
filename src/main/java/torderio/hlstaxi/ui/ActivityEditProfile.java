/*
 * Shows the stored user's name, phone, email and image, lets the user pick a new photo, and sends
 * name, email and image path to the backend. Picking a photo first asks for camera and storage
 * permissions, then opens a bottom picker limited to one image, whose path replaces the image
 * value. A returned user is saved locally and the screen closes with RESULT_OK.
 */
package torderio.hlstaxi.ui;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import torderio.hlstaxi.R;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.databinding.ActivityEditProfileBinding;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.models.User;
import torderio.hlstaxi.network.Api;

import gun0912.tedbottompicker.TedBottomPicker;

import java.util.List;

public class ActivityEditProfile extends BaseActivity implements PermissionListener, TedBottomPicker.OnImageSelectedListener {

    private ActivityEditProfileBinding binding;

    /**
     * Built on the first granted permission and reused on later taps.
     */
    private TedBottomPicker tedBottomPicker;

    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile);

        setAppTitle("Edit Profile");

        User.UserBean userBean = UserDAO.getInstance().getUser();
        // Starts with the current image, so an update without a new photo still sends a value; a
        // user without one (stored as the text "null") sends none. It is replaced by a local path
        // when a photo is picked.
        imagePath = ValidationHelper.isNull(userBean.getImage()) ? null : userBean.getImage();

        // The image is loaded only when it is not null; while loading or on failure the circle
        // drawable shows, and the result is cropped to a circle.
        if (userBean.getImage() != null) {
            Glide.with(this)
                    .load(userBean.getImage())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.circle)
                            .error(R.drawable.circle)
                            .transform(new CircleCrop()))
                    .into(binding.viewUserImage);
        }

        binding.viewUserName.setText(userBean.getFirst_name());
        // The phone number is shown with a "+" prefix for display only; it is not part of the
        // update request.
        binding.viewPhoneNumber.setText("+".concat(userBean.getContact()));

        if (!ValidationHelper.isNull(userBean.getEmail())) {
            binding.viewEmail.setText(userBean.getEmail());
        }

    }

    /**
     * Submit sends the update only after validation passes. Tapping the image asks for permissions
     * each time, and the picker opens only once they are granted.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        int id = view.getId();

        switch (id) {
            case R.id.btn_submit:
                if (areDetailsValid()) {
                    updateUserDetails();
                }
                break;

            case R.id.view_user_image:
                TedPermission.with(this)
                        .setPermissions(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setPermissionListener(this)
                        .check();
                break;
        }

    }

    /**
     * The name must be non-empty after trimming and the email must pass
     * ValidationHelper.isValidEmail; the first failure shows a toast and returns false.
     */
    private boolean areDetailsValid() {
        String name = binding.viewUserName.getText().toString().trim();
        String email = binding.viewEmail.getText().toString().trim();

        if (name.length() == 0) {
            makeToast("Invalid Name");
        } else if (!ValidationHelper.isValidEmail(email)) {
            makeToast("Invalid Email");
        } else {
            return true;
        }

        return false;
    }

    @Override
    public void onPermissionGranted() {
        if (tedBottomPicker == null) {
            // The picker has a peek height of 1600 and allows one selection, so onImageSelected
            // receives a single uri.
            tedBottomPicker = new TedBottomPicker.Builder(this)
                    .setPeekHeight(1600)
                    .showTitle(false)
                    .setSelectMaxCount(1)
                    .setCompleteButtonText("Done")
                    .setEmptySelectionText("No Select")
                    .setOnImageSelectedListener(this)
                    .create();
        }


        // Skips show while the picker is already visible, so a second tap does not show it again.
        if (!tedBottomPicker.isVisible()) {
            tedBottomPicker.show(getSupportFragmentManager());
        }
    }

    /**
     * A denial leaves the image unchanged and shows nothing.
     */
    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {

    }

    @Override
    public void onImageSelected(Uri uri) {
        if (uri == null) {
            return;
        }

        // The local path of the chosen image replaces the stored value and is sent on the next
        // submit.
        imagePath = uri.getPath();

        Glide.with(this)
                .load(imagePath)
                .apply(new RequestOptions().placeholder(R.drawable.circle)
                        .error(R.drawable.circle)
                        .transform(new CircleCrop()))
                .into(binding.viewUserImage);
    }

    private void updateUserDetails() {
        // Sends the trimmed name and email with the current imagePath, which may be null, the
        // stored image value or a newly picked local path.
        Api.updateUserDetails(binding.viewUserName.getText().toString().trim(),
                binding.viewEmail.getText().toString().trim(), imagePath, this);
    }

    @Override
    public void onTaskSuccess(Object result) {
        super.onTaskSuccess(result);

        // Only a user result is saved and closes the screen; any other success result leaves the
        // screen open.
        if (result instanceof User.UserBean) {
            User.UserBean userBean = (User.UserBean) result;

            UserDAO.getInstance().saveUser(userBean);
            makeToast("Successfully updated");
            setResult(RESULT_OK);
            finish();
        }
    }

}
