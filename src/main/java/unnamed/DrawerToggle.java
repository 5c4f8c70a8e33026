package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import org.jetbrains.annotations.NotNull;

/**
 * Stand-in for navigation-ui's ActionBarOnDestinationChangedListener (that artifact is not
 * served): on each destination change the action bar shows the destination's label, and an Up
 * arrow except at top-level destinations, where a drawer, if any, gets the drawer icon.
 */
public final class DrawerToggle implements NavController.OnDestinationChangedListener {

   public final AppCompatActivity activity;
   public final AppBarConfig config;
   public final Context themeContext;
   public DrawerArrowDrawable arrow;

   public DrawerToggle(@NotNull AppCompatActivity activity, @NotNull AppBarConfig config) {
      // The delegate's theme context is the one the arrow icon is drawn with.
      final ActionBarDrawerToggle.Delegate delegate = activity.getDrawerToggleDelegate();
      if (delegate == null) {
         // Construction always ends here when the activity has no delegate.
         throw new IllegalStateException("Activity " + activity + " does not have an DrawerToggleDelegate set");
      }
      this.themeContext = delegate.getActionBarThemedContext();
      this.config = config;
      this.activity = activity;
   }

   @Override
   public void onDestinationChanged(@NotNull NavController controller, @NotNull NavDestination destination, Bundle arguments) {
      CharSequence label = destination.getLabel();
      if (label != null) {
         setTitle(label.toString());
      }
      boolean topLevel = config.isTopLevelDestination(destination);
      if (config.openableLayout == null && topLevel) {
         setIndicator(null, 0);
      } else {
         if (arrow == null) {
            arrow = new DrawerArrowDrawable(themeContext);
         }
         // Progress 0 draws the drawer icon, 1 the Up arrow.
         arrow.setProgress(topLevel ? 0f : 1f);
         setIndicator(arrow, 0);
      }
   }

   public void setIndicator(Drawable indicator, int contentDescRes) {
      AppCompatActivity activity = this.activity;
      ActionBar actionBar = activity.getSupportActionBar();
      if (actionBar != null) {
         // The up button is enabled only when an indicator is given; null disables it.
         actionBar.setDisplayHomeAsUpEnabled(indicator != null);
         final ActionBarDrawerToggle.Delegate delegate = activity.getDrawerToggleDelegate();
         if (delegate != null) {
            delegate.setActionBarUpIndicator(indicator, contentDescRes);
         } else {
            Errors.e("Activity " + activity + " does not have an DrawerToggleDelegate set");
         }
      } else {
         // Without a support action bar, nothing is changed apart from this report.
         Errors.e("Activity " + activity + " does not have an ActionBar set via setSupportActionBar()");
      }
   }

   public void setTitle(String title) {
      AppCompatActivity activity = this.activity;
      ActionBar actionBar = activity.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setTitle(title);
      } else {
         // Without a support action bar, the title is not set.
         Errors.e("Activity " + activity + " does not have an ActionBar set via setSupportActionBar()");
      }
   }
}
