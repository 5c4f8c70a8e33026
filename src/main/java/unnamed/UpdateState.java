/*
 * Models the outcome of an update check as a fixed set of four subclasses, since the private
 * constructor limits subclassing to this file.
 */
package unnamed;

import com.cynodor.app.dtos.UpdateVersionInfo;

//UpdateState
public abstract class UpdateState {
    private UpdateState() {}

    public static final class NoUpdate extends UpdateState {}

    public static final class FromPlayStore extends UpdateState {}

    /**
     * Optional and Forced carry version info; NoUpdate and FromPlayStore carry none.
     */
    public static final class OptionalUpdate extends UpdateState {
        public final UpdateVersionInfo info;

        public OptionalUpdate(UpdateVersionInfo info) {
            this.info = info;
        }
    }

    /**
     * Same payload as OptionalUpdate; the distinct type lets callers tell the two cases apart with
     * instanceof.
     */
    public static final class ForcedUpdate extends UpdateState {
        public final UpdateVersionInfo info;

        public ForcedUpdate(UpdateVersionInfo info) {
            this.info = info;
        }
    }
}
