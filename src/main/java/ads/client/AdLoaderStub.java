package ads.client;

/**
 * Base of the loaders that AdLoaderBuilderStub creates.
 */
public abstract class AdLoaderStub implements AdLoader {
    /**
     * Protected, so loaders are created only through subclasses.
     */
    protected AdLoaderStub() {
    }
}
