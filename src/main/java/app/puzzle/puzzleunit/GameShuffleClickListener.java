/*
 * Switches the game to game.nextLevel: it sets levelId, reloads and rebuilds the board with the
 * same steps as GameInitRunnable, and on some levels loads and shows an ad.
 */
package app.puzzle.puzzleunit;

import android.view.View;

import app.puzzle.puzzleunit.model.LevelRepo;

class GameShuffleClickListener implements View.OnClickListener {
    final ActivityGame game;

    GameShuffleClickListener(ActivityGame activityGame) {
        this.game = activityGame;
    }

    public void onClick(View view) {
        // nextLevel must be set before a click, or this throws NullPointerException.
        this.game.levelId = this.game.nextLevel.getId();
        this.game.level = LevelRepo.loadLevel(this.game.context, this.game.levelId);
        this.game.computeGridSize();
        this.game.initGrid();
        this.game.buildBoard();
        this.game.updateNextLevelButtons();
        // Level ids 3, 6 and 9 show an ad; 4 or 5 do not.
        if (this.game.levelId % 3 == 0) {
            this.game.loadAd();
            this.game.showAd();
        }
    }
}
