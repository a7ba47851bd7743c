// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this
// app calls; no network, a load succeeds at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

/** A plain view that reads "Ad" once an ad is loaded. */
public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Unlike the SDK's, this works with no ad size or unit ID set.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
    }

    public void destroy() {
    }
}
