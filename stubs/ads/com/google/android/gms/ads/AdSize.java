// Stand-in for the Google Mobile Ads SDK's AdSize: only the smart banner, as tall as on a phone.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Fixed at 50 dp; the SDK's smart banner height depends on screen height.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
