/*
 * A scratch-off cover. The view paints a bitmap cover, using the drawable or plain gray if there
 * is none, and each touch move clears a round-capped stroke out of it with a CLEAR paint so that
 * what lies beneath shows through. Alongside the pixels, a 20 by 20 grid of flags tracks which
 * areas are gone, and after each move the listener hears the flagged share. The bitmap exists only
 * once the view has a size: onSizeChanged makes it and reset repaints it, so setScratchDrawable
 * before layout only stores the drawable for that later repaint.
 */
package com.quavitec.makedhan.vidcash.EarnCommonMoney;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A cover drawn over the views beneath it. Touch moves erase the cover along the finger's path;
 * the listener hears the share erased so far (0..1) after each move, and reset() covers it again.
 */
public class ScratchCard extends View {

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }

    // The erased share is counted on a GRID x GRID set of cells
    private static final int GRID = 20;

    private Drawable scratchDrawable;
    private OnScratchListener listener;
    private Bitmap cover;
    private Canvas coverCanvas;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One flag per cell, row-major (cell = row * GRID + col); erasedCount is the number of true
     * flags, so it runs from 0 to 400.
     */
    private final boolean[] erased = new boolean[GRID * GRID];
    private int erasedCount;
    private float radius;
    private float lastX, lastY;

    public ScratchCard(Context context) {
        this(context, null);
    }

    public ScratchCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Brush radius in pixels is 20 dp, e.g. 40 px at density 2; the stroke width below is
        // twice this, so the cleared band and the grid test in markErased have the same reach.
        radius = 20 * context.getResources().getDisplayMetrics().density;
        // CLEAR makes the stroked pixels of the cover fully transparent instead of painting over
        // them, and round caps and joins keep each segment's ends circular like the test in
        // markErased.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        clearPaint.setStrokeWidth(radius * 2);
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        reset();
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    public void reset() {
        java.util.Arrays.fill(erased, false);
        erasedCount = 0;
        // Before the first size change there is no bitmap, so only the flags are cleared;
        // onSizeChanged calls reset again once a bitmap exists.
        if (cover != null) {
            cover.eraseColor(Color.TRANSPARENT);
            if (scratchDrawable != null) {
                scratchDrawable.setBounds(0, 0, cover.getWidth(), cover.getHeight());
                scratchDrawable.draw(coverCanvas);
            } else {
                coverCanvas.drawColor(Color.GRAY);
            }
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // Each new size makes a fresh cover, so any scratching done so far is lost and the
            // grid count restarts at zero.
            cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            coverCanvas = new Canvas(cover);
            reset();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches reach the views below while the card is hidden or not yet
        // sized.
        if (getVisibility() != VISIBLE || cover == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press only records the start point; nothing is erased until the finger moves,
                // so a tap leaves the cover whole.
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                coverCanvas.drawLine(lastX, lastY, x, y, clearPaint);
                markErased(lastX, lastY, x, y);
                lastX = x;
                lastY = y;
                invalidate();
                if (listener != null) {
                    // The share of the 400 cells cleared, e.g. 100 cells gives 0.25; it is sent
                    // after every move, even when no new cell was reached.
                    listener.onScratch(this, erasedCount / (float) (GRID * GRID));
                }
                return true;
            default:
                return true;
        }
    }

    // Marks the cells whose centres lie within the brush radius of the stroke from (x0,y0) to (x1,y1)
    private void markErased(float x0, float y0, float x1, float y1) {
        float cellW = getWidth() / (float) GRID;
        float cellH = getHeight() / (float) GRID;
        float length = (float) Math.hypot(x1 - x0, y1 - y0);
        // Samples the segment at most half a radius apart so no cell centre near the stroke is
        // skipped: with radius 40 px, a 100 px move gives 5 steps, which tests six points at 0,
        // 20, ... 100 px along it. A zero-length move still tests its one point.
        int steps = Math.max(1, (int) (length / (radius / 2)));
        for (int s = 0; s <= steps; s++) {
            float px = x0 + (x1 - x0) * s / steps;
            float py = y0 + (y1 - y0) * s / steps;
            for (int row = 0; row < GRID; row++) {
                for (int col = 0; col < GRID; col++) {
                    int cell = row * GRID + col;
                    // The flag check counts each cell once, so erasedCount never grows for a cell
                    // already cleared.
                    if (!erased[cell] && Math.hypot((col + 0.5f) * cellW - px, (row + 0.5f) * cellH - py) <= radius) {
                        erased[cell] = true;
                        erasedCount++;
                    }
                }
            }
        }
    }
}
