package ads.client;

/**
 * A request handed to an AdLoader.
 */
public class AdRequest {
}
