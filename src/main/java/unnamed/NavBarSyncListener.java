package unnamed;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

/**
 * Stand-in for navigation-ui's menu sync (that artifact is not served): on each destination change
 * the item of the destination, or of a graph that holds it, is checked in the bottom bar, rail or
 * NavigationView. The view is held weakly; once it is gone the listener removes itself.
 */
public final class NavBarSyncListener implements NavController.OnDestinationChangedListener {
    public final WeakReference<? extends View> viewReference;
    public final NavController navController;

    public NavBarSyncListener(WeakReference<? extends View> viewReference, NavController navController) {
        this.viewReference = viewReference;
        this.navController = navController;
    }

    @Override
    public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination,
                                     @Nullable Bundle arguments) {
        View view = viewReference.get();
        if (view == null) {
            navController.removeOnDestinationChangedListener(this);
            return;
        }
        Menu menu = view instanceof NavigationView
                ? ((NavigationView) view).getMenu() : ((NavigationBarView) view).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            for (NavDestination d = destination; d != null; d = d.getParent()) {
                if (d.getId() == item.getItemId()) {
                    item.setChecked(true);
                    break;
                }
            }
        }
    }
}
