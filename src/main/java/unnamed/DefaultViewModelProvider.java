/*
 * Declares accessors for a default view-model factory and its creation extras.
 */
package unnamed;

public interface DefaultViewModelProvider {
    ViewModelFactory getDefaultViewModelProviderFactory();

    ViewModelCreationExtras getDefaultViewModelCreationExtras();
}
