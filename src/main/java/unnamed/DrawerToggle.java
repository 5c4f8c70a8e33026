package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegateImpl;

import org.jetbrains.annotations.NotNull;

public final class DrawerToggle extends AppBarUpdater {

   public final AppCompatActivity activity;

   public DrawerToggle(@NotNull AppCompatActivity activity, @NotNull AppBarSettings config) {
      // The delegate is read before super because its theme context goes into the base
      // constructor.
      final ToggleDelegate delegate = activity.getDrawerToggleDelegate();
      if (delegate == null) {
         io.sentry.q6.f(activity, " does not have an DrawerToggleDelegate set", "Activity ");
         // Construction always ends here when the activity has no delegate.
         throw null;
      }
      Context themeContext = ((AppCompatDelegateImpl.b) delegate).this$0.O();
      super(themeContext, config);
      this.activity = activity;
   }

   @Override
   public void setIndicator(ArrowIcon indicator, int contentDescRes) {
      AppCompatActivity activity = this.activity;
      AppBar actionBar = activity.getSupportActionBar();
      if (actionBar != null) {
         // The up button is enabled only when an indicator is given; null disables it.
         actionBar.setUpEnabled(indicator != null);
         final ToggleDelegate delegate = activity.getDrawerToggleDelegate();
         if (delegate != null) {
            AppCompatDelegateImpl delegateImpl = ((AppCompatDelegateImpl.b) delegate).this$0;
            delegateImpl.R();
            AppBar delegateBar = delegateImpl.q;
            // The indicator and its description are applied only when the delegate has its own
            // bar.
            if (delegateBar != null) {
               delegateBar.setUpIndicator(indicator);
               delegateBar.setUpDescription(contentDescRes);
            }
         } else {
            io.sentry.q6.f(activity, " does not have an DrawerToggleDelegate set", "Activity ");
         }
      } else {
         // Without a support action bar, nothing is changed apart from this report.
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
         // Without a support action bar, the title is not set.
         io.sentry.q6.f(activity, " does not have an ActionBar set via setSupportActionBar()", "Activity ");
      }
   }
}
