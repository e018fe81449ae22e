// Stand-in for the Google Mobile Ads SDK's full-screen ad: it keeps the request it was asked to load
// and counts the calls to show. No ad is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public AdRequest request;
    public int shown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public void show() {
        // Only counts; the SDK's show displays a loaded ad.
        shown++;
    }
}
