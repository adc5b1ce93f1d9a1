package c.d.b.c.v;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.FabTransformationBehavior;

import com.google.android.material.circularreveal.CircularRevealWidget;

/**
 * Sets the reveal info's radius to Float.MAX_VALUE (unbounded) once the animation has ended.
 */

public class c_2 extends AnimatorListenerAdapter {

    public final CircularRevealWidget a;

    /**
     * The behavior argument is not kept; only the reveal widget is used when the animation ends.
     */
    public c_2(FabTransformationBehavior behavior, CircularRevealWidget revealWidget) {

        this.a = revealWidget;
    }

    /**
     * Fetches, changes and sets back the reveal info, so the new radius reaches the widget through
     * setRevealInfo.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        CircularRevealWidget.RevealInfo revealInfo = a.getRevealInfo();
        revealInfo.radius = Float.MAX_VALUE;
        a.setRevealInfo(revealInfo);
    }
}
