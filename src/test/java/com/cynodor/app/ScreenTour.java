/*
 * Walks the intro, home, search, gallery and title screens in order, saving a PNG of each once its
 * data has arrived. NATIVE graphics mode makes Robolectric rasterize real pixels, and the fixed
 * qualifiers give every run the same screen size and density. Each step waits for its list to fill
 * or its loading overlay to hide before save() draws the decor view into a bitmap. The title
 * screen's guid is read from the backend's data file so it matches what the backend serves.
 */
package com.cynodor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.testing.Wait;
import com.cynodor.app.ui.ficha.FichaActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the app the way the launcher does (IntroActivity), against the
 * replacement backend, follows it to the screens it reaches and saves a PNG of each in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ScreenTour {

    /**
     * Relative path, resolved against the test process's working directory.
     */
    private final File dir = new File("target/screens");

    @Test
    public void tour() throws Exception {
        dir.mkdirs();
        // Routes the app's log lines to standard output so they show up while the tour runs.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        save(intro, "1-intro");

        // IntroActivity starts MainActivity itself once its work ends; Robolectric only records
        // that intent, so the test waits for it, takes it and builds MainActivity from it so its
        // extras carry over.
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView home = main.findViewById(R.id.rvHome);
        // Waits for more than one item in the home list before the screenshot.
        Wait.until(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 1);
        save(main, "2-home");

        BottomNavigationView nav = main.findViewById(R.id.bottom_nav_view);
        nav.setSelectedItemId(R.id.nav_buscar);
        Wait.until(() -> {
            // Looked up on every poll because the search fragment's view may not exist yet just
            // after the selection.
            RecyclerView results = main.findViewById(R.id.rvResultados);
            return results != null && results.getAdapter() != null && results.getAdapter().getItemCount() > 0;
        });
        save(main, "3-search");
        nav.setSelectedItemId(R.id.nav_galeria);
        Wait.until(() -> main.findViewById(R.id.rvGaleria) != null);
        save(main, "4-mi-lista");

        Intent ficha = new Intent(main, FichaActivity.class).putExtra("extra_guid", firstHomeGuid());
        FichaActivity title = Robolectric.buildActivity(FichaActivity.class, ficha).setup().get();
        // The title screen is saved only after its loading overlay stops being visible.
        Wait.until(() -> title.findViewById(R.id.loadingOverlay).getVisibility() != View.VISIBLE);
        save(title, "5-title");
    }

    private String firstHomeGuid() throws Exception {
        // Read with the platform default charset, relative to the working directory.
        String data = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/backend/data.json")));
        // Captures the 36 lowercase hex-and-dash characters after the first "guid" key, the
        // textual UUID form. If nothing matches, group(1) throws IllegalStateException and the
        // tour fails.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"guid\"\\s*:\\s*\"([0-9a-f-]{36})\"").matcher(data);
        m.find();
        return m.group(1);
    }

    private void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Runs pending layout and posted updates so the drawing shows current content.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Uses the decor view's laid-out size; a zero width or height would make createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
