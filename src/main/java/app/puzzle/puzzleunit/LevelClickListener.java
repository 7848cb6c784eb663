/*
 * Opens ActivityGame for its level on click, passing the level's id as the extra "levelId". Levels
 * whose state is 0 or below ignore the click, so they cannot be opened.
 */
package app.puzzle.puzzleunit;

import android.content.Intent;
import android.view.View;

import app.puzzle.puzzleunit.model.Level;

class LevelClickListener implements View.OnClickListener {
    final Level level;
    final ActivityLevels levels;

    LevelClickListener(ActivityLevels activityLevels, Level level) {
        this.levels = activityLevels;
        this.level = level;
    }

    public void onClick(View view) {
        if (this.level.getState() > 0) {
            Intent intent = new Intent(this.levels.context, ActivityGame.class);
            intent.putExtra("levelId", this.level.getId());
            this.levels.startActivity(intent);
        }
    }
}
