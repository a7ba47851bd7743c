// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this
// app calls; no network, a load succeeds at once.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * show() opens a plain dialog reading "Ad"; dismissing it calls onAdClosed of the listener set at
 * that moment. An ad shows once, then needs a new load.
 */
public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Unlike the SDK, this calls no onAdOpened when shown and needs no ad unit ID set first.
     */
    public void show() {
        loaded = false;
        Dialog dialog = new Dialog(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        dialog.setContentView(label);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        dialog.show();
    }
}
