/*
 * Displays a web page in a WebView, taking the title resource id and the URL from the launching
 * intent and turning on zoom controls. WebClient shows a progress dialog while a page loads and
 * hides it when the page finishes. On a certificate error it stops the load and shows an alert
 * naming the cause.
 */
package torderio.hlstaxi.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import torderio.hlstaxi.R;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.dialogs.ProgressDialog;

public class ActivityWeb extends BaseActivity {
    public static final String kTitle = "title";
    public static final String kUrl = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setAppTitle(getIntent().getIntExtra(kTitle, 0));
        WebView webView = findViewById(R.id.view_web);
        webView.setWebViewClient(new WebClient());
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.loadUrl(getIntent().getStringExtra(kUrl));
    }

    private class WebClient extends WebViewClient {
        /**
         * One dialog per client is reused for every page load, shown by onPageStarted and
         * dismissed by onPageFinished.
         */
        ProgressDialog progressDialog = new ProgressDialog(ActivityWeb.this);

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // onPageStarted can run again before the previous load finishes. The check keeps a
            // second show call from running on a dialog that is already up.
            if (!progressDialog.isShowing())
                progressDialog.showDialog(ProgressDialog.DIALOG_CENTERED);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressDialog.dismiss();
        }

        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Stop loading the page whose certificate could not be verified :
            handler.cancel();
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityWeb.this);
            String message = "SSL Certificate error.";
            // Primary errors not listed keep the generic message. For an expired certificate the
            // final text reads "The certificate has expired. The page cannot be loaded."
            switch (error.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;
            }
            message += " The page cannot be loaded.";

            builder.setTitle("SSL Certificate Error");
            builder.setMessage(message);
            // A null listener means the OK button only closes the alert, and the WebView stays on
            // whatever it last showed.
            builder.setPositiveButton(android.R.string.ok, null);
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
