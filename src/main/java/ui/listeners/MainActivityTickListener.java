package ui.listeners;

public final class MainActivityTickListener implements a2.b_2 {

    /**
     * Shared instance; the class keeps no state, so one suffices.
     */
    public static final MainActivityTickListener instance = new MainActivityTickListener();


    @Override
    public final void a(a2.a_2 status) {
        // no action needed
    }
}
