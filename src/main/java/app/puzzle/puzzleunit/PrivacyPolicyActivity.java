/*
 * Shows the privacy policy in a WebView. With a network it loads the online page; without one it
 * loads a bundled asset copy and shows a toast asking the user to connect. A progress dialog that
 * cannot be cancelled is shown before either load. It is dismissed by PrivacyWebViewClient when
 * the page finishes, or here if loadUrl throws.
 */
package app.puzzle.puzzleunit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

public class PrivacyPolicyActivity extends Activity {
    ProgressDialog progressDialog;
    ImageView backButton;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        // The dialog cannot be cancelled, so it stays up until onPageFinished or a catch block
        // dismisses it.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        backButton = findViewById(R.id.fback);
        webView = findViewById(R.id.webView1);

        backButton.setOnClickListener(new PrivacyBackClickListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        // The client needs this activity twice: once to reach progressDialog and once as the toast
        // context.
        webView.setWebViewClient(new PrivacyWebViewClient(this, this));

        // The online check decides which page is loaded.
        NetworkChecker nw = NetworkChecker.getInstance(getApplicationContext());
        if (nw.isOnline(getApplicationContext())) {
            progressDialog.show();
            try {
                webView.loadUrl("http://policy.example/privacy.html");
            } catch (Exception e) {
                progressDialog.dismiss();
            }
        } else {
            progressDialog.show();
            try {
                webView.loadUrl("file:///android_asset/Privacypolicy.html");
            } catch (Exception e) {
                progressDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
        }
    }
}
