/*
 * Start screen with one panel per complexity, 1, 2 and 3, each showing done and total level counts
 * from LevelRepo and coloured by progress. onCreate loads a banner and an interstitial, wires the
 * panel and privacy listeners and fills all three counts. onActivityResult refreshes only the
 * panel matching the returned request code, and back shows the interstitial, if loaded, before
 * leaving.
 */
package app.puzzle.puzzleunit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.puzzle.puzzleunit.model.LevelRepo;

public class ActivityMain extends android.support.v7.a.q {
    ImageButton privacyButton;
    private Context context;
    private RelativeLayout easyPanel;
    private RelativeLayout mediumPanel;
    private RelativeLayout hardPanel;
    private TextView easyCount;
    private TextView mediumCount;
    private TextView hardCount;
    private InterstitialAd interstitialAd;

    /**
     * The background changes only once at least one level is done: green when all are, orange
     * otherwise; with none done the panel keeps its current background. Example: 7 of 20 done
     * shows orange and 7 / 20.
     */
    private void refreshEasy() {
        int total = LevelRepo.countLevels(this.context, 1);
        int answered = LevelRepo.countDoneLevels(this.context, 1);
        if (answered > 0) {
            if (answered == total)
                this.easyPanel.setBackgroundResource(R.drawable.selector_button_green);
            else
                this.easyPanel.setBackgroundResource(R.drawable.selector_button_orange);
        }
        this.easyCount.setText(String.format("%s / %s", answered, total));
    }

    /**
     * Same rules as refreshEasy, for complexity 2 and the medium panel.
     */
    private void refreshMedium() {
        int total = LevelRepo.countLevels(this.context, 2);
        int answered = LevelRepo.countDoneLevels(this.context, 2);
        if (answered > 0) {
            if (answered == total)
                this.mediumPanel.setBackgroundResource(R.drawable.selector_button_green);
            else
                this.mediumPanel.setBackgroundResource(R.drawable.selector_button_orange);
        }
        this.mediumCount.setText(String.format("%s / %s", answered, total));
    }

    /**
     * Same rules as refreshEasy, for complexity 3 and the hard panel.
     */
    private void refreshHard() {
        int total = LevelRepo.countLevels(this.context, 3);
        int answered = LevelRepo.countDoneLevels(this.context, 3);
        if (answered > 0) {
            if (answered == total)
                this.hardPanel.setBackgroundResource(R.drawable.selector_button_green);
            else
                this.hardPanel.setBackgroundResource(R.drawable.selector_button_orange);
        }
        this.hardCount.setText(String.format("%s / %s", answered, total));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("myLog_Main", "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        // ActivityLevels always sets RESULT_OK, so every return from that screen gets past here.
        if (resultCode != RESULT_OK)
            return;
        // Each request code refreshes one complexity's panel; any other code changes nothing.
        if (requestCode == 1111)
            refreshEasy();
        if (requestCode == 1112)
            refreshMedium();
        if (requestCode == 1113)
            refreshHard();
    }

    @Override
    public void onBackPressed() {
        try {
            // If ad setup failed in onCreate, interstitialAd is null and the catch absorbs it, so
            // back still leaves the screen.
            if (this.interstitialAd.isLoaded())
                this.interstitialAd.show();
        } catch (Exception e) {
            // ads are optional, failures are ignored
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        try {
            // One request is built and used for both the banner and the interstitial.
            AdRequest adRequest = new AdRequest.Builder().build();
            AdView mAdView = findViewById(R.id.adView);
            mAdView.loadAd(adRequest);
            // The interstitial that back shows once it has loaded.
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(getString(R.string.full));
            this.interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            // ads are optional, failures are ignored
        }

        this.context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        a(toolbar);
        g().a("");
        this.easyPanel = findViewById(R.id.btn_1);
        this.mediumPanel = findViewById(R.id.btn_2);
        this.hardPanel = findViewById(R.id.btn_3);
        this.privacyButton = findViewById(R.id.privacy);
        this.privacyButton.setOnClickListener(new PrivacyPolicyClickListener(this));
        this.easyCount = findViewById(R.id.tv_count_1);
        this.mediumCount = findViewById(R.id.tv_count_2);
        this.hardCount = findViewById(R.id.tv_count_3);
        this.easyPanel.setOnClickListener(new ComplexityOneClickListener(this));
        this.mediumPanel.setOnClickListener(new ComplexityTwoClickListener(this));
        this.hardPanel.setOnClickListener(new ComplexityThreeClickListener(this));
        // Counts are filled once here; later updates arrive only through onActivityResult.
        refreshEasy();
        refreshMedium();
        refreshHard();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
