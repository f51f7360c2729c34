// Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here: a
// full-screen ad that fills at once when loaded, and when shown is closed at once by the user.
package com.facebook.ads;

import android.content.Context;

/**
 * Fires each callback synchronously inside loadAd and show, where the SDK calls back later.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        listener.onInterstitialDisplayed(this);
        loaded = false;
        listener.onInterstitialDismissed(this);
    }
}
