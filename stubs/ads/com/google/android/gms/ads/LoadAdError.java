// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this
// app calls; no network, a load succeeds at once.
package com.google.android.gms.ads;

public class LoadAdError {
}
