/*
 * Checks that the application object and its REST service and database exist at start, that
 * IntroActivity shows its version line and uses the app-wide REST service, and that the TV
 * launcher intent resolves to IntroActivity.
 */
package com.cynodor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.widget.TextView;

import com.cynodor.app.database.IAppDatabase;
import com.cynodor.app.network.api.IRestService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsAndIntroShowsItsFirstScreen() {
        CynodorApp app = CynodorApp.get();
        // CynodorApp.get() hands out the very application Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertNotNull(app.getRestService());
        assertNotNull(app.getAppDatabase());

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

        assertEquals("v1.0 (1)", ((TextView) intro.findViewById(R.id.txtVersion)).getText().toString());
        // assertSame proves the intro holds the app-wide instance rather than one of its own.
        assertSame(app.getRestService(), intro.restService);
    }

    @Test
    public void tvLauncherStartsIntro() {
        Intent tv = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves against the manifest's intent filters, so this only passes if IntroActivity
        // declares the leanback launcher category.
        assertEquals(IntroActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(tv, 0).activityInfo.name);
    }
}
