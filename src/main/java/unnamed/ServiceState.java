/*
 * Holds the service status in static volatile fields for the whole process, so a value written on
 * one thread is seen by the screens that read it later.
 */
package unnamed;

import com.cynodor.app.dtos.EstadoServicioDto;

/** What the intro's service check learned, kept for the screens that follow. */
public final class ServiceState {

    /** True when the status said "BloqueoRegional": the classics screen opens instead of MainActivity. */
    public static volatile boolean regionBlocked;

    /** The last service status received. */
    public static volatile EstadoServicioDto config;

    private ServiceState() {
    }
}
