/*
 * Drives SplashActivity through Robolectric against a rebuilt database and the stub ads entry
 * point. The first test checks that the splash starts ads with the app id, seeds 11 callers once,
 * and opens CallerListActivity exactly 3500 ms after create. The second checks that back cancels
 * that pending start.
 */
package com.valrolio.fakevideocall.girlfriendvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.MobileAds;
import com.valrolio.fakevideocall.girlfriendvideocall.dao.VideoCallRoomDatabase;

import fakecall.app.core.common.data.CallerDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void freshDatabase() {
        // Forces getInstance to build the database again for this test instead of reusing one held
        // from an earlier test.
        VideoCallRoomDatabase.instance = null;
    }

    static CallerDao dao() {
        return VideoCallRoomDatabase.getInstance(RuntimeEnvironment.getApplication()).callerDao();
    }

    @Test
    public void splashSeedsTheCallersOnceThenOpensTheList() {
        // Cleared so that the later equality proves this splash called initialize.
        MobileAds.appId = null;
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        // checked before the first frame: the host runs a shimmer's endless animation only once
        assertTrue(((ShimmerFrameLayout) splash.findViewById(R.id.shimmer_view_container)).isShimmerStarted());
        // Marks the time just after create, which the 3500 ms delay is counted from.
        long created = SystemClock.uptimeMillis();
        controller.start().postCreate(null).resume().visible();
        assertEquals(splash.getString(R.string.admob_app_id), MobileAds.appId);
        assertEquals(11, dao().getAll().size());
        assertEquals("Jennifer", dao().getAll().get(0).name);

        // the first frames run the shimmer's animation, which moves the clock on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 3499 - SystemClock.uptimeMillis()));
        // At created + 3499 ms nothing has started; the single extra millisecond below reaches
        // 3500 ms and must start the list, which pins the delay exactly.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CallerListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second splash on the same database must not add the callers again.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(11, dao().getAll().size());
    }

    @Test
    public void backOnTheSplashClosesItAndCancelsTheStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        // Five seconds is well past the 3500 ms delay, so a start that was not cancelled would
        // have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
