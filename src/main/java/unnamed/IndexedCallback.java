/*
 * One raw Function class serves two unrelated callers, and kind fixes how target and the argument
 * are cast. With kind 2, the argument is the Throwable from a failed classics page load, and the
 * activity's loading UI is reset on the main thread. With any other kind, target is an
 * UpdateChecker, and the server's UpdateVersionInfo becomes NoUpdate, OptionalUpdate or
 * ForcedUpdate by comparing version codes.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.pm.PackageInfoCompat;

import com.cynodor.app.MainSideViewActivity;
import com.cynodor.app.dtos.UpdateVersionInfo;

import java.util.function.Function;

/**
 * Function lambdas chosen by kind: 2 handles a failed classics page load (MainSideViewActivity),
 * 3 maps the server's UpdateVersionInfo to an UpdateState (UpdateChecker).
 */
public final class IndexedCallback implements Function {
    public final Object target;
    public final int kind;

    public IndexedCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.kind) {
            // Clearing the activity's loading flag lets another page load start after the failure.
            case 2: {
                MainSideViewActivity activity = (MainSideViewActivity) this.target;
                Throwable error = (Throwable) value;
                Log.e("MainSideViewActivity", "Error cargando películas: " + error.getMessage(), error);
                activity.runOnUiThread(() -> {
                    activity.progressBar.setVisibility(View.GONE);
                    activity.loading = false;
                    Toast.makeText(activity, "Error al cargar las películas", Toast.LENGTH_SHORT).show();
                });
                return null;
            }
            // default covers kind 3 and any other value; a target of the wrong type throws
            // ClassCastException.
            default: {
                UpdateChecker checker = (UpdateChecker) this.target;
                UpdateVersionInfo info = (UpdateVersionInfo) value;
                long installedVersionCode;
                try {
                    // PackageInfoCompat returns the installed version code as a long on every API
                    // level.
                    installedVersionCode = PackageInfoCompat.getLongVersionCode(checker.context
                            .getPackageManager().getPackageInfo(checker.context.getPackageName(), 0));
                } catch (Exception e) {
                    Log.e("UpdateChecker", "No se pudo leer la versión instalada: " + e.getMessage(), e);
                    // If the installed version cannot be read, 0 is used, so any server
                    // versionCode above 0 counts as an update.
                    installedVersionCode = 0;
                }
                Log.d("UpdateChecker", "Versión instalada: " + installedVersionCode
                        + ", servidor: " + (info != null ? info.getVersionCode() : "null"));
                // Only a newer versionCode is an update; forceUpdate makes it mandatory.
                if (info == null || info.getVersionCode() <= installedVersionCode) {
                    return new UpdateState.NoUpdate();
                }
                // Example: installed 42 and server 42 give NoUpdate, while server 43 gives
                // OptionalUpdate, or ForcedUpdate when forceUpdate is true.
                return info.isForceUpdate() ? new UpdateState.ForcedUpdate(info) : new UpdateState.OptionalUpdate(info);
            }
        }
    }
}
