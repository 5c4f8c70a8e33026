package com.cynodor.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.cynodor.app.testing.Backend;
import com.cynodor.app.testing.DeviceKeyStore;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The app as tests start it: CynodorApp, with the device's keystore stood in, the replacement backend
 * running, and WorkManager's process-wide instance cleared so that each test's app initializes its own.
 */
public class TestApp extends CynodorApp {

    @Override
    protected void attachBaseContext(Context base) {
        DeviceKeyStore.install();
        Backend.get();
        try {
            for (String name : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
                Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }

    /**
     * On a device the library's startup provider initializes WorkManager; Robolectric starts no providers.
     * The device is online: Robolectric's active network has no capabilities until a test gives them.
     */
    @Override
    public void onCreate() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(this, new Configuration.Builder().build());
        ConnectivityManager cm = getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        super.onCreate();
    }
}
