/*
 * Runs one animation step for DotsProgressBar: it moves the highlighted dot one place, turns
 * around at either end, repaints, and re-posts itself every 300 ms until the callback is removed.
 */
package app.puzzle.puzzleunit;

class DotsAnimator implements Runnable {
    final DotsProgressBar bar;

    DotsAnimator(DotsProgressBar dotsProgressBar) {
        this.bar = dotsProgressBar;
    }

    public void run() {
        this.bar.activeDot += this.bar.direction;

        // Bounce the highlighted dot between both ends
        if (this.bar.activeDot < 0) {
            this.bar.activeDot = 1;
            this.bar.direction = 1;
        } else if (this.bar.activeDot > this.bar.dotsCount - 1) {
            // With a single dot there is no second-to-last, so it stays on 0.
            if (this.bar.dotsCount - 2 >= 0) {
                this.bar.activeDot = this.bar.dotsCount - 2;
                this.bar.direction = -1;
            } else {
                this.bar.activeDot = 0;
                this.bar.direction = 1;
            }
        }
        this.bar.invalidate();
        this.bar.handler.postDelayed(this.bar.animator, 300);
    }

}
