/*
 * Closes the game screen by finishing ActivityGame when the view is clicked.
 */
package app.puzzle.puzzleunit;

import android.view.View;

class GameCloseListener implements View.OnClickListener {
    final ActivityGame game;

    GameCloseListener(ActivityGame activityGame) {
        this.game = activityGame;
    }

    public void onClick(View view) {
        this.game.finish();
    }
}
