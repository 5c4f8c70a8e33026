/*
 * Abstract task base whose constructor always passes null to TaskBase.
 */
package unnamed;

public abstract class ConstantBaseTask extends TaskBase implements TaskContract {
    public static final int DEFAULT_ID = 0;

    protected ConstantBaseTask() {
        super(null);
    }
}
