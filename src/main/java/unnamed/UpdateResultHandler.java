/*
 * Receives the update check's outcome as an UpdateState and decides whether to show UpdateDialog.
 * accept only moves the work to the UI thread. handleResult then sorts the result into no-op cases
 * and the two update cases and reads the version info. When no dialog is already shown and the
 * activity can still take a fragment transaction, it builds the argument bundle and shows the
 * dialog under the tag UpdateDialog.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.cynodor.app.MainActivity;
import com.cynodor.app.dtos.UpdateVersionInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.Consumer;

/**
 * thenAccept of the update check (kind 2): shows UpdateDialog for an optional or forced update.
 * The check may complete off the main thread, so the result is handled on the UI thread.
 */
public final class UpdateResultHandler implements Consumer {
    public final int kind;
    public final InstallPermissionHelper helper;
    public final MainActivity activity;

    public UpdateResultHandler(int kind, InstallPermissionHelper helper, MainActivity activity) {
        this.kind = kind;
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        // The raw Consumer passes an Object, so a value that is not an UpdateState fails with
        // ClassCastException inside the posted runnable.
        activity.runOnUiThread(() -> handleResult((UpdateState) value));
    }

    public final void handleResult(UpdateState result) {
        // Used only as log text when a version name cannot be read.
        String fallback = "null";
        Log.d("UpdateManager",
                "Check completado, result: ".concat(result != null ? result.getClass().getSimpleName() : "null"));
        Log.d("UpdateManager",
                "handleResult() recibido: ".concat(result != null ? result.getClass().getSimpleName() : "null"));
        // Checked in order: null result, Play Store install, no update, then optional or
        // forced update. Only the last two can show a dialog.
        if (result == null) {
            Log.w("UpdateManager", "result es null, saliendo");
        } else if (result instanceof UpdateState.FromPlayStore) {
            Log.i("UpdateManager", "INSTALADA DESDE PLAY STORE - omitiendo actualizador");
        } else if (result instanceof UpdateState.NoUpdate) {
            Log.d("UpdateManager", "SIN ACTUALIZACI\u00d3N disponible");
        } else {
            UpdateVersionInfo info;
            if (result instanceof UpdateState.OptionalUpdate) {
                // Only the helper's context is used here, to read update_prefs.
                Context context = helper.context;
                // an optional update dismissed today is not offered again until tomorrow
                if (new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())
                        .equals(context.getSharedPreferences("update_prefs", 0).getString("dismissed_day", ""))) {
                    Log.d("UpdateManager", "Actualizaci\u00f3n opcional ya descartada hoy \u2014 omitiendo");
                    return;
                }
                info = ((UpdateState.OptionalUpdate) result).info;
                Log.d("UpdateManager",
                        new StringBuilder("ACTUALIZACI\u00d3N DISPONIBLE - version: ")
                                .append(info != null ? info.getVersionName() : fallback).toString());
            } else if (result instanceof UpdateState.ForcedUpdate) {
                info = ((UpdateState.ForcedUpdate) result).info;
                Log.w("UpdateManager",
                        new StringBuilder("ACTUALIZACI\u00d3N OBLIGATORIA - version: ")
                                .append(info != null ? info.getVersionName() : fallback).toString());
            } else {
                // Any other UpdateState subtype leaves info null and ends in the error log
                // below.
                info = null;
            }
            if (info == null) {
                Log.e("UpdateManager", "info es null, saliendo");
            } else if (activity.getSupportFragmentManager().findFragmentByTag("UpdateDialog") != null) {
                Log.w("UpdateManager", "Di\u00e1logo ya visible, omitiendo");
            } else if (!activity.isFinishing() && !activity.isDestroyed() && !activity.getSupportFragmentManager().isStateSaved()) {
                Log.i("UpdateManager",
                        "Mostrando di\u00e1logo de actualizaci\u00f3n - version: " + info.getVersionName()
                                + ", force: " + info.isForceUpdate());
                UpdateDialog dialog = new UpdateDialog();
                // These key names must stay in step with what UpdateDialog reads.
                Bundle bundle = new Bundle();
                bundle.putString("versionName", info.getVersionName());
                bundle.putString("changelog", info.getChangelog());
                bundle.putString("apkUrl", info.getApkUrl());
                bundle.putString("sha256", info.getSha256());
                bundle.putBoolean("forceUpdate", info.isForceUpdate());
                dialog.setArguments(bundle);
                // Shown under the tag that the duplicate check above looks for.
                dialog.show(activity.getSupportFragmentManager(), "UpdateDialog");
            } else {
                Log.w("UpdateManager", "Activity no apta para mostrar di\u00e1logo \u2014 omitiendo");
            }
        }
    }
}
