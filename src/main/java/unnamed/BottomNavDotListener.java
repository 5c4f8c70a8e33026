/*
 * On every navigation change, clears the bottom-bar badge whose menu item id equals the id of the
 * new destination.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Destination listener of the bottom bar: visiting a tab clears that tab's badge dot, if any. */
public final class BottomNavDotListener implements NavController.OnDestinationChangedListener {
    public final BottomNavigationView bottomNav;

    public BottomNavDotListener(BottomNavigationView bottomNav) {
        this.bottomNav = bottomNav;
    }

    @Override
    public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination,
                                     @Nullable Bundle arguments) {
        // This clears a dot only when the menu item ids match the navigation graph's destination
        // ids, because the destination id is used directly as the item id.
        bottomNav.removeBadge(destination.getId());
    }
}
