// Stand-in for the ads SDK's banner view (no ad service here): a plain view that accepts a load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner for the request; the stand-in has nothing to show. */
    public void loadAd(AdRequest adRequest) {
    }
}
