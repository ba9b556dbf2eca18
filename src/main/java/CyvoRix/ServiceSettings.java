/*
 * Pairs a service provider with optional options. clone copies the provider through its own clone
 * and copies the options only when present, so a clone of settings without options keeps null.
 */
package CyvoRix;

/**
 * Holds a provider and its optional options.
 */
public class ServiceSettings implements Value {

    private final Provider<Service> provider;
    private Options options;

    public ServiceSettings(Provider<Service> provider) {
        this(provider, null);
    }

    public ServiceSettings(Provider<Service> provider, Options options) {
        super();
        this.provider = provider;
        this.options = options;
    }

    public Provider<Service> getProvider() {
        return provider;
    }

    public Options getOptions() {
        return options;
    }

    @Override
    public Object clone() {
        ServiceSettings clone = new ServiceSettings((Provider<Service>) provider.clone());
        if (options != null) {
            clone.options = (Options) options.clone();
        }
        return clone;
    }
}
