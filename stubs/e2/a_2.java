// Stand-in for the ads SDK's interstitial ad (shrunk name), with no ad service behind it: a load
// always succeeds, and showing reports the ad shown, then dismissed, to the callback set on it.
package e2;

import android.app.Activity;
import android.content.Context;

public class a_2 {

    public v1.j_2 callback;

    public static void a(Context context, String adUnitId, v1.e_2 adRequest, b_2 loadCallback) {
        loadCallback.b(new a_2());
    }

    public void b(v1.j_2 fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    public void d(Activity activity) {
        if (callback != null) {
            callback.c();
            callback.a();
        }
    }
}
