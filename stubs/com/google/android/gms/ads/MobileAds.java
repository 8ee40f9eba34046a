// Stand-in for the ads SDK's initialise call (no ad service here): it reports completion at once.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, a2.b_2 listener) {
        listener.a(new a2.a_2());
    }
}
