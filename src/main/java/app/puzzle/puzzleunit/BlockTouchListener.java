/*
 * Drags a puzzle block over the board while a grey copy of it, the shadow, shows where the block
 * would land. On press the block's shape string is split on "-" into rows and the shadow is added
 * at the block's spot. On move the touched view follows the finger, while the shadow jumps only to
 * grid cells that the game's fitsAt accepts. On release the block jumps onto the shadow and the
 * shadow is removed. The grid, the stored block and level completion are then updated. The touch
 * offset and touchState live on ActivityGame; the other state is reset on each press.
 */
package app.puzzle.puzzleunit;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import app.puzzle.puzzleunit.model.Block;
import app.puzzle.puzzleunit.model.BlockRepo;
import app.puzzle.puzzleunit.model.LevelRepo;

class BlockTouchListener implements View.OnTouchListener {
    /**
     * Shape rows of the dragged block, passed to fitsAt on every cell change.
     */
    private String[] blockRows;
    /**
     * Grey copy that marks the last accepted cell; it exists only between press and release.
     */
    private BlockView dragView;
    /**
     * Pixel position last given to the shadow on each axis; a blocked axis falls back to it.
     */
    private int dragX;
    private int dragY;
    /**
     * Last snapped cell seen while moving; -1 on press makes the first move always run the fit
     * check.
     */
    private int lastCol;
    private int lastRow;
    private boolean validMove;
    final ActivityGame game;
    /**
     * Whether the snapped column (or row) keeps the block inside the board; a blocked axis keeps
     * the shadow's old coordinate.
     */
    private boolean xFree;
    private boolean yFree;
    /**
     * Block position at press, written back on release so its old grid cells can be cleared.
     */
    private int startX;
    private int startY;

    BlockTouchListener(ActivityGame activityGame) {
        this.game = activityGame;
    }

    @SuppressLint({"ResourceAsColor", "NewApi"})
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Block blockObject = ((BlockView) view).getBlockItem();
                // BlockView reads the state as a color only when it is built, so the shadow made
                // below is grey and the touched view keeps its own color.
                blockObject.setState(R.color.colorLightGrey);
                this.blockRows = blockObject.getData().split("-");
                this.dragView = new BlockView(this.game.context, blockObject, this.game.cellSize);
                this.dragView.setX(view.getX());
                this.dragView.setY(view.getY());
                this.game.contentLayout.addView(this.dragView);
                // Keeps the dragged block drawn above the shadow just added.
                view.bringToFront();
                // Offset from the finger to the view's origin in screen coordinates; ACTION_MOVE
                // adds it back so the block does not jump under the finger.
                this.game.touchDownX = view.getX() - event.getRawX();
                this.game.touchDownY = view.getY() - event.getRawY();
                this.startX = (int) view.getX();
                this.startY = (int) view.getY();
                // The shadow starts from this block, not from where the last drag left it.
                this.dragX = this.startX;
                this.dragY = this.startY;
                this.game.touchState = 0;
                this.lastCol = -1;
                this.lastRow = -1;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // Zero-duration move onto the shadow, so the block ends either on a cell that
                // passed fitsAt or at its start.
                view.animate()
                        .x(this.dragView.getX())
                        .y(this.dragView.getY())
                        .setDuration(0)
                        .start();
                this.game.contentLayout.removeView(this.dragView);
                Block blockObject = ((BlockView) view).getBlockItem();
                // The old position is written first so placePiece can clear the old cells before
                // the new ones are marked.
                blockObject.setX(this.startX);
                blockObject.setY(this.startY);
                this.game.placePiece(blockObject, true);
                blockObject.setX((int) view.getX());
                blockObject.setY((int) view.getY());
                this.game.placePiece(blockObject, false);
                this.game.logGrid();
                // Saves the block's new position.
                BlockRepo.updateBlock(this.game.context, blockObject);
                if (this.game.isSolved()) {
                    Log.d("myLog_Game", "DONE !!!");
                    Toast toast = Toast.makeText(this.game.context, this.game.getString(R.string.done),Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 170);
                    toast.show();
                    // On a solved board the level is marked completed, saved, and the next-level
                    // buttons are refreshed.
                    this.game.level.setCompleted(true);
                    LevelRepo.updateLevel(this.game.context, this.game.level);
                    this.game.updateNextLevelButtons();
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                view.animate()
                        .x(event.getRawX() + this.game.touchDownX)
                        .y(event.getRawY() + this.game.touchDownY)
                        .setDuration(0)
                        .start();
                float viewX = view.getX();
                float viewY = view.getY();
                // Snap the shadow block to the nearest grid cell
                int col = Math.round(viewX / game.cellSize);
                // With cellSize 100, viewX 149 rounds to column 1 and 151 to column 2.
                int row = Math.round(viewY / game.cellSize);
                // Runs the checks only when the snapped cell changes; otherwise the block still
                // moved but false is returned.
                if (col != lastCol || row != lastRow) {
                    lastCol = col;
                    lastRow = row;
                    // Column 2 at cellSize 100 gives calcX 200.
                    int calcX = col * game.cellSize;
                    int calcY = row * game.cellSize;
                    xFree = true;
                    yFree = true;
                    if (calcX < 0) {
                        xFree = false;
                    }
                    if (calcY < 0) {
                        yFree = false;
                    }
                    // The block must fit before the right edge: with screenWidth 600 and a block 3
                    // cells of 100 wide, calcX may be at most 300; the bottom edge uses
                    // gridHeight.
                    if (calcX > game.screenWidth - ((BlockView) view).getBlockWidth()) {
                        xFree = false;
                    }
                    if (calcY > game.gridHeight - ((BlockView) view).getBlockHeight()) {
                        yFree = false;
                    }
                    validMove = true;
                    // A blocked axis tests the shadow's current column or row, so the shadow can
                    // still slide along a wall on the free axis.
                    int checkColumn;
                    if (xFree) {
                        checkColumn = calcX / game.cellSize;
                    } else {
                        checkColumn = dragX / game.cellSize;
                    }
                    int checkRow;
                    if (yFree) {
                        checkRow = calcY / game.cellSize;
                    } else {
                        checkRow = dragY / game.cellSize;
                    }
                    validMove = game.fitsAt(checkColumn, checkRow, blockRows);
                    // The shadow moves only when the shape fits and the target differs from where
                    // it is.
                    if (validMove && (calcX != dragX || calcY != dragY)) {
                        if (xFree || yFree) {
                            dragView.animate()
                                    .x(xFree ? calcX : dragX)
                                    .y(yFree ? calcY : dragY)
                                    .setDuration(0)
                                    .start();
                        }
                        if (xFree) {
                            dragX = calcX;
                        }
                        if (yFree) {
                            dragY = calcY;
                        }
                    }
                    // touchState becomes 2 after a cell change, against 0 set on press.
                    game.touchState = 2;
                    return true;
                }
                return false;
            }
            default: {
                return false;
            }
        }
    }
}
