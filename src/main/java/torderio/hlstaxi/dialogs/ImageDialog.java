/*
 * A dialog that loads an image from a URL into a black, full-screen frame and shows itself as soon
 * as it is constructed. The view tree is built in code rather than from a layout: an ImageView
 * scaled with FIT_CENTER fills a FrameLayout.
 */
package torderio.hlstaxi.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import torderio.hlstaxi.R;

public class ImageDialog extends Dialog {

    /**
     * Kept so that showImage can check the activity state and build the views and the Glide
     * request.
     */
    private Context context;

    public ImageDialog(@NonNull Context context, String url) {
        super(context);
        this.context = context;
        showImage(url);
    }

    private void showImage(String url) {
        // The context must be an Activity; when it is null or finishing, nothing is set up or
        // shown.
        final Activity activity = (Activity) context;
        if (activity != null && !activity.isFinishing()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrameLayout parent = new FrameLayout(context);
            parent.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBlack));
            ImageView imageView = new ImageView(context);
            // FIT_CENTER scales the whole image to fit inside the screen while keeping its aspect
            // ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(lp);
            parent.addView(imageView);
            setContentView(parent);
            if (getWindow() != null) {
                getWindow().setBackgroundDrawable(null);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
            // Glide shows the placeholder drawable while loading and the error drawable if the
            // load fails.
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.ic_time))
                    .into(imageView);

            show();
        }
    }
}
