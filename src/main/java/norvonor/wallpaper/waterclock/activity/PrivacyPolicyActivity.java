/*
 * Shows the privacy policy in a WebView with JavaScript enabled. It loads the online page when
 * AspectRatios reports a network and the bundled asset copy otherwise. A progress dialog stays up
 * until the page finishes, load errors appear as toasts, and the back button ends the screen
 * through onBackPressed.
 */
package norvonor.wallpaper.waterclock.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import common.AspectRatios;

import norvonor.wallpaper.waterclock.R;

public class PrivacyPolicyActivity extends Activity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        final Activity activity = this;
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");

        // The dialog can be cancelled, so the user can dismiss it if the page never finishes.
        progressDialog.setCancelable(true);
        WebView webView = findViewById(R.id.webView1);


        findViewById(R.id.ivbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        // Only onPageFinished dismisses the dialog; onReceivedError just shows the description as
        // a toast.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
                super.onPageFinished(view, url);
            }
        });

        // load the online policy when connected, otherwise the bundled copy
        boolean networkAvailable = AspectRatios.isNetworkAvailable();
        // The dialog is shown before either load starts, and each catch dismisses it if loadUrl
        // throws.
        progressDialog.show();
        if (networkAvailable) {
            try {
                webView.loadUrl("http://policy-host.example/2018/03/privacy-policy.html");
            } catch (Exception e) {
                progressDialog.dismiss();
            }
        } else {
            try {
                webView.loadUrl("file:///android_asset/Privacypolicy.html");
            } catch (Exception e) {
                progressDialog.dismiss();
            }

            // In the offline case the toast tells the user after the local copy has started
            // loading.
            Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_SHORT).show();
        }
    }
}
