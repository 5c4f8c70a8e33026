/*
 * A static check that reads the status stored in ServiceState and the installed versionName, and
 * reports whether an update is required.
 */
package unnamed;

import android.content.Context;

import com.cynodor.app.dtos.EstadoServicioDto;

import java.math.BigDecimal;

/** Compares the installed version with the minimum that the last service status asked for. */
public final class VersionChecker {

    private VersionChecker() {
    }

    /**
     * Same rule as the intro's check: the status requires an update and the installed version is
     * lower than its version (decimal comparison, "1" when absent).
     */
    public static boolean isUpdateRequired(Context context) {
        EstadoServicioDto status = ServiceState.config;
        if (status == null || !status.isRequiereActualizacion()) return false;
        try {
            String local = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String remote = status.getVersionPlaystore() != null ? status.getVersionPlaystore() : "1";
            // BigDecimal compares by numeric value, not by dotted version order. Installed "1.10"
            // against required "1.9" gives 1.10 < 1.90, so an update is required. "1.0" against
            // "1" compares equal, so none is.
            return new BigDecimal(local.trim()).compareTo(new BigDecimal(remote.trim())) < 0;
        } catch (Exception e) {
            return false;
        }
    }
}
