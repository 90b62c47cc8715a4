// Stand-in for TedBottomPicker (library not served): the user picks one image through the system's
// image chooser; it is copied to a local file whose Uri goes to the listener.
package gun0912.tedbottompicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TedBottomPicker extends Fragment {

    public interface OnImageSelectedListener {
        void onImageSelected(Uri uri);
    }

    private static final int PICK_IMAGE = 7;
    private OnImageSelectedListener listener;
    private boolean asked;

    /**
     * Adds a headless fragment that opens the system image chooser, instead of the library's
     * bottom sheet with a gallery grid.
     */
    public void show(FragmentManager fragmentManager) {
        fragmentManager.beginTransaction().add(this, "ted_bottom_picker").commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!asked) {
            asked = true;
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        asked = false;
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            File copy = new File(getContext().getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            InputStream in = getContext().getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            listener.onImageSelected(Uri.fromFile(copy));
        } catch (IOException | NullPointerException e) {
            listener.onImageSelected(null);
        }
    }

    public static class Builder {
        private final TedBottomPicker picker = new TedBottomPicker();

        public Builder(Context context) {
        }

        /**
         * This and the setters down to setEmptySelectionText ignore their argument, while
         * TedBottomPicker applies them to its sheet.
         */
        public Builder setPeekHeight(int peekHeight) {
            return this;
        }

        public Builder showTitle(boolean showTitle) {
            return this;
        }

        public Builder setSelectMaxCount(int count) {
            return this;
        }

        public Builder setCompleteButtonText(String text) {
            return this;
        }

        public Builder setEmptySelectionText(String text) {
            return this;
        }

        public Builder setOnImageSelectedListener(OnImageSelectedListener listener) {
            picker.listener = listener;
            return this;
        }

        public TedBottomPicker create() {
            return picker;
        }
    }
}
