/*
 * Shared no-op listener for the ads SDK initialization callback; the single static instance can be
 * passed wherever a completion listener is required and nothing needs to happen.
 */
package ui.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MainActivityTickListener implements OnInitializationCompleteListener {

    public static final MainActivityTickListener instance = new MainActivityTickListener();


    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // no action needed
    }
}
