/*
 * Hooks the privacy page's WebView: it dismisses the activity's progress dialog when a page
 * finishes loading and shows the error description when loading fails.
 */
package app.puzzle.puzzleunit;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PrivacyWebViewClient extends WebViewClient {
    final PrivacyPolicyActivity activity;
    /**
     * Used only as the toast context.
     */
    private final Activity hostActivity;

    PrivacyWebViewClient(PrivacyPolicyActivity privacyPolicyActivity, Activity activity) {
        this.activity = privacyPolicyActivity;
        this.hostActivity = activity;
    }

    /**
     * Runs for both the online page and the asset page, so the dialog closes on either path.
     */
    public void onPageFinished(WebView webView, String url) {
        this.activity.progressDialog.dismiss();
        super.onPageFinished(webView, url);
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Shows the error description as a short toast.
        Toast.makeText(this.hostActivity, description, Toast.LENGTH_SHORT).show();
    }
}
