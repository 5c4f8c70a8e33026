/*
 * Resets process-wide state in attachBaseContext before CynodorApp's own start code runs, then in
 * onCreate initializes WorkManager and reports the active network as online before calling the
 * parent's onCreate.
 */
package com.cynodor.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.core.content.FileProvider;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.cynodor.app.database.AppRoomDatabase;
import com.cynodor.app.testing.Backend;
import com.cynodor.app.testing.DeviceKeyStore;
import com.cynodor.app.workers.NotificationHubManager;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The app as tests start it: CynodorApp, with the device's keystore stood in, the replacement backend
 * running, and the process-wide instances (WorkManager's, the Room database, the hub manager, FileProvider's
 * roots) cleared, so that each test's app starts as a new process does.
 */
public class TestApp extends CynodorApp {

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before super.attachBaseContext so the app's own start code already finds the
        // keystore and backend in place.
        DeviceKeyStore.install();
        Backend.get();
        try {
            // WorkManager keeps its instance in two static fields; both are cleared so the
            // initialize call in onCreate builds a new one for this test's context.
            clear(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance");
            clear(androidx.work.impl.WorkManagerImpl.class, "sDelegatedInstance");
            // Dropped, not closed: the previous test's start-up reads may still hold it.
            clear(AppRoomDatabase.class, "INSTANCE");
            // The previous test's hub is disconnected as well as dropped, so it stops before the
            // new app makes its own.
            Object hub = clear(NotificationHubManager.class, "instance");
            if (hub != null) ((NotificationHubManager) hub).disconnect();
            // FileProvider caches each authority's path roots in a static map; clearing it makes
            // roots be worked out again from this test's directories, and it is cleared under the
            // map's own lock.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            synchronized (roots.get(null)) {
                ((Map<?, ?>) roots.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure, such as a field renamed in a library, stops start-up instead
            // of leaving a test with stale state.
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }

    /**
     * Sets the static field to null and returns its old value so the caller can shut that instance
     * down.
     */
    private static Object clear(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        Object previous = field.get(null);
        field.set(null, null);
        return previous;
    }

    /**
     * On a device the library's startup provider initializes WorkManager; Robolectric starts no providers.
     * The device is online: Robolectric's active network has no capabilities until a test gives them.
     */
    @Override
    public void onCreate() {
        // WorkManager.initialize throws IllegalStateException if called a second time, hence the
        // guard.
        if (!WorkManager.isInitialized()) WorkManager.initialize(this, new Configuration.Builder().build());
        ConnectivityManager cm = getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Set on the current active network before super.onCreate, so start code checking
        // connectivity sees internet and validated capabilities.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        super.onCreate();
    }
}
