/*
 * Sends a feedback message, with one picked image if the user chose one, through
 * Api.requestForFeedBack. The user's name and phone are filled in from UserDAO. Tapping the image
 * view asks for camera and storage permissions and, once they are granted, opens a bottom picker
 * that stores the chosen image path and previews it. Submit needs a network connection and a valid
 * message, shows the loader and sends the request. onTaskSuccess then shows a confirmation toast
 * and finishes.
 */
package torderio.hlstaxi.ui;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import torderio.hlstaxi.R;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.databinding.ActivityReachUsBinding;
import torderio.hlstaxi.dialogs.NoInternetDialog;
import torderio.hlstaxi.helpers.NetworkHelper;
import torderio.hlstaxi.network.Api;

import gun0912.tedbottompicker.TedBottomPicker;

import java.util.List;

public class ActivityReachUs extends BaseActivity implements PermissionListener {

    ActivityReachUsBinding binding;
    /**
     * Null until an image is picked; otherwise the feedback is sent with a null path.
     */
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reach_us);
        setAppTitle(R.string.text_write_to_us);
        binding.tvSubmit.setOnClickListener(this);
        binding.ivWriteUs.setOnClickListener(this);
        binding.userPhnNumber.setText(("+").concat(UserDAO.getInstance().getUser().getContact()));
        binding.userName.setText(UserDAO.getInstance().getUser().getFirst_name());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvSubmit:
                // Without network a no-internet dialog is shown, unless the activity is already
                // finishing.
                if (NetworkHelper.isInternetAvailable()) {
                    if (validation()) {
                        showLoader();
                        Api.requestForFeedBack(this, this.imagePath, this.binding.etWriteMessage.getText().toString());
                    }
                    return;
                } else if (!isFinishing()) {
                    NoInternetDialog.show(this);
                    return;
                } else {
                    return;
                }
            case R.id.ivWriteUs:
                openForImage();
                return;
            default:
                return;
        }
    }

    /**
     * Rejects an empty message and one shorter than four characters, e.g. Hi with length 2 fails
     * and Help with length 4 passes. Spaces count, since the text is not trimmed.
     */
    private boolean validation() {
        if (this.binding.etWriteMessage.getText().toString().isEmpty()) {
            this.binding.etWriteMessage.setError("Message is required!");
            this.binding.etWriteMessage.requestFocus();
            return false;
        } else if (this.binding.etWriteMessage.getText().toString().length() >= 4) {
            return true;
        } else {
            this.binding.etWriteMessage.setError("Message length is too short.");
            this.binding.etWriteMessage.requestFocus();
            return false;
        }
    }


    private void openForImage() {
        // All three permissions are checked together, and the picker opens only from
        // onPermissionGranted.
        TedPermission.with(this)
                .setPermissionListener(this)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    @Override
    public void onPermissionGranted() {
        // Selection is limited to one image, and the listener gets a single Uri.
        new TedBottomPicker.Builder(this)
                .setPeekHeight(1600)
                .showTitle(false)
                .setSelectMaxCount(1)
                .setCompleteButtonText("Done")
                .setEmptySelectionText("No Select")
                .setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener() {
                    @Override
                    public void onImageSelected(Uri uri) {
                        if (uri != null) {
                            // Keeps only the path part of the Uri. That path is sent with the
                            // feedback and also loaded by Glide into the image view.
                            imagePath = uri.getPath();
                            Glide.with(ActivityReachUs.this).load(imagePath).into(binding.ivWriteUs);
                        }
                    }
                })
                .create()
                .show(getSupportFragmentManager());
    }

    /**
     * On denial nothing opens beyond the library's denied message.
     */
    @Override
    public void onPermissionDenied(List<String> list) {
    }



    @Override
    public void onTaskSuccess(Object response) {
        super.onTaskSuccess(response);
        makeLongToast("Your feedback has been successfully reached to us, we will revert back as soon as possible");
        finish();
    }

}
