/*
 * Reloads ActivityLevels' level list when a broadcast carries the extra "DO" equal to
 * "md_blocks_update". A null intent, missing extras, a missing command or any other command does
 * nothing.
 */
package app.puzzle.puzzleunit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class LevelsReceiver extends BroadcastReceiver {
    final ActivityLevels levels;

    LevelsReceiver(ActivityLevels activityLevels) {
        this.levels = activityLevels;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // The extra is cast to String, so a value of another type throws ClassCastException.
            String command = (String) intent.getExtras().get("DO");
            // Every received command is logged, including unknown ones and null.
            Log.d("myLog_Levels", "receive: " + command);
            if (command != null) {
                switch (command) {
                    case "md_blocks_update":
                        this.levels.populateLevels();
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
