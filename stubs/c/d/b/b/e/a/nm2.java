/*
 * Stand-in for the ads service's entry point, under the shrunk name SplashActivity uses:
 * nm2.c().a(context, appId, listener) starts it. It keeps the app id it was started with and
 * never has an ad to show.
 */
package c.d.b.b.e.a;

import android.content.Context;

public class nm2 {
    private static final nm2 instance = new nm2();

    public String appId;

    public static nm2 c() {
        return instance;
    }

    public void a(Context context, String appId, Object listener) {
        this.appId = appId;
    }
}
