/*
 * Robolectric test that runs a real ValueAnimator with a FullRevealListener attached to a laid-out
 * circular reveal frame layout, and checks the reveal radius before and after the animation ends.
 */
package com.google.android.material.transformation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.os.Looper;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;
import com.google.android.material.circularreveal.CircularRevealWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FullRevealListenerTest {

    @Test
    public void endedAnimationRevealsTheWholeWidget() {
        CircularRevealFrameLayout widget = new CircularRevealFrameLayout(RuntimeEnvironment.getApplication());
        widget.layout(0, 0, 60, 80);
        // Starts from a 5-pixel radius centred on the top-left corner, so any later change to the
        // radius comes from the listener.
        widget.setRevealInfo(new CircularRevealWidget.RevealInfo(0, 0, 5));
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addListener(new FullRevealListener(null, widget));

        animator.start();
        // Right after start the radius is unchanged, because the listener acts only on
        // onAnimationEnd.
        assertEquals(5, widget.getRevealInfo().radius, 0);
        // A second of main-looper time runs the animator to its end, which fires onAnimationEnd.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // An unbounded radius reaches the furthest corner: (60, 80) from (0, 0)
        assertEquals(100, widget.getRevealInfo().radius, 0.01);
    }
}
