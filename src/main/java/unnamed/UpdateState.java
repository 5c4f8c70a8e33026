package unnamed;

import com.cynodor.app.dtos.UpdateVersionInfo;

//UpdateState
public abstract class UpdateState {
    /**
     * The private constructor limits subclasses to the nested ones, so these four states are the
     * whole set.
     */
    private UpdateState() {}

    public static final class UpdateIdle extends UpdateState {}

    /**
     * Available and Ready carry version info; Idle and Failed carry none.
     */
    public static final class UpdateAvailable extends UpdateState {
        public final UpdateVersionInfo versionInfo;

        public UpdateAvailable(UpdateVersionInfo versionInfo) {
            this.versionInfo = versionInfo;
        }
    }

    public static final class UpdateReady extends UpdateState {
        public final UpdateVersionInfo versionInfo;

        public UpdateReady(UpdateVersionInfo versionInfo) {
            this.versionInfo = versionInfo;
        }
    }

    public static final class UpdateFailed extends UpdateState {}
}
