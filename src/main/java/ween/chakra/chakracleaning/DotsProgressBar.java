/*
 * Draws a horizontal row of dots and animates one highlighted dot that bounces from end to end. A
 * Handler reruns one Runnable every 300 ms. Each run moves currentDot by step, reverses step at
 * either end, and invalidates so that onDraw repaints that dot with the active paint. onDraw
 * places the dots using the size stored by onMeasure.
 */
package ween.chakra.chakracleaning;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {
    private int viewWidth;
    private int viewHeight;

    private float dotRadius;

    private Paint activeDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint inactiveDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, normally the
     * UI thread, so the runnable and its invalidate run there.
     */
    private Handler handler = new Handler();
    private int currentDot = 0;
    private int dotSpacing = 7;
    private int dotsCount = 6;
    private int step = 1;

    public DotsProgressBar(Context context) {
        super(context);
        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    private void init(Context context) {
        dotRadius = (float) 8.0;
        activeDotPaint.setStyle(Paint.Style.FILL);
        activeDotPaint.setColor(Color.parseColor("#d3d3d3"));

        inactiveDotPaint.setStyle(Paint.Style.FILL);
        inactiveDotPaint.setColor(0x66ffffff);

        start();
    }

    public void start() {
        // With step at 1, the next run adds 1 and lights dot 0. Removing pending callbacks first
        // keeps a single repeating chain, even though both init and onAttachedToWindow call this.
        currentDot = -1;
        handler.removeCallbacks(animationRunnable);
        handler.post(animationRunnable);
    }

    // Off its window the dots stop, so nothing keeps the view alive; attached again, they start
    // over.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(animationRunnable);
        super.onDetachedFromWindow();
    }

    // Moves the highlighted dot back and forth across the row every 300 ms.
    private Runnable animationRunnable = new Runnable() {

        @Override
        public void run() {
            currentDot += step;
            // With 6 dots the run goes 0,1,2,3,4,5. Then 6 is clamped to 4 with step -1, the run
            // counts down to 0, and the next value of -1 becomes 1 with step 1.
            if (currentDot < 0) {
                currentDot = 1;
                step = 1;
            } else if (currentDot > dotsCount - 1) {
                // With fewer than two dots there is no second-to-last dot to bounce back to, so
                // dot 0 stays lit.
                if ((dotsCount - 2) >= 0) {
                    currentDot = dotsCount - 2;
                    step = -1;
                } else {
                    currentDot = 0;
                    step = 1;
                }
            }
            invalidate();
            handler.postDelayed(this, 300L);
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example with width 200, radius 8, six dots and spacing 7: 200 - 96 - 35 = 69, so the
        // first center is at 34.5 and each later one is 23 further right.
        float cx = (viewWidth - (2 * dotRadius * dotsCount) - (dotSpacing *
                (dotsCount - 1))) / 2;
        float cy = viewHeight / 2;

        for (int i = 0; i < dotsCount; i++) {
            canvas.drawCircle(cx, cy, (i == currentDot ? dotRadius / 1 : dotRadius),
                    (i == currentDot ? activeDotPaint : inactiveDotPaint));
            cx += (2 * dotRadius + dotSpacing);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The cast binds to dotRadius before the doubling, so 8 gives 16 plus top and bottom
        // padding. The width simply takes the size offered.
        viewHeight = (int) dotRadius * 2 + getPaddingBottom() + getPaddingTop();

        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setDotsCount(int count) {
        // Nothing is redrawn or reset here. The new count is read on the next tick, whose bounds
        // check resets currentDot when it has run past the new last dot.
        dotsCount = count;
    }
}
