/*
 * Loads the level for game.levelId and builds its board: grid size, grid, board views, then the
 * next-level buttons, in that order; GameShuffleClickListener repeats the same sequence.
 */
package app.puzzle.puzzleunit;

import app.puzzle.puzzleunit.model.LevelRepo;

class GameInitRunnable implements Runnable {
    final ActivityGame game;

    GameInitRunnable(ActivityGame activityGame) {
        this.game = activityGame;
    }

    public void run() {
        this.game.level = LevelRepo.loadLevel(this.game.context, this.game.levelId);
        this.game.computeGridSize();
        this.game.initGrid();
        this.game.buildBoard();
        this.game.updateNextLevelButtons();
    }
}
