package unnamed;

import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.customview.widget.Openable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;

import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;

/**
 * Stand-in for navigation-ui's item listener (that artifact is not served): a tapped menu item
 * navigates to the destination with the same id. Kind 13 is the drawer's NavigationView, which
 * closes its drawer afterwards; kind 18 is the bottom bar or rail (navigationView null).
 */
public final class NavItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener,
        NavigationBarView.OnItemSelectedListener {
    public final int kind;
    public final NavController navController;
    public final NavigationView navigationView;

    public NavItemSelectedListener(int kind, NavController navController, NavigationView navigationView) {
        this.kind = kind;
        this.navController = navController;
        this.navigationView = navigationView;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        boolean handled = onNavDestinationSelected(item, navController);
        if (kind == 13 && handled) {
            ViewParent parent = navigationView.getParent();
            if (parent instanceof Openable) {
                ((Openable) parent).close();
            }
        }
        return handled;
    }

    /**
     * Navigates single-top to the item's destination. A primary item pops back to the graph's start
     * destination first, so the top-level destinations do not stack.
     */
    public static boolean onNavDestinationSelected(MenuItem item, NavController navController) {
        NavOptions.Builder builder = new NavOptions.Builder().setLaunchSingleTop(true);
        if ((item.getOrder() & Menu.CATEGORY_SECONDARY) == 0) {
            NavDestination start = navController.getGraph();
            while (start instanceof NavGraph) {
                start = ((NavGraph) start).findNode(((NavGraph) start).getStartDestination());
            }
            builder.setPopUpTo(start.getId(), false);
        }
        try {
            navController.navigate(item.getItemId(), null, builder.build());
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
