package unnamed;

/**
 * Lets callers register and unregister listeners that are notified on configuration changes.
 */
public interface OnConfigurationChangedProvider {
    void addOnConfigurationChangedListener(ValueConsumer listener);

    void removeOnConfigurationChangedListener(ValueConsumer listener);
}
