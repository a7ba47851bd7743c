// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
// this app calls; no network, a load succeeds at once and calls the loaded callback.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** A plain view that reads "Ad" once an ad is loaded. */
public class AdView extends TextView implements Ad {
    private AdListener listener;

    /**
     * Ignores placementId and adSize, which the real SDK uses to request and size the ad.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        setText("Ad");
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public void destroy() {
        listener = null;
    }
}
