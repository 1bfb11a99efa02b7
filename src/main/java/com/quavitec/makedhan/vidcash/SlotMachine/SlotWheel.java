/*
 * A looping vertical reel. Its children are measured to an equal share of the height and laid out
 * from one wrapping pixel offset, so scrolling past the last item brings the first back. The wheel
 * registers itself as the ScrollAnimator's listener: onScrolled adds each reported value to the
 * offset and lays the children out again, and onScrollFinished maps the final offset to the item
 * under the middle line. The animator's handler delays every message by one frame, except those
 * sent while startSpin is starting the scroll.
 */
package com.quavitec.makedhan.vidcash.SlotMachine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.List;

/**
 * One reel of the slot machine: its items' views stacked in a loop, of which
 * numberOfVisibleItems show at a time. startSpin scrolls the loop up through ScrollAnimator;
 * when it stops, the item on the middle line of the view is reported, numbered from 1.
 */
public class SlotWheel extends ViewGroup implements ScrollAnimator.ScrollAnimatorListener {

    public interface ScrollFinishedListener {
        void onScrollFinished(int index);
    }

    /** Later animation steps run one a frame (about 60 a second); the first runs at once. */
    private static final int FRAME_MILLIS = 16;

    private final ScrollAnimator animator;
    private ScrollFinishedListener scrollFinishedListener;
    private int numberOfVisibleItems = 1;
    /**
     * Pixels scrolled, kept in [0, itemHeight * childCount) by onScrolled; item i sits i *
     * itemHeight - offset from the top, wrapped around the loop.
     */
    private int offset;
    private boolean spinStarting;

    public SlotWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        Handler frameHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                // Only messages sent during startSpin's call to startScroll keep their own time;
                // all others are pushed back FRAME_MILLIS.
                return super.sendMessageAtTime(msg, spinStarting ? uptimeMillis : uptimeMillis + FRAME_MILLIS);
            }
        };
        animator = new ScrollAnimator(new Scroller(context), frameHandler, this);
    }

    public void setSlotItems(List<SlotItem> items) {
        removeAllViews();
        for (SlotItem item : items) {
            addView(item.createView());
        }
    }

    public void setNumberOfVisibleItems(int count) {
        numberOfVisibleItems = count;
        requestLayout();
    }

    public void setScrollFinishedListener(ScrollFinishedListener listener) {
        scrollFinishedListener = listener;
    }

    /**
     * Scrolls the items by offset pixels over duration milliseconds.
     */
    public void startSpin(int offset, int duration) {
        // True only while startScroll runs, so the handler leaves the messages sent during it
        // undelayed.
        spinStarting = true;
        animator.startScroll(offset, duration);
        spinStarting = false;
    }

    private int getItemHeight() {
        // An integer share of the height, so numberOfVisibleItems must be at least 1.
        return getHeight() / numberOfVisibleItems;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() / numberOfVisibleItems, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems();
    }

    private void layoutItems() {
        int itemHeight = getItemHeight();
        int total = itemHeight * getChildCount();
        if (total == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Wraps the top into [0, total), negative values included; a top beyond total -
            // itemHeight is then moved above the view, so tops lie in (-itemHeight, total -
            // itemHeight]. With itemHeight 100, five items and offset 130, item 0 gets 370, item 1
            // gets -30 (partly above the top) and item 2 gets 70.
            int top = ((i * itemHeight - offset) % total + total) % total;
            if (top > total - itemHeight) {
                top -= total;
            }
            View child = getChildAt(i);
            child.layout(0, top, getWidth(), top + itemHeight);
        }
        invalidate();
    }

    @Override
    public void onScrolled(int currentValue) {
        offset += currentValue;
        int total = getItemHeight() * getChildCount();
        if (total > 0) {
            // The double modulo keeps the offset non-negative when a value is negative, e.g. -30
            // in a 500 px loop becomes 470.
            offset = (offset % total + total) % total;
        }
        layoutItems();
    }

    @Override
    public void onScrollFinished() {
        int itemHeight = Math.max(1, getItemHeight());
        int count = Math.max(1, getChildCount());
        // Picks the item covering the middle line. Height 300 with three visible items gives
        // itemHeight 100; with five items and offset 130, (130 + 150) / 100 = 2, reported as 3.
        // The max(1) guards prevent division by zero before layout or with no items.
        int index = ((offset + getHeight() / 2) / itemHeight) % count;
        if (scrollFinishedListener != null) {
            scrollFinishedListener.onScrollFinished(index + 1);
        }
    }
}
