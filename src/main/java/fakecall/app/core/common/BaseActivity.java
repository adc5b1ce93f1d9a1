/*
 * Shared activity base whose ad hooks show nothing and hold nothing back: both boolean hooks
 * always return false and never call the listener they receive. loadAds and completeSetup have
 * empty bodies.
 */
package fakecall.app.core.common;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;

/**
 * Base of the app's screens. The ads service is a stand-in (stubs/) that never has an ad to show,
 * so showAd and deferAction answer false and the caller runs its action at once.
 */
public class BaseActivity extends AppCompatActivity {

    /** Returns whether an ad was shown; its listener then runs the action once the ad closes. */
    public boolean showAd(AdListener listener) {
        return false;
    }

    /** Returns whether the action waits for an ad; its listener then runs it once the ad closes. */
    public boolean deferAction(AdListener listener) {
        return false;
    }

    public void loadAds() {
    }

    public void completeSetup() {
    }
}
