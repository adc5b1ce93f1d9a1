/*
 * Stand-in for the ads library's listener: onAdClosed() runs the screen's action once an ad is
 * closed. The ads service is not rebuilt, so no ad ever closes.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
