// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
// this app calls; no network, a load succeeds at once and calls the loaded callback.
package com.facebook.ads;

public interface Ad {
}
