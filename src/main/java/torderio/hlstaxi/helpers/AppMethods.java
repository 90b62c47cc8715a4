/*
 * Static helpers for the soft keyboard, drawables, remote thumbnails and clickable text, using the
 * application instance wherever a context is needed.
 */
package torderio.hlstaxi.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import torderio.hlstaxi.R;
import torderio.hlstaxi.application.App;

public class AppMethods {

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            // Uses the view's window token, so the view must be attached to a window for the
            // keyboard to close.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard() {
        InputMethodManager manager = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // toggleSoftInput flips the keyboard, so if it is already showing this call hides it.
            manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static Drawable getDrawable(int resId) {
        // Resolved against the application context, not an activity's theme.
        return ContextCompat.getDrawable(App.getInstance(), resId);
    }

    public static void loadThumbnail(ImageView imageView, String url) {
        // The placeholder shows while loading and replaces a failed load; the request follows the
        // lifecycle of the image view's context.
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
                .into(imageView);
    }

    /**
     * Makes each text found in the view's text a link that runs the span at the same index.
     */
    public static void makeLinks(TextView textView, String[] texts, ClickableSpan[] spans) {
        SpannableString spannable = new SpannableString(textView.getText());
        for (int i = 0; i < texts.length; i++) {
            int start = spannable.toString().indexOf(texts[i]);
            if (start >= 0) {
                spannable.setSpan(spans[i], start, start + texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Without LinkMovementMethod the spans are drawn but taps never reach them.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
    }
}
