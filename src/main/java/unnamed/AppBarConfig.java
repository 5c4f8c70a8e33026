package unnamed;

import androidx.customview.widget.Openable;
import androidx.navigation.NavDestination;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for navigation-ui's AppBarConfiguration (that artifact is not served): the top-level
 * destinations, which show no Up arrow, and the optional drawer that Up opens at those
 * destinations.
 */
public final class AppBarConfig {
    public final Set<Integer> topLevelIds;
    public final Openable openableLayout;

    public AppBarConfig(Set<Integer> topLevelIds, Openable openableLayout) {
        this.topLevelIds = topLevelIds;
        this.openableLayout = openableLayout;
    }

    public boolean isTopLevelDestination(NavDestination destination) {
        return topLevelIds.contains(destination.getId());
    }

    public static final class Builder {
        public final Set<Integer> topLevelIds = new HashSet<>();
        public Openable drawerLayout;

        public Builder(int... topLevelIds) {
            for (int id : topLevelIds) {
                this.topLevelIds.add(id);
            }
        }

        public AppBarConfig build() {
            return new AppBarConfig(topLevelIds, drawerLayout);
        }
    }
}
