/*
 * Click listener for the settings screen that hands the fragment and the clicked view to a static
 * handler: kind 0 goes to onLoginClick, and any other kind goes to onLogoutClick.
 */
package unnamed;

import android.view.View;

import com.cynodor.app.ui.settings.SettingsFragment;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsFragment owner;

    /**
     * The same class serves both buttons; only the kind passed here decides the action.
     */
    public SettingsClickListener(SettingsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        SettingsFragment settingsFragment = this.owner;
        switch (i) {
            case 0:
                SettingsFragment.onLoginClick(settingsFragment, view);
                return;
            default:
                SettingsFragment.onLogoutClick(settingsFragment, view);
                return;
        }
    }
}
