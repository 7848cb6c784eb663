/*
 * Runs one puzzle level: it sizes a grid of square cells from the screen width and the level size,
 * mirrors block positions into a grid of one-character strings, and draws each block as a view on
 * contentLayout. onCreate only wires views, colors and listeners, then posts GameInitRunnable.
 * computeGridSize must run before initGrid, and both before buildBoard, because the grid's rows
 * and columns come from cellSize, gridHeight and columns. Fields and methods such as cellSize,
 * level, touchState, fitsAt and placePiece are package-visible, and the listeners built in the
 * constructor receive this activity. isSolved then reads the same grid to decide whether the level
 * area is full.
 */
package app.puzzle.puzzleunit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.puzzle.puzzleunit.model.Block;
import app.puzzle.puzzleunit.model.BlockRepo;
import app.puzzle.puzzleunit.model.Level;
import app.puzzle.puzzleunit.model.LevelRepo;

public class ActivityGame extends android.support.v7.a.q {
    private int boardHeight;
    /**
     * Side of one square cell in pixels; block x and y are kept in pixels and divided by this to
     * get grid indexes.
     */
    int cellSize;
    private List<Integer> colors;
    RelativeLayout contentLayout;
    int levelId;
    int gridHeight;
    Level level;
    Context context;
    /**
     * Rows of one-character strings, read as grid.get(row).get(column); "0" is an empty cell and
     * anything else is a cell copied from a block's data.
     */
    private List<List<String>> grid;
    private TextView levelNumberView;
    private ImageButton menuButton;
    private ImageButton nextLevelButton;
    Level nextLevel;
    private View.OnClickListener nextLevelListener;
    private View.OnClickListener menuListener;
    private List<Block> pieces;
    int screenWidth;
    View.OnTouchListener touchListener;
    private InterstitialAd interstitialAd;
    /**
     * 15 is only a starting value; computeGridSize replaces it before the grid is built.
     */
    private int columns;
    int touchState;
    float touchDownX;
    float touchDownY;

    public ActivityGame() {
        this.columns = 15;
        this.touchListener = new BlockTouchListener(this);
        this.nextLevelListener = new GameShuffleClickListener(this);
        this.menuListener = new GameCloseListener(this);
    }

    /**
     * Complexity outside 1 to 3 returns null, which String.format in buildBoard prints as the text
     * null.
     */
    private String difficultyName(Level level) {
        String result = null;
        if (level.getComplexity() == 1)
            result = "Easy";
        else if (level.getComplexity() == 2)
            result = "Medium";
        else if (level.getComplexity() == 3)
            result = "Hard";
        return result;
    }

    void placePiece(Block block, boolean clear) {
        String padding = "0";
        // Block data is rows joined by "-", one character per cell; the width comes from the first
        // row, so every row must be as long.
        String[] rows = block.getData().split("-");
        int rowCount = rows.length;
        int columnCount = rows[0].length();
        for (int r = 0; r < rowCount; r++) {
            for (int c = 0; c < columnCount; c++) {
                String value;
                if (clear)
                    value = padding;
                else
                    value = String.valueOf(rows[r].charAt(c));
                // Integer division floors the pixel position, so a block not aligned to a cell is
                // written at the cell it starts in. Example: y 250 with cellSize 98 gives row 2.
                int gridY = (block.getY() / cellSize) + r;
                int gridX = (block.getX() / cellSize) + c;
                // When placing, a "0" in the shape also reaches the skip below, so holes in a
                // block never overwrite a neighbour's cells.
                String check = grid.get(gridY).get(gridX);
                // Empty cells only clear the grid where this block was placed
                if (value.equals(padding) && !check.equals(block.getNumber()))
                    continue;
                grid.get(gridY).set(gridX, value);
            }
        }
    }

    /**
     * Each nonzero shape cell needs an empty grid cell or one already holding the same digit, so
     * cells the block itself still occupies do not stop it. Every character must be a digit, and
     * the shape must lie inside the grid, since List.get throws past the edge. Example: rows
     * {"011"} at (2, 0) checks only row 0, columns 3 and 4.
     */
    boolean fitsAt(int gridX, int gridY, String[] rows) {
        int rowCount = rows.length;
        int columnCount = rows[0].length();
        for (int r = 0; r < rowCount; r++) {
            for (int c = 0; c < columnCount; c++) {
                int value = Integer.parseInt(String.valueOf(rows[r].charAt(c)));
                if (value > 0) {
                    int check = Integer.parseInt(grid.get(r + gridY).get(c + gridX));
                    if (check != value && check > 0)
                        return false;
                }
            }
        }
        return true;
    }

    /**
     * Any failure is swallowed and can leave interstitialAd null; the catch in showAd covers that
     * case.
     */
    final void loadAd() {
        try {
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(getString(R.string.full));
            AdRequest adRequest = new AdRequest.Builder().build();
            this.interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            // ads are optional, failures are ignored
        }
    }

    /**
     * Shows the interstitial only once it has finished loading; onPause calls this on every pause.
     */
    final void showAd() {
        try {
            if (this.interstitialAd.isLoaded())
                this.interstitialAd.show();
        } catch (Exception e) {
            // ads are optional, failures are ignored
        }
    }

    /**
     * Example: width 1080 and a 5 by 6 level give area 30, so columns is 11; 11 and 5 are both
     * odd, so it stays 11. cellSize is 1080 / 11 = 98, and a 1500 px board gives 1500 / 98 = 15
     * rows, so gridHeight is 1470.
     */
    final void computeGridSize() {
        int offset = 0;
        // Screens wider than 1535 px get one extra column at every size step.
        if (this.screenWidth > 1535)
            offset = 1;
        this.columns = 10 + offset;
        int area = this.level.getWidth() * this.level.getHeight();
        if (area > 27)
            this.columns = 11 + offset;
        if (area > 41)
            this.columns = 12 + offset;
        // column count and level width must have the same parity so the box can be centered
        if (this.columns % 2 == 0) {
            if (this.level.getWidth() % 2 != 0)
                this.columns += 1;
        } else {
            if (this.level.getWidth() % 2 == 0)
                this.columns += 1;
        }
        this.cellSize = this.screenWidth / this.columns;
        // contentLayout reports height 0 until it has been laid out, which would give a grid with
        // no rows, so this needs a measured layout.
        this.boardHeight = this.contentLayout.getHeight();
        this.gridHeight = (this.boardHeight / this.cellSize) * this.cellSize;
    }

    final void initGrid() {
        String placeholder = "0";
        this.grid = new ArrayList<>();
        // Row count is gridHeight / cellSize and column count is columns, so this must follow
        // computeGridSize.
        for (int r = 0; r < this.gridHeight / this.cellSize; r++) {
            List<String> list = new ArrayList<>();
            for (int c = 0; c < this.columns; c++)
                list.add(placeholder);
            this.grid.add(list);
        }
    }

    final void logGrid() {
        for (List<String> row : this.grid)
            Log.d("myLog_Game", row.toString());
    }

    @SuppressLint({"NewApi"})
    final void buildBoard() {
        // Every old view is dropped first, so the board can be rebuilt without leftover blocks.
        this.contentLayout.removeAllViews();
        this.levelNumberView.setText(String.format("%s # %s", difficultyName(this.level), this.level.getNumber()));
        updateNextLevelButtons();
        if (this.level.hasBox()) {
            View box = new View(this.context);
            box.setLayoutParams(new RelativeLayout.LayoutParams(this.level.getWidth() * this.cellSize, this.level.getHeight() * this.cellSize));
            // Centres the box in whole cells. Example: 11 columns and level width 5 give x = 5 - 2
            // = 3 cells, leaving 3 free cells on each side; the parity rule in computeGridSize
            // makes this even split possible.
            box.setX((this.columns / 2 * this.cellSize) - ((this.level.getWidth() / 2) * this.cellSize));
            // The box is centred on the middle row, then lifted one more cell.
            box.setY(((this.gridHeight / this.cellSize / 2) * this.cellSize - ((this.level.getHeight() / 2) * this.cellSize)) - this.cellSize);
            box.setBackgroundResource(R.color.colorBox);
            this.contentLayout.addView(box);
        }
        this.pieces = BlockRepo.loadBlocks(this.context, this.levelId);
        Collections.shuffle(this.pieces);
        // Colors are matched to pieces by position after both shuffles, so each piece gets a
        // random distinct color id, stored in its state; colors holds 14 ids, so a level may have
        // at most 14 pieces.
        Collections.shuffle(this.colors);
        int startColumn;
        // Easy levels leave one free column at each edge when laying pieces out; harder ones use
        // the full width.
        if (this.level.getComplexity() > 1)
            startColumn = 0;
        else
            startColumn = 1;
        int rowBottom = this.gridHeight / this.cellSize;
        Iterator<Block> iterator = this.pieces.iterator();
        int rowHeight = 1;
        int column = startColumn;
        int colorIndex = 0;
        while (iterator.hasNext()) {
            Block p = iterator.next();
            p.setState(this.colors.get(colorIndex));
            // blocks without a saved position are laid out in rows from the bottom of the board
            if (p.getX() == -1 && p.getY() == -1) {
                String[] piece = p.getData().split("-");
                // Wraps to a new row when the piece would pass columns - startColumn. Example: 11
                // columns and startColumn 1 give a limit of 10; widths 3, 4 and 3 start at columns
                // 1 and 4, then 8 + 3 = 11 moves the third up by the tallest height in the row and
                // back to column 1.
                if (piece[0].length() + column > this.columns - startColumn) {
                    rowBottom -= rowHeight;
                    rowHeight = 1;
                    column = startColumn;
                }
                p.setX(this.cellSize * column);
                // Pieces rest their bottom edge on rowBottom, so taller pieces reach higher.
                p.setY((rowBottom - piece.length) * this.cellSize);
                // The position is saved, so a later build finds x and y set and keeps it instead
                // of laying the piece out again.
                BlockRepo.updateBlock(this.context, p);
                column += piece[0].length();
                if (piece.length > rowHeight)
                    rowHeight = piece.length;
            }
            // Every piece, saved or newly laid out, is written into grid before its view is added.
            placePiece(p, false);
            BlockView view = new BlockView(this.context, p, this.cellSize);
            view.setOnTouchListener(this.touchListener);
            view.setX(p.getX());
            view.setY(p.getY());
            this.contentLayout.addView(view);
            colorIndex++;
        }
    }

    /**
     * Returns true when the level-sized rectangle whose top-left is the first filled cell,
     * scanning rows top to bottom, holds no "0". The break leaves only the inner loop, but result
     * is already false. An empty grid never starts the rectangle and returns true. Example: a 3 by
     * 2 level whose first filled cell is row 4, column 2 checks rows 4 to 5 and columns 2 to 4.
     */
    final boolean isSolved() {
        int startRow = -1;
        int startColumn = -1;
        int endRow = -1;
        int endColumn = -1;
        boolean started = false;
        boolean result = true;
        // the level area starts at the first filled cell; any empty cell inside it means unsolved
        for (int r = 0; r < this.grid.size(); r++) {
            List<String> row = this.grid.get(r);
            for (int c = 0; c < row.size(); c++) {
                String check = row.get(c);
                if (!started && !check.equals("0")) {
                    startRow = r;
                    startColumn = c;
                    endRow = (r + this.level.getHeight()) - 1;
                    endColumn = (c + this.level.getWidth()) - 1;
                    started = true;
                }
                if ((!started || (r < startRow) || (r > endRow) || (c < startColumn) || (c > endColumn)) ||
                        (!check.equals("0")))
                    continue;
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Both buttons appear together only for a completed level that has a next one; nextLevel is
     * reloaded only when the level is completed.
     */
    final void updateNextLevelButtons() {
        if (this.level.isCompleted()) {
            this.nextLevel = LevelRepo.loadNextLevel(this.context, this.level);
            if (this.nextLevel != null) {
                this.nextLevelButton.setVisibility(View.VISIBLE);
                this.menuButton.setVisibility(View.VISIBLE);
                return;
            }
        }
        this.nextLevelButton.setVisibility(View.GONE);
        this.menuButton.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_game);

        loadAd();

        this.context = this;
        // -1 stands for a missing extra; the id goes to BlockRepo.loadBlocks unchanged.
        this.levelId = getIntent().getIntExtra("levelId", -1);
        Log.d("myLog_Game", "levelId: " + this.levelId);
        // Fourteen color resource ids; buildBoard shuffles this list and gives one to each piece.
        this.colors = new ArrayList<>();
        this.colors.add(R.color.colorPink);
        this.colors.add(R.color.colorRed);
        this.colors.add(R.color.colorOrange);
        this.colors.add(R.color.colorOrange2);
        this.colors.add(R.color.colorYellow);
        this.colors.add(R.color.colorGreen);
        this.colors.add(R.color.colorGreen2);
        this.colors.add(R.color.colorCyan);
        this.colors.add(R.color.colorBlue);
        this.colors.add(R.color.colorBlue2);
        this.colors.add(R.color.colorViolet);
        this.colors.add(R.color.colorViolet2);
        this.colors.add(R.color.colorTeal);
        this.colors.add(R.color.colorBrown);
        this.contentLayout = findViewById(R.id.content_main);
        this.levelNumberView = findViewById(R.id.tv_num);
        this.nextLevelButton = findViewById(R.id.btn_next_level);
        this.nextLevelButton.setOnClickListener(this.nextLevelListener);
        this.menuButton = findViewById(R.id.btn_menu);
        this.menuButton.setOnClickListener(this.menuListener);
        Point size = new Point();
        // Width in pixels; every cell size is derived from it.
        getWindowManager().getDefaultDisplay().getSize(size);
        this.screenWidth = size.x;
        // Posting defers board setup until after onCreate returns, when the view hierarchy is in
        // place.
        this.contentLayout.post(new GameInitRunnable(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("myLog_Game", "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("myLog_Game", "onPause");
        // Sent with the same helper and action string that ActivityLevels registers its receiver
        // for, so that receiver gets it on every pause.
        Intent intent = new Intent("md.blocks.intent.action.activity.levels");
        intent.putExtra("DO", "md_blocks_update");
        android.support.v4.b.o.a(this.context).a(intent);
        // The interstitial loaded in onCreate shows whenever the game pauses, if it is ready.
        showAd();
    }

}
