/*
 * Maps each CallbackStage ordinal to a fixed case number from 1 to 5 for use in switch statements.
 * A stage that is not listed keeps 0.
 */
package unnamed;

/**
 * Switch indices for the open-helper callback stages.
 */
public abstract class LifecycleEventSwitchMap {
    public static final int[] $SwitchMap$unnamed$SqliteHelperImpl$HelperCore$CallbackStage;

    static {
        // The array is sized from values(), so every ordinal has a slot.
        int[] indices = new int[SqliteHelperImpl.HelperCore.CallbackStage.values().length];
        try {
            // Each assignment is guarded on its own, so a stage constant missing at runtime leaves
            // only its own slot at 0 instead of failing class initialization.
            indices[SqliteHelperImpl.HelperCore.CallbackStage.ON_CONFIGURE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            indices[SqliteHelperImpl.HelperCore.CallbackStage.ON_CREATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            indices[SqliteHelperImpl.HelperCore.CallbackStage.ON_UPGRADE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            indices[SqliteHelperImpl.HelperCore.CallbackStage.ON_DOWNGRADE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            indices[SqliteHelperImpl.HelperCore.CallbackStage.ON_OPEN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$SqliteHelperImpl$HelperCore$CallbackStage = indices;
    }
}
