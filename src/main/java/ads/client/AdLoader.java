package ads.client;

/**
 * Loads ads for one ad unit.
 */
public interface AdLoader {
    void loadAd(AdRequest adRequest);

    String getAdapterVersion();

    String getAdUnitId();

    /**
     * The lite loaders return false here even after loadAd.
     */
    boolean isAdReady();

    void reportLoadFailure(AdRequest adRequest, int requestId);
}
