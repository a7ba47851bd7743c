// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
// this app calls; no network, a load succeeds at once and calls the loaded callback.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * show() opens a plain dialog reading "Ad"; dismissing it calls onInterstitialDismissed of the
 * listener set at that moment. An ad shows once, then needs a new load.
 */
public class InterstitialAd implements Ad {
    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Always false here, while in the real SDK it turns true once a loaded ad expires without
     * being shown.
     */
    public boolean isAdInvalidated() {
        return false;
    }

    public void show() {
        loaded = false;
        Dialog dialog = new Dialog(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        dialog.setContentView(label);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onInterstitialDismissed(this);
            }
        });
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
        dialog.show();
    }
}
