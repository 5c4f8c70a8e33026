/*
 * Keeps a navigation bar's checked item in line with the NavController's current destination. As a
 * destination listener, it walks every menu item and checks the one whose id equals the
 * destination's id or the id of one of its parent graphs.
 */
package unnamed;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.navigation.NavigationBarView;

import java.lang.ref.WeakReference;

/**
 * The rail's menu sync: on each destination change the item of the destination, or of a graph that
 * holds it, is checked. navigation-ui 2.3.5 syncs only a BottomNavigationView or a NavigationView,
 * not a NavigationRailView. The view is held weakly; once it is gone the listener removes itself.
 */
public final class NavBarSyncListener implements NavController.OnDestinationChangedListener {
    public final WeakReference<? extends NavigationBarView> viewReference;
    public final NavController navController;

    public NavBarSyncListener(WeakReference<? extends NavigationBarView> viewReference, NavController navController) {
        this.viewReference = viewReference;
        this.navController = navController;
    }

    @Override
    public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination,
                                     @Nullable Bundle arguments) {
        NavigationBarView view = viewReference.get();
        if (view == null) {
            navController.removeOnDestinationChangedListener(this);
            return;
        }
        Menu menu = view.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Walks from the destination up through its parent graphs. For example, a screen
            // nested in a graph whose id is a menu item's id checks that item, so the tab stays
            // highlighted on nested screens.
            for (NavDestination d = destination; d != null; d = d.getParent()) {
                if (d.getId() == item.getItemId()) {
                    item.setChecked(true);
                    // Only the inner loop ends here, and the outer loop moves on to the next menu
                    // item. Nothing here unchecks the item that was checked before.
                    break;
                }
            }
        }
    }
}
