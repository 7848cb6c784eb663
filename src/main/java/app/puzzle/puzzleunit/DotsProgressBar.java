/*
 * Draws a loading indicator as a centered row of circles: one black, the rest pale, with the black
 * one bouncing from end to end. Every constructor sets six dots, 7 px spacing and an 8 px radius,
 * then starts the loop. The loop posts DotsAnimator on this view's Handler; the animator reads and
 * writes activeDot, direction and dotsCount directly and re-posts itself. onDetachedFromWindow
 * removes it. Height is the dot diameter plus vertical padding, and width is whatever size the
 * parent offers.
 */
package app.puzzle.puzzleunit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {

    private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Bound to the Looper of the thread that builds the view, so the view must be built on a
     * thread with a Looper.
     */
    Handler handler = new Handler();
    Runnable animator = new DotsAnimator(this);

    /**
     * Index of the black dot; dots with other indices are drawn pale.
     */
    int activeDot = 0;
    int direction;
    private float dotRadius;
    private int dotSpacing;
    int dotsCount;

    private int viewHeight;
    private int viewWidth;

    public DotsProgressBar(Context context) {
        super(context);
        dotSpacing = 7;
        dotsCount = 6;
        direction = 1;

        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSpacing = 7;
        dotsCount = 6;
        direction = 1;

        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dotSpacing = 7;
        dotsCount = 6;
        direction = 1;

        init(context);
    }

    private void init(Context context) {
        dotRadius = 8;
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.parseColor("#000000"));
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(Color.parseColor("#F0E8D0"));
        start();
    }

    public void start(){
        // -1 makes the first step land on dot 0 when direction is 1, or on dot 1 after the bounce
        // rule when it is -1.
        activeDot = -1;
        // Removing first keeps repeated start calls from running two loops, which would double the
        // speed.
        handler.removeCallbacks(animator);
        handler.post(animator);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // x is the first center: a width of 300 gives (300 - 96 - 35) / 2 = 84.5, and each next
        // center is 23 further.
        float x = (viewWidth - (dotsCount * dotRadius * 2) - (dotsCount - 1) * dotSpacing) / 2.0F;
        float y = viewHeight / 2;
        for (int i = 0; i < dotsCount; i++) {
            if (i == activeDot) {
                canvas.drawCircle(x, y, dotRadius, activePaint);
            } else {
                canvas.drawCircle(x, y, dotRadius, inactivePaint);
            }
            x += dotRadius * 2 + dotSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Radius 8 gives 16 plus top and bottom padding.
        int desiredHeight = (int) dotRadius * 2 + getPaddingBottom() + getPaddingTop();
        viewHeight = desiredHeight;
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the loop that DotsAnimator re-posts, so a closed screen is not kept running.
        handler.removeCallbacks(animator);
        super.onDetachedFromWindow();
    }

    /**
     * Neither relayout nor redraw is requested; the new count shows on the animator's next
     * invalidate.
     */
    public void setDotsCount(int count) {
        this.dotsCount = count;
    }
}
