// Stand-in for the ads SDK's interstitial load callback (shrunk name).
package e2;

public abstract class b_2 {

    /** Loaded: the argument is the new interstitial, an e2.a_2. */
    public abstract void b(Object interstitialAd);

    /** The load failed. */
    public abstract void a(v1.k_2 loadAdError);
}
