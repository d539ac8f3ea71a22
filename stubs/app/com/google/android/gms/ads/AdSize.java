// Stand-in for the Google Mobile Ads SDK (ad service, not served here): called members only.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
