package c.d.b.c.v;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.FabTransformationBehavior;

import c.d.b.c.n.d_2;

/**
 * Sets the reveal info's value c to Float.MAX_VALUE once the animation has ended.
 */

public class c_2 extends AnimatorListenerAdapter {

    public final d_2 a;

    /**
     * The behavior argument is not kept; only the reveal widget is used when the animation ends.
     */
    public c_2(FabTransformationBehavior behavior, d_2 revealWidget) {

        this.a = revealWidget;
    }

    /**
     * Fetches, changes and sets back the reveal info, so the new c reaches the widget through
     * setRevealInfo.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        d_2.e revealInfo = a.getRevealInfo();
        revealInfo.c = Float.MAX_VALUE;
        a.setRevealInfo(revealInfo);
    }
}
