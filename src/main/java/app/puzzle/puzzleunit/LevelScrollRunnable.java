/*
 * Scrolls the level list so the row holding position sits one row below the top. With columnCount
 * 4, position 9 and itemHeight 100, the row is 2 and the scroll is 200 - 100 = 100.
 */
package app.puzzle.puzzleunit;

class LevelScrollRunnable implements Runnable {
    final int itemHeight;
    final ActivityLevels levels;
    final int position;

    LevelScrollRunnable(ActivityLevels activityLevels, int position, int itemHeight) {
        this.levels = activityLevels;
        this.position = position;
        this.itemHeight = itemHeight;
    }

    public void run() {
        this.levels.scrollView.scrollTo(0, ((this.position / this.levels.columnCount) * this.itemHeight) - this.itemHeight);
    }
}
