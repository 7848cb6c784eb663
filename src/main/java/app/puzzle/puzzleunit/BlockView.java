/*
 * Draws a block shape as a grid of squares. The shape string is split on "-" into rows of digits,
 * and each digit above zero becomes one square in the block's state color, inset by one pixel on
 * every side so neighbouring squares show a gap. The view is as many cells wide as the first row
 * has characters and as many cells high as there are rows: "110-011" at cellSize 50 measures 150
 * by 100.
 */
package app.puzzle.puzzleunit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;

import app.puzzle.puzzleunit.model.Block;

public class BlockView extends View {
    private Block blockItem;
    private int cellSize;
    private Paint paint;
    private String[] rows;

    public BlockView(Context context, Block block, int cellSize) {
        super(context);
        setup(context, block, cellSize);
    }

    private void setup(Context context, Block block, int cellSize) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        // The state is read as a color resource once, here; a later setState does not recolor this
        // view.
        this.paint.setColor(ContextCompat.getColor(context, block.getState()));
        this.cellSize = cellSize;
        this.blockItem = block;
        this.rows = block.getData().split("-");
    }

    public int getBlockHeight() {
        return this.rows.length * this.cellSize;
    }

    public Block getBlockItem() {
        return this.blockItem;
    }

    public int getBlockWidth() {
        // Every row is expected to be as long as the first.
        return this.rows[0].length() * this.cellSize;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = this.rows.length;
        int width = this.rows[0].length();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Each character is parsed as one digit; a non-digit throws NumberFormatException.
                if (Integer.parseInt(String.valueOf(this.rows[y].charAt(x))) > 0) {
                    canvas.drawRect((this.cellSize * x) + 1, (this.cellSize * y) + 1, (this.cellSize * x) + this.cellSize - 1, (this.cellSize * y) + this.cellSize - 1, this.paint);
                }
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size comes from the shape alone; the parent's measure specs are ignored.
        setMeasuredDimension(this.rows[0].length() * this.cellSize, this.rows.length * this.cellSize);
    }
}
