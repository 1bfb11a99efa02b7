package com.quavitec.makedhan.vidcash.SlotMachine;

import android.os.Handler;
import android.widget.Scroller;

/**
 * Handles the scrolling of the items.
 * 
 */
public class ScrollAnimator implements Runnable {
	
	public interface ScrollAnimatorListener
	{
		void onScrolled(int currentValue);
		void onScrollFinished();
	}
	
	private Scroller scroller;
	private Handler handler;
	int lastOffset;
	private ScrollAnimatorListener listener;
	private int lastTarget;
	private int targetOffset;

	public ScrollAnimator(Scroller scroller, Handler handler, ScrollAnimatorListener listener) {
		this.scroller = scroller;
		this.handler = handler;
		this.listener = listener;
	}
	
	/**
	 * Starts the scrolling.
	 * @param offset Number of pixels to scroll by on Y axis
	 * @param duration How long to scroll for
	 */
	public void startScroll(int offset, int duration)
	{
		targetOffset = offset;
		scroller.forceFinished(true);
		scroller.startScroll(0, 0, 0, offset, duration);
		handler.post(this);
	}

	@Override
	public void run() {
		scroller.computeScrollOffset();
		int currentOffset = scroller.getCurrY();
		int diff = currentOffset - lastOffset;
		lastOffset = currentOffset;
		
		if(Math.abs(diff) != lastTarget && diff != 0)
		{
			listener.onScrolled(diff);				
		}
		
		if(!scroller.isFinished())
		{
			handler.post(this);
		}
		else
		{
			lastTarget = targetOffset;
			listener.onScrollFinished();
		}
	}
	
}
