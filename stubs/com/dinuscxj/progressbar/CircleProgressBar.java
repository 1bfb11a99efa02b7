// Stand-in for com.dinuscxj:circleprogressbar's CircleProgressBar (not served here): a round
// progress view. With a line count it draws that many short lines around a circle, those within
// progress/max in the progress colour (start to end colour) and the rest in the background colour;
// with no line count it draws a ring with an arc of progress/max.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

    /**
     * Progress is clamped to 0..100 against this fixed maximum, whereas the library's
     * CircleProgressBar has a settable maximum through setMax.
     */
    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private int lineCount;
    private float lineWidth = 4f;
    private float progressStrokeWidth = 4f;
    private int progressBackgroundColor = Color.LTGRAY;
    private int progressStartColor = Color.BLUE;
    private int progressEndColor = Color.BLUE;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setProgressStrokeWidth(float width) {
        progressStrokeWidth = width;
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        progressBackgroundColor = color;
        invalidate();
    }

    public void setProgressStartColor(int color) {
        progressStartColor = color;
        invalidate();
    }

    public void setProgressEndColor(int color) {
        progressEndColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - Math.max(lineWidth, progressStrokeWidth);
        if (radius <= 0) {
            return;
        }
        paint.setStrokeWidth(progressStrokeWidth);
        if (lineCount > 0) {
            int lit = lineCount * progress / MAX;
            float inner = radius - lineWidth * 2;
            for (int i = 0; i < lineCount; i++) {
                double angle = Math.toRadians(360.0 * i / lineCount - 90);
                float cos = (float) Math.cos(angle);
                float sin = (float) Math.sin(angle);
                paint.setColor(i < lit ? mix(i / (float) lineCount) : progressBackgroundColor);
                canvas.drawLine(cx + inner * cos, cy + inner * sin, cx + radius * cos, cy + radius * sin, paint);
            }
        } else {
            bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setColor(progressBackgroundColor);
            canvas.drawArc(bounds, 0, 360, false, paint);
            paint.setColor(mix(0.5f));
            canvas.drawArc(bounds, -90, 360f * progress / MAX, false, paint);
        }
    }

    /** The progress colour at a fraction of the way from the start colour to the end colour. */
    private int mix(float f) {
        return Color.argb(
                (int) (Color.alpha(progressStartColor) + f * (Color.alpha(progressEndColor) - Color.alpha(progressStartColor))),
                (int) (Color.red(progressStartColor) + f * (Color.red(progressEndColor) - Color.red(progressStartColor))),
                (int) (Color.green(progressStartColor) + f * (Color.green(progressEndColor) - Color.green(progressStartColor))),
                (int) (Color.blue(progressStartColor) + f * (Color.blue(progressEndColor) - Color.blue(progressStartColor))));
    }
}
