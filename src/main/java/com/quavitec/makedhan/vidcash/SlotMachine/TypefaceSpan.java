package com.quavitec.makedhan.vidcash.SlotMachine;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import android.util.LruCache;

public class TypefaceSpan extends MetricAffectingSpan {
	/** Unused typeface cache. */
	private static LruCache<String, Typeface> typefaceCache =
			new LruCache<String, Typeface>(12);
	
	/** Never assigned, so the paint falls back to the default typeface. */
	private Typeface typeface;

	/**
	 * Loads no typeface.
	 */
	public TypefaceSpan(Context context) {
	}

	@Override
	public void updateMeasureState(TextPaint p) {
		p.setTypeface(typeface);

		p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		tp.setTypeface(typeface);

		tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}
}
