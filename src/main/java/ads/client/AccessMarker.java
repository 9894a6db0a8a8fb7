package ads.client;

/**
 * Marks constructors meant for this package only; never instantiated.
 */
public final class AccessMarker {
    /**
     * Private so that no instance can exist; the class is used only as a type.
     */
    private AccessMarker() {
    }
}
