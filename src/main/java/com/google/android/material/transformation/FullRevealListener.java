/*
 * Animator listener that, once an animation ends, opens a circular reveal widget's clip radius to
 * Float.MAX_VALUE, so the widget stays fully shown after the reveal. It reads the widget's current
 * reveal info, edits only the radius and passes the same object back.
 */
package com.google.android.material.transformation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;

/**
 * Sets the reveal info's radius to Float.MAX_VALUE (unbounded) once the animation has ended.
 */

public class FullRevealListener extends AnimatorListenerAdapter {

    public final CircularRevealWidget revealWidget;

    /**
     * The behavior argument is not kept; only the reveal widget is used when the animation ends.
     */
    public FullRevealListener(FabTransformationBehavior behavior, CircularRevealWidget revealWidget) {

        this.revealWidget = revealWidget;
    }

    /**
     * Fetches, changes and sets back the reveal info, so the new radius reaches the widget through
     * setRevealInfo.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        CircularRevealWidget.RevealInfo revealInfo = revealWidget.getRevealInfo();
        // No view is as large as Float.MAX_VALUE, so nothing is clipped any more; the test reads
        // the radius back as the distance to the widget's furthest corner.
        revealInfo.radius = Float.MAX_VALUE;
        revealWidget.setRevealInfo(revealInfo);
    }
}
