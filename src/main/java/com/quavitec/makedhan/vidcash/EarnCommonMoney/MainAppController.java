package com.quavitec.makedhan.vidcash.EarnCommonMoney;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.quavitec.makedhan.vidcash.R;

import java.util.ArrayList;

import unnamed.CategoryItem;

/**
 * The application: keeps the video categories loaded by NewVideoSplash and hands out the
 * sounds and button pulses the earning screens play.
 */
public class MainAppController extends Application {

    private static MainAppController instance;

    public ArrayList<CategoryItem> categoryList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MainAppController getInstance() {
        return instance;
    }

    public static MediaPlayer getWinPlayer() {
        return MediaPlayer.create(instance, R.raw.dialog);
    }

    public static MediaPlayer getCoinPlayer() {
        return MediaPlayer.create(instance, R.raw.click);
    }

    // A short pulse: the view grows by a tenth and settles back
    public static Animator createButtonAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(pulse(view, "scaleX"), pulse(view, "scaleY"));
        return set;
    }

    // The same pulse on the button, with its label fading out and in
    public static Animator createButtonTextAnimator(View view, TextView textView) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(createButtonAnimator(view), ObjectAnimator.ofFloat(textView, "alpha", 1f, 0.4f, 1f).setDuration(300));
        return set;
    }

    private static Animator pulse(View view, String property) {
        return ObjectAnimator.ofFloat(view, property, 1f, 1.1f, 1f).setDuration(300);
    }
}
