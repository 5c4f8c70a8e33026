/*
 * Adapts two view-model static callbacks to java.util.function.Function: kind 0 passes a Boolean
 * to clearFavoritesOnLogout, any other kind passes a Throwable to onLogoutError.
 */
package unnamed;

import com.cynodor.app.ui.settings.SettingsViewModel;

import java.util.function.Function;

public final class SettingsAdapter implements Function {
    public final int kind;
    public final SettingsViewModel viewModel;

    public SettingsAdapter(final SettingsViewModel viewModel, final int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(final Object o) {
        // An input of the wrong type for the kind throws ClassCastException.
        switch (kind) {
            case 0:
                return SettingsViewModel.clearFavoritesOnLogout(viewModel, (java.lang.Boolean) o);
            default:
                return SettingsViewModel.onLogoutError(viewModel, (java.lang.Throwable) o);
        }
    }
}
