package com.prilavo.manyi.library.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewFadeAnimationUtil {

    private static final long FADE_MS = 300;

    /**
     * Fades the view out, then hides it (GONE).
     */
    public static void inputLayoutAllFadeout(final View view) {
        view.animate().alpha(0f).setDuration(FADE_MS).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        });
    }

    /**
     * Shows the view and fades it in.
     */
    public static void inputLayoutAllFadeIn(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(FADE_MS).setListener(null);
    }

    /**
     * Slides the view up into place from one own height below.
     */
    public static void beginTranslationYAnimation(View view, int duration) {
        ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0f).setDuration(duration).start();
    }
}
