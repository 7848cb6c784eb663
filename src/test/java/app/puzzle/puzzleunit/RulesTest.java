/*
 * Calls the board rules and the level store directly, without touches or screens. The first test
 * opens level 1 and places blocks by hand with placePiece, then asks fitsAt and isSolved. Block
 * data is rows of cell characters joined by '-', a '0' marking an empty cell. The second test
 * checks that every stored level's blocks fill its box exactly, and the lookups, next-level links
 * and done counts of LevelRepo.
 */
package app.puzzle.puzzleunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.puzzle.puzzleunit.model.Block;
import app.puzzle.puzzleunit.model.BlockRepo;
import app.puzzle.puzzleunit.model.Level;
import app.puzzle.puzzleunit.model.LevelRepo;

/** The rules that play rests on: where a block fits, when a box is full, the level store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class RulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void blocksFitOnlyOnFreeOrOwnCellsAndAGapLeavesTheBoxUnsolved() {
        Intent intent = new Intent(context, ActivityGame.class).putExtra("levelId", 1);
        ActivityGame game = Robolectric.buildActivity(ActivityGame.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Block 1 at 0,0: its row 1111 fills the top row of four, and 0001 only the last column of
        // the second row.
        Block one = new Block(0, "1", "1111-0001", 0, 0);
        game.placePiece(one, false);

        String[] two = "22-22-20-20-22".split("-");
        // At column 2, row 0, block 2's top row 22 would cover two cells of block 1's top row; at
        // column 0, row 1, its cells use columns 0 and 1 of rows 1 to 5, all free.
        assertFalse(game.fitsAt(2, 0, two));
        assertTrue(game.fitsAt(0, 1, two));
        // Block 1 fits where it already lies, so its own cells count as free for it.
        assertTrue(game.fitsAt(0, 0, "1111-0001".split("-")));
        // The first filled cell opens a 4 x 6 area that the other blocks leave almost empty.
        assertFalse(game.isSolved());

        game.placePiece(one, true);
        game.placePiece(new Block(0, "2", "2222-2222-2222-2222-2222-2222", 0, 0), false);
        // A single 4 x 6 block of '2' covers all 24 cells, so the box counts as solved.
        assertTrue(game.isSolved());
    }

    @Test
    public void levelStoreHoldsFiftyLevelsForEachComplexityAndCountsTheDoneOnes() {
        for (int complexity = 1; complexity <= 3; complexity++) {
            assertEquals(50, LevelRepo.countLevels(context, complexity));
            List<Level> levels = LevelRepo.loadLevels(context, complexity);
            assertEquals(50, levels.size());
            // Every level's blocks have rows of one length, and their cells fill its box exactly.
            for (Level level : levels) {
                int cells = 0;
                for (Block block : BlockRepo.loadBlocks(context, level.getId())) {
                    String[] rows = block.getData().split("-");
                    for (String row : rows) {
                        // Every row must be as wide as the first; the data string is the failure
                        // message.
                        assertEquals(block.getData(), rows[0].length(), row.length());
                        // Taking out the '0' characters leaves one character per filled cell.
                        cells += row.replace("0", "").length();
                    }
                }
                // The filled cells of all a level's blocks must add up to width × height.
                assertEquals("level " + level.getId(), level.getWidth() * level.getHeight(), cells);
            }
        }
        // Three complexities of 50 make ids 1 to 150, so 151 has no row.
        assertNull(LevelRepo.loadLevel(context, 151));
        Level last = LevelRepo.loadLevel(context, 100);
        assertEquals(2, last.getComplexity());
        assertEquals(50, last.getNumber());
        // Level 100 is the last medium one; it has no next level even though hard levels follow
        // its id.
        assertNull(LevelRepo.loadNextLevel(context, last));
        assertEquals(52, LevelRepo.loadNextLevel(context, LevelRepo.loadLevel(context, 51)).getId());

        last.setCompleted(true);
        LevelRepo.updateLevel(context, last);
        // The done count is kept per complexity: the medium one becomes 1 while easy stays 0.
        assertEquals(1, LevelRepo.countDoneLevels(context, 2));
        assertEquals(0, LevelRepo.countDoneLevels(context, 1));
        assertTrue(LevelRepo.loadLevel(context, 100).isCompleted());
        last.setCompleted(false);
        LevelRepo.updateLevel(context, last);
        // Writing false back lowers the count again, so the store follows the flag both ways.
        assertEquals(0, LevelRepo.countDoneLevels(context, 2));
    }
}
