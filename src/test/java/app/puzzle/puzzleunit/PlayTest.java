/*
 * Follows play from the main menu to a solved level through the real screens, under Robolectric,
 * with the level store shared across each test's steps. completeLevels marks the first levels of a
 * complexity done through LevelRepo before a screen is opened or refreshed, so each screen reads
 * the state the test set up. openLevels and startGame build an activity from an intent extra and
 * then idle the main looper, so work posted during setup has run. Board checks find views inside
 * content_main by type: box() takes the first child that is not a BlockView. Blocks are moved with
 * synthetic touch sequences measured in the game's cellSize and asserted in pixels against the
 * box's corner.
 */
package app.puzzle.puzzleunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.puzzle.puzzleunit.model.Block;
import app.puzzle.puzzleunit.model.BlockRepo;
import app.puzzle.puzzleunit.model.Level;
import app.puzzle.puzzleunit.model.LevelRepo;

/**
 * Play, from the main menu to a solved level, through the screens as the app joins them, on a
 * screen tall enough that the blocks laid out below the box never reach it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class PlayTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Marks levels 0 to count - 1, in load order, as done and writes each back through
     * updateLevel. Without the write only the loaded object would change; later loads and screen
     * refreshes read the stored flag.
     */
    private void completeLevels(int complexity, int count) {
        List<Level> levels = LevelRepo.loadLevels(context, complexity);
        for (int i = 0; i < count; i++) {
            levels.get(i).setCompleted(true);
            LevelRepo.updateLevel(context, levels.get(i));
        }
    }

    private int backgroundColor(View view) {
        // getCurrent() picks the drawable for the view's present state when the background is a
        // state list. The cast fails the test if that drawable is not a ColorDrawable.
        return ((ColorDrawable) view.getBackground().getCurrent()).getColor();
    }

    @Test
    public void panelOpensItsLevelsAndTheReturnRefreshesItsCount() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        View medium = main.findViewById(R.id.btn_2);
        medium.performClick();
        // The panel must start its screen for a result, so that the menu can refresh when that
        // screen returns; 1112 is the request code the test expects.
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        Intent started = forResult.intent;
        assertEquals(ActivityLevels.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("complexity", 0));
        assertEquals(1112, forResult.requestCode);

        completeLevels(2, 3);
        // receiveResult hands the menu the result with the same intent and request code, as if the
        // levels screen had just closed.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals("3 / 50", ((TextView) main.findViewById(R.id.tv_count_2)).getText().toString());
        // With some but not all 50 done the panel is orange; once all 50 are done below, it turns
        // green.
        assertEquals(context.getColor(R.color.buttonOrange), backgroundColor(medium));

        completeLevels(2, 50);
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals("50 / 50", ((TextView) main.findViewById(R.id.tv_count_2)).getText().toString());
        assertEquals(context.getColor(R.color.buttonGreen), backgroundColor(medium));
        // Only the medium count moves; easy stays at zero because completeLevels touched
        // complexity 2 only.
        assertEquals("0 / 50", ((TextView) main.findViewById(R.id.tv_count_1)).getText().toString());
    }

    private ActivityLevels openLevels(int complexity) {
        Intent intent = new Intent(context, ActivityLevels.class).putExtra("complexity", complexity);
        ActivityLevels levels = Robolectric.buildActivity(ActivityLevels.class, intent).setup().get();
        // Idling lets work that the screen posts during setup, such as scrolling to the current
        // level, run before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        return levels;
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void levelsScreenShowsTilesTitleAndOpensOnlyPlayableLevels() {
        completeLevels(1, 15);
        ActivityLevels levels = openLevels(1);
        GridLayout grid = levels.findViewById(R.id.gl_levels);
        assertEquals(50, grid.getChildCount());
        // With 15 done, tiles 0 to 14 are green, tile 15 (level 16, the first not done) is orange,
        // and tile 16 and the later ones are grey.
        assertEquals(context.getColor(R.color.buttonGreen), backgroundColor(grid.getChildAt(14)));
        assertEquals(context.getColor(R.color.buttonOrange), backgroundColor(grid.getChildAt(15)));
        assertEquals(context.getColor(R.color.buttonGrey), backgroundColor(grid.getChildAt(16)));
        // The title joins the complexity name and the done count with three spaces.
        assertEquals("Easy   15 / 50", levels.getActionBar().getTitle().toString());
        // Current level 16 sits in row 3 of 5 columns, scrolled to one row below the top.
        ScrollView scroll = levels.findViewById(R.id.scroll_view);
        assertTrue(scroll.getScrollY() > 0);
        // Tile 15 sits at row index 15 / 5 = 3. The expected offset is two row pitches, each the
        // top-to-top distance of tiles 0 and 5 plus 5 px; for a pitch p it is 2 * (p + 5).
        assertEquals(2 * (grid.getChildAt(5).getTop() - grid.getChildAt(0).getTop() + 5), scroll.getScrollY());

        grid.getChildAt(16).performClick();
        // A grey tile starts nothing, while an orange or green one starts the game with the
        // level's id as levelId.
        assertNull(shadowOf(levels).getNextStartedActivity());
        grid.getChildAt(15).performClick();
        Intent game = shadowOf(levels).getNextStartedActivity();
        assertEquals(ActivityGame.class.getName(), game.getComponent().getClassName());
        // Easy ids run from 1, so the id is the tile index plus one: tile 15 gives 16, tile 3
        // gives 4.
        assertEquals(16, game.getIntExtra("levelId", -1));
        grid.getChildAt(3).performClick();
        assertEquals(4, shadowOf(levels).getNextStartedActivity().getIntExtra("levelId", -1));

        // Clicking each ImageButton child of the toolbar must leave the levels screen finishing.
        ViewGroup toolbar = levels.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        assertTrue(levels.isFinishing());

        // With every level done, the title counts all of them and each tile stays playable.
        completeLevels(3, 50);
        levels = openLevels(3);
        grid = levels.findViewById(R.id.gl_levels);
        assertEquals("Hard   50 / 50", levels.getActionBar().getTitle().toString());
        assertEquals(context.getColor(R.color.buttonGreen), backgroundColor(grid.getChildAt(0)));
        assertEquals(context.getColor(R.color.buttonGreen), backgroundColor(grid.getChildAt(49)));
        grid.getChildAt(49).performClick();
        // Hard ids come after the 100 easy and medium ones, so the expected id is read from the
        // store, not taken from the tile index.
        assertEquals(LevelRepo.loadLevels(context, 3).get(49).getId(), shadowOf(levels).getNextStartedActivity().getIntExtra("levelId", -1));
    }

    @Test
    public void pausedGameRefreshesOpenLevelsUntilTheyAreDestroyed() {
        // Built without a complexity extra, the screen's title shows Easy, so complexity 1 is what
        // it falls back to.
        ActivityController<ActivityLevels> controller = Robolectric.buildActivity(ActivityLevels.class).setup();
        ActivityLevels levels = controller.get();
        completeLevels(1, 1);
        ActivityController<ActivityGame> game = startGame(1);
        game.pause();
        // Pausing the game is what refreshes the still-open levels screen: its title picks up the
        // level completed after the screen was built.
        assertEquals("Easy   1 / 50", levels.getActionBar().getTitle().toString());

        controller.pause().stop().destroy();
        completeLevels(1, 2);
        game.resume().pause();
        // Once destroyed, the levels screen must not react any more; its title keeps the old count
        // though a second level is now done.
        assertEquals("Easy   1 / 50", levels.getActionBar().getTitle().toString());
    }

    private ActivityController<ActivityGame> startGame(int levelId) {
        Intent intent = new Intent(context, ActivityGame.class).putExtra("levelId", levelId);
        ActivityController<ActivityGame> controller = Robolectric.buildActivity(ActivityGame.class, intent).setup();
        // Idling lets the box and blocks reach their laid-out coordinates before a test reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static BlockView blockView(ActivityGame game, String number) {
        ViewGroup field = game.findViewById(R.id.content_main);
        for (int i = 0; i < field.getChildCount(); i++) {
            View child = field.getChildAt(i);
            // Matches on the block's number string and returns the first view that has it.
            if (child instanceof BlockView && ((BlockView) child).getBlockItem().getNumber().equals(number))
                return (BlockView) child;
        }
        throw new AssertionError("no block " + number);
    }

    private static View box(ActivityGame game) {
        ViewGroup field = game.findViewById(R.id.content_main);
        for (int i = 0; i < field.getChildCount(); i++)
            if (!(field.getChildAt(i) instanceof BlockView))
                return field.getChildAt(i);
        throw new AssertionError("no box");
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; x and y are raw pixels in the
        // coordinates that BlockView receives them.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /** Drags the block by its corner to the given pixel position, then releases it. */
    private static void drag(BlockView view, float x, float y) {
        // Pressing at the view's own x and y puts the finger on the block's corner, so the move's
        // target is where that corner should land.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, view.getX(), view.getY()));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
    }

    private static void dragToBox(ActivityGame game, String number, int column, int row) {
        View box = box(game);
        // A cell's pixel position is the box's corner plus column and row times cellSize; column
        // 2, row 2 is 2 * cellSize right of and below the corner.
        drag(blockView(game, number), box.getX() + column * game.cellSize, box.getY() + row * game.cellSize);
    }

    @Test
    public void gameLaysOutTheBoxAndBlocksAndKeepsTheirPositions() {
        ActivityGame game = startGame(1).get();
        assertEquals("Easy # 1", ((TextView) game.findViewById(R.id.tv_num)).getText().toString());
        View box = box(game);
        // Level 1's box is 4 cells wide and 6 high, and its view is sized in whole cells.
        assertEquals(4 * game.cellSize, box.getWidth());
        assertEquals(6 * game.cellSize, box.getHeight());
        assertEquals(context.getColor(R.color.colorBox), ((ColorDrawable) box.getBackground()).getColor());

        List<Block> stored = BlockRepo.loadBlocks(context, 1);
        assertEquals(4, stored.size());
        int lowest = 0;
        for (Block block : stored) {
            BlockView view = blockView(game, block.getNumber());
            assertEquals(block.getX(), (int) view.getX());
            assertEquals(block.getY(), (int) view.getY());
            // Every block starts below the box, and the lowest block's bottom edge must equal the
            // game's gridHeight.
            assertTrue(block.getY() >= box.getY() + box.getHeight());
            lowest = Math.max(lowest, block.getY() + view.getBlockHeight());
            for (Block other : stored)
                if (other != block)
                    assertNotEquals(view.getBlockItem().getState(), blockView(game, other.getNumber()).getBlockItem().getState());
        }
        assertEquals(game.gridHeight, lowest);

        dragToBox(game, "4", 2, 2);
        // A new game of the same level reads positions from the store, so the drop into the box
        // must already have been saved.
        ActivityGame reopened = startGame(1).get();
        assertEquals(box.getX() + 2 * game.cellSize, blockView(reopened, "4").getX(), 0);
        assertEquals(box.getY() + 2 * game.cellSize, blockView(reopened, "4").getY(), 0);
    }

    @Test
    public void eachDragsShadowStartsFromItsOwnBlock() {
        ActivityGame game = startGame(1).get();
        BlockView second = blockView(game, "2");
        float startX = second.getX();
        float startY = second.getY();
        // The first drag leaves its block in a column that the second block doesn't start from.
        dragToBox(game, "3", box(game).getX() == startX ? 2 : 0, 0);

        // Against the left edge, in the empty rows above the box: only the row may change.
        second.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, startX, startY));
        // The move goes to x = -3 cells, y = 1 cell: x is past the left edge, so the column must
        // stay at startX while y snaps to the first cell row.
        second.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, -game.cellSize * 3, game.cellSize));
        ViewGroup field = game.findViewById(R.id.content_main);
        // The test expects the drag's shadow as the second-last child of the field, built for the
        // same block item.
        BlockView shadow = (BlockView) field.getChildAt(field.getChildCount() - 2);
        assertEquals(second.getBlockItem(), shadow.getBlockItem());
        assertEquals(startX, shadow.getX(), 0);
        assertEquals(game.cellSize, shadow.getY(), 0);
        second.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, -game.cellSize * 3, game.cellSize));
        // Releasing moves the block itself to where the shadow stood.
        assertEquals(startX, second.getX(), 0);
        assertEquals(game.cellSize, second.getY(), 0);
    }

    @Test
    public void solvingShowsDoneStoresTheLevelAndNextLevelRebuildsTheBoard() {
        ActivityGame game = startGame(1).get();
        View next = game.findViewById(R.id.btn_next_level);
        View menu = game.findViewById(R.id.btn_menu);
        dragToBox(game, "1", 0, 0);
        dragToBox(game, "2", 0, 1);
        dragToBox(game, "3", 1, 1);
        // With three of the four blocks placed the level is not solved, so the next button stays
        // hidden.
        assertEquals(View.GONE, next.getVisibility());
        dragToBox(game, "4", 2, 2);

        // The fourth block fills the box: a toast, the stored completion and both buttons must all
        // follow from that one drop.
        assertEquals(context.getString(R.string.done), ShadowToast.getTextOfLatestToast());
        assertTrue(LevelRepo.loadLevel(context, 1).isCompleted());
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.VISIBLE, menu.getVisibility());

        // The screen lays out again with the buttons shown before the user presses one.
        shadowOf(Looper.getMainLooper()).idle();
        next.performClick();
        // Next reuses this activity, switching levelId to 2 and rebuilding the board for the new
        // level.
        assertEquals(2, game.levelId);
        assertEquals("Easy # 2", ((TextView) game.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.GONE, next.getVisibility());
        ViewGroup field = game.findViewById(R.id.content_main);
        List<Block> blocks = BlockRepo.loadBlocks(context, 2);
        // One child for the box and one per level 2 block: nothing from level 1 and no shadow may
        // remain.
        assertEquals(1 + blocks.size(), field.getChildCount());
        for (Block block : blocks)
            assertEquals(block.getX(), (int) blockView(game, block.getNumber()).getX());
        // The board is sized as a fresh open of level 2, and it can be solved.
        ActivityGame fresh = startGame(2).get();
        // The rebuilt board must use the same gridHeight and cellSize that a fresh open of level 2
        // computes, or drops below would land in other cells.
        assertEquals(fresh.gridHeight, game.gridHeight);
        assertEquals(fresh.cellSize, game.cellSize);
        // These four drops fill level 2's box, which must store the level as completed.
        dragToBox(game, "1", 0, 0);
        dragToBox(game, "2", 3, 0);
        dragToBox(game, "4", 4, 1);
        dragToBox(game, "3", 0, 2);
        assertTrue(LevelRepo.loadLevel(context, 2).isCompleted());

        // Level 3 is divisible by 3: the interstitial stand-ins load and show nothing.
        game = startGame(2).get();
        // performClick calls the listener even while the button is hidden, so level 3 is loaded
        // straight from a new game of level 2.
        game.findViewById(R.id.btn_next_level).performClick();
        assertEquals("Easy # 3", ((TextView) game.findViewById(R.id.tv_num)).getText().toString());

        game.findViewById(R.id.btn_menu).performClick();
        // The menu button must close the game screen.
        assertTrue(game.isFinishing());
    }
}
