/*
 * Robolectric tests of scheduling and taking a call. The detail screen's time buttons, behind the
 * camera permission, set an exact alarm whose pending intent opens the incoming-call screen. That
 * screen rings, shows a camera preview and hangs up by itself after 18 s; answering it opens the
 * video call screen, which loops the caller's video. Alarms are fired by hand through the shadow
 * alarm manager, and each started intent is built into its activity by the test.
 */
package com.valrolio.fakevideocall.girlfriendvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.valrolio.fakevideocall.girlfriendvideocall.dao.VideoCallRoomDatabase;

import fakecall.app.core.common.CallerDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    /**
     * JUnit builds a new instance for each test, so these fields belong to the current test's
     * application and alarm manager.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    /**
     * A built-in caller: its picture and video are resource names, not paths.
     */
    final CallerDetail jennifer = new CallerDetail("Jennifer", "01632 960171", "jennifer_i", "jennifer_v");

    @Before
    public void setUp() {
        // Clearing the singleton stops one test's database from reaching the next.
        VideoCallRoomDatabase.instance = null;
        // the host plays no media: every source is a one-minute clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // a call shows over the lock screen (the host fails a dismiss request with no callback
        // when there is no lock screen)
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
    }

    CallerDetailActivity detail(CallerDetail caller) {
        return Robolectric.buildActivity(CallerDetailActivity.class,
                new Intent().putExtra("extra_caller_detail", caller)).setup().get();
    }

    /**
     * The time buttons are behind the camera permission, which is granted up front here.
     */
    void tapWithCamera(CallerDetailActivity detail, int view) {
        CallerScreensTest.tapGranted(detail, view, Manifest.permission.CAMERA);
    }

    /** Schedules a call from caller in 2 s and fires the alarm; returns the intent it started. */
    Intent firedCall(CallerDetail caller) {
        // Whatever was started so far is cleared, so the only started activity read after the
        // alarm fires comes from the alarm's intent.
        tapWithCamera(detail(caller), R.id.llTwoSecs);
        shadowOf(app).clearNextStartedActivities();
        // Firing sends the alarm's pending intent, which starts the call screen.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void timeButtonSetsOneExactAlarmForTheCallScreen() {
        CallerDetailActivity detail = detail(jennifer);
        long now = System.currentTimeMillis();
        tapWithCamera(detail, R.id.llTwoSecs);
        assertEquals("Call start in 2 sec", ShadowToast.getTextOfLatestToast());
        // The 2-second button also starts the home screen.
        assertTrue(shadowOf(detail).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        tapWithCamera(detail, R.id.llFifteenMinutes);
        assertEquals("Call start in 15 min", ShadowToast.getTextOfLatestToast());
        // A second time button replaces the first alarm instead of adding another, so one alarm is
        // left.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 15 minutes is 900,000 ms; the 100 ms tolerance covers the time between reading now and
        // the tap.
        assertEquals(now + 900_000, alarm.getTriggerAtMs(), 100);
        // A window length of 0 means an exact alarm.
        assertEquals(0, alarm.getWindowLengthMs());
        Intent call = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        // The caller arrives wrapped in a bundle under the same key, not as a direct extra.
        CallerDetail sent = (CallerDetail) call.getBundleExtra("extra_caller_detail").getSerializable("extra_caller_detail");
        assertEquals("Jennifer", sent.name);
    }

    @Test
    public void setTimeOnlyTogglesTheExtraButtons() {
        CallerDetailActivity detail = detail(jennifer);
        View extra = detail.findViewById(R.id.llTimeButtons);
        // The starting visibility is read rather than assumed; two taps must restore it.
        int hidden = extra.getVisibility();
        tapWithCamera(detail, R.id.llSetTime);
        assertEquals(hidden == View.VISIBLE ? View.GONE : View.VISIBLE, extra.getVisibility());
        tapWithCamera(detail, R.id.llSetTime);
        assertEquals(hidden, extra.getVisibility());
        // Set time only toggles the extra buttons and never schedules a call.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void deniedCameraSchedulesNothing() {
        CallerDetailActivity detail = detail(jennifer);
        CallerScreensTest.tapAndDeny(detail, R.id.llTwoSecs);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // A denial leaves no alarm and no toast; after the rationale and a grant, the same tap
        // schedules exactly one alarm.
        assertNull(ShadowToast.getTextOfLatestToast());
        CallerScreensTest.tapAfterRationaleAndGrant(detail, R.id.llTwoSecs, Manifest.permission.CAMERA);
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void incomingCallRingsShowsTheCallerAndAnswerOpensTheVideoCall() {
        // The controller is kept so the test can pause and resume the call screen.
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class, firedCall(jennifer)).setup();
        CallActivity call = controller.get();

        assertEquals("Jennifer", ((TextView) call.findViewById(R.id.tvCallerName)).getText().toString());
        assertEquals(R.drawable.jennifer_i, shadowOf(((ImageView) call.findViewById(R.id.ivCaller)).getDrawable()).getCreatedFromResId());
        // The ringtone is the raw ring resource, playing in a loop.
        assertTrue(call.ringtonePlayer.isPlaying());
        assertTrue(call.ringtonePlayer.isLooping());
        assertEquals(R.raw.ring, shadowOf(call.ringtonePlayer).getSourceResId());
        assertTrue(call.cameraView.previewing);
        // Pausing must stop the camera preview; the screen is resumed before answering.
        controller.pause();
        assertFalse(call.cameraView.previewing);
        controller.resume();

        call.findViewById(R.id.ivAnswer).performClick();
        // Answer starts the video call with the same caller and finishes the ringing screen.
        Intent answered = shadowOf(call).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), answered.getComponent().getClassName());
        assertEquals("Jennifer", ((CallerDetail) answered.getSerializableExtra("extra_caller_detail")).name);
        assertTrue(call.isFinishing());
    }

    @Test
    public void incomingCallHangsUpAfter18sOrOnReject() {
        CallActivity call = Robolectric.buildActivity(CallActivity.class, firedCall(jennifer)).setup().get();
        // The call must still be up after 17 s of looper time and be finishing after 18 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17_000));
        assertFalse(call.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000));
        assertTrue(call.isFinishing());

        call = Robolectric.buildActivity(CallActivity.class, firedCall(jennifer)).setup().get();
        // Reject finishes the screen without starting the video call.
        call.findViewById(R.id.ivReject).performClick();
        assertTrue(call.isFinishing());
        assertNull(shadowOf(call).getNextStartedActivity());
    }

    @Test
    public void videoCallLoopsTheCallersVideoUntilEndCall() throws IOException {
        Intent answered = new Intent(app, CameraActivity.class).putExtra("extra_caller_detail", jennifer);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, answered).setup().get();
        VideoView video = camera.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(video);
        // A built-in caller's video plays from the raw resource of that name, through a resource
        // URI built from the package name.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.jennifer_v, shadow.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertTrue(camera.cameraView.previewing);
        // Stopping playback and then firing completion checks that completion restarts the video,
        // which keeps it looping.
        video.stopPlayback();
        shadow.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        camera.findViewById(R.id.ivCallEnd).performClick();
        assertTrue(camera.isFinishing());

        // A file-backed caller's video path is used unchanged as the video URI string.
        CallerDetail fromFile = CallerScreensTest.storedFileCaller("Ann");
        camera = Robolectric.buildActivity(CameraActivity.class, answered.putExtra("extra_caller_detail", fromFile)).setup().get();
        assertEquals(fromFile.videoPath, shadowOf((VideoView) camera.findViewById(R.id.videoView)).getVideoURIString());
    }
}
