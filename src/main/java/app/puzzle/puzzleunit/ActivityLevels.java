/*
 * Lists the levels of one complexity as numbered tiles in a five-column grid, coloured by
 * progress, and scrolls toward the current level. onCreate reads the complexity extra, sizes tiles
 * from the screen width, fills the grid through populateLevels and registers receiver for the
 * action ActivityGame broadcasts when it pauses. onDestroy unregisters it, and each tile gets a
 * LevelClickListener bound to its own level.
 */
package app.puzzle.puzzleunit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Iterator;
import java.util.List;

import app.puzzle.puzzleunit.model.Level;
import app.puzzle.puzzleunit.model.LevelRepo;

public class ActivityLevels extends android.support.v7.a.q {
    ScrollView scrollView;
    private GridLayout levelGrid;
    Context context;
    /**
     * Tile side in pixels, 93% of a fifth of the screen width; padding, half a percent of the
     * width, is each tile's margin on every side.
     */
    private int tileSize;
    private int padding;
    private int complexity;
    int columnCount;
    private int screenWidth;
    private BroadcastReceiver receiver;

    public ActivityLevels() {
        this.columnCount = 5;
        this.receiver = new LevelsReceiver(this);
    }

    private void scrollToPosition(int id) {
        Log.d("myLog_Levels", "scrollTo " + id);
        // The step passed is one tile, its two margins and 5 px more. Example: a 1080 px screen
        // gives tile 201 and padding 5, so a step of 201 + 10 + 5 = 216.
        this.scrollView.post(new LevelScrollRunnable(this, id, this.tileSize + (this.padding * 2) + 5));
    }

    private void styleLevelButton(TextView box, Level level) {
        box.setText(String.valueOf(level.getNumber()));
        box.setTextSize(26);
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.WHITE);
        box.setTypeface(Typeface.DEFAULT_BOLD);
        // State 0 is unfinished, 1 completed, and any other value, which populateLevels sets as 2,
        // marks the current level.
        if (level.getState() == 0) {
            box.setBackgroundResource(R.drawable.selector_button_grey);
        } else if (level.getState() == 1) {
            box.setBackgroundResource(R.drawable.selector_button_green);
        } else {
            box.setBackgroundResource(R.drawable.selector_button_orange);
        }
    }

    final void populateLevels() {
        // Clearing first lets this run again without duplicating tiles.
        this.levelGrid.removeAllViews();
        this.levelGrid.setPadding(0, this.padding * 2, 0, this.padding * 2);
        List<Level> levels = LevelRepo.loadLevels(this.context, this.complexity);
        boolean currentFound = false;
        // id is the tile's position, set as its view id; it counts with the iterator, not with
        // level numbers.
        int id = 0;
        // With every level done, the current one is the one after the last.
        int lastActiveLevel = levels.size() + 1;
        for (Iterator<Level> iterator = levels.iterator(); iterator.hasNext(); id++) {
            Level level = iterator.next();
            if (level.isCompleted()) {
                level.setState(1);
            } else {
                level.setState(0);
                // the first unfinished level is the current one
                if (!currentFound) {
                    currentFound = true;
                    level.setState(2);
                    lastActiveLevel = level.getNumber();
                }
            }
            TextView box = new TextView(this.context);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(this.context, null);
            params.width = this.tileSize;
            params.height = this.tileSize;
            params.setMargins(this.padding, this.padding, this.padding, this.padding);
            box.setLayoutParams(params);
            box.setId(id);
            styleLevelButton(box, level);
            box.setOnClickListener(new LevelClickListener(this, level));
            this.levelGrid.addView(box);
        }
        // The count shown is the current level's number minus one. Example: 20 levels with 1 to 7
        // done and 8 not shows 7 / 20; with all 20 done the default of 21 shows 20 / 20.
        g().a(getComplexityTitle() + "   " + (lastActiveLevel - 1) + " / " + levels.size());
        // LevelScrollRunnable receives the current level's number, not its tile id.
        scrollToPosition(lastActiveLevel);
    }

    private String getComplexityTitle() {
        String title = "Levels";
        // Any other complexity keeps the generic title.
        switch (this.complexity) {
            case 1:
                title = "Easy";
                break;
            case 2:
                title = "Medium";
                break;
            case 3:
                title = "Hard";
                break;
        }

        return title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_levels);
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            AdView mAdView = findViewById(R.id.adView);
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            // ads are optional, failures are ignored
        }

        this.context = this;
        // Defaults to 1 when the extra is missing.
        this.complexity = getIntent().getIntExtra("complexity", 1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        a(toolbar);
        g().b(true);
        g().a(true);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        this.screenWidth = size.x;
        this.tileSize = Math.round(0.93f * ((float) this.screenWidth / this.columnCount));
        this.padding = Math.round(0.005f * this.screenWidth);
        this.scrollView = findViewById(R.id.scroll_view);
        this.levelGrid = findViewById(R.id.gl_levels);
        this.levelGrid.setColumnCount(this.columnCount);
        populateLevels();
        // Registered after the first populateLevels, for the action ActivityGame sends in onPause;
        // onDestroy removes it with the same helper.
        android.support.v4.b.o.a(this.context).a(this.receiver, new IntentFilter("md.blocks.intent.action.activity.levels"));
        // Always returns RESULT_OK, so the caller refreshes its counts when this screen closes.
        setResult(RESULT_OK);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("myLog_Levels", "onDestroy");

        // Pairs with the registration in onCreate, so the receiver does not outlive this screen.
        android.support.v4.b.o.a(this.context).a(this.receiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            // Even after finish the item still goes to super, whose result is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
