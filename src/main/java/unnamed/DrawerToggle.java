/*
 * Keeps an app bar in step with a drawer toggle for an AppCompatActivity. The base class is built
 * with the context reached through the activity's drawer toggle delegate. Indicator and title
 * changes go to the activity's support action bar. When the bar or the delegate is missing, the
 * methods call io.sentry.q6.f with the activity and a message and change nothing.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegateImpl;

import org.jetbrains.annotations.NotNull;

public final class DrawerToggle extends AppBarUpdater {

   public final AppCompatActivity activity;

   public DrawerToggle(@NotNull AppCompatActivity activity, @NotNull AppBarSettings config) {
      // The delegate is read within the super call because its theme context goes into the base
      // constructor.
      super(themeContextOf(activity), config);
      this.activity = activity;
   }

   /**
    * A null delegate goes to io.sentry.q6.f and then to throw null, which raises a
    * NullPointerException, so construction fails.
    */
   private static Context themeContextOf(AppCompatActivity activity) {
      final ToggleDelegate delegate = activity.getDrawerToggleDelegate();
      if (delegate == null) {
         io.sentry.q6.f(activity, " does not have an DrawerToggleDelegate set", "Activity ");
         throw null;
      }
      return ((AppCompatDelegateImpl.b) delegate).this$0.O();
   }

   @Override
   public void setIndicator(ArrowIcon indicator, int contentDescRes) {
      AppCompatActivity activity = this.activity;
      AppBar actionBar = activity.getSupportActionBar();
      if (actionBar != null) {
         // Up is enabled only when an indicator is given; a null indicator turns it off.
         actionBar.setUpEnabled(indicator != null);
         final ToggleDelegate delegate = activity.getDrawerToggleDelegate();
         if (delegate != null) {
            AppCompatDelegateImpl delegateImpl = ((AppCompatDelegateImpl.b) delegate).this$0;
            // R() runs before field q is read; if q is still null afterwards, neither the
            // indicator nor the description is applied.
            delegateImpl.R();
            AppBar delegateBar = delegateImpl.q;
            if (delegateBar != null) {
               delegateBar.setUpIndicator(indicator);
               delegateBar.setUpDescription(contentDescRes);
            }
         } else {
            io.sentry.q6.f(activity, " does not have an DrawerToggleDelegate set", "Activity ");
         }
      } else {
         io.sentry.q6.f(activity, " does not have an ActionBar set via setSupportActionBar()", "Activity ");
      }
   }

   @Override
   public void setTitle(String title) {
      AppCompatActivity activity = this.activity;
      AppBar actionBar = activity.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setTitle(title);
      } else {
         io.sentry.q6.f(activity, " does not have an ActionBar set via setSupportActionBar()", "Activity ");
      }
   }
}
