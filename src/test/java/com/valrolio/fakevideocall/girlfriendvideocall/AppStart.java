/*
 * Start-up smoke run that asserts nothing and only prints. A null launch intent, or a splash that
 * starts nothing, ends the run with a NullPointerException rather than a failed assertion.
 */
package com.valrolio.fakevideocall.girlfriendvideocall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Starts the app under Robolectric, its host: the manifest's launcher activity, as the launcher
 * would, lets the splash run out, then prints the screen it reaches and the callers listed there.
 * Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name is read from the manifest's launch intent, so the run follows whichever
        // activity is declared as the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName());
        // The splash must start its next screen within the 3.5 s of main-looper time advanced
        // here; otherwise next is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));

        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric only records the intent the splash started, so the next screen is built from
        // that intent here.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.rvContentList);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " (splash finished: " + splash.isFinishing() + ")");
        // Only the rows attached as children are printed; the tall 1200dp screen set in @Config
        // lets more rows be laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  caller: " + ((TextView) list.getChildAt(i).findViewById(R.id.tvCallerName)).getText());
        }
    }
}
