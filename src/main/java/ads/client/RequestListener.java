package ads.client;

/**
 * Type that AdClientInterface names; it declares no calls of its own.
 */
public interface RequestListener {
}
