/*
 * Builds a lookup table from MethodToInvoke ordinals to the switch labels 1 through 7, filled once
 * when the class first loads.
 */
package unnamed;

// Maps MethodToInvoke constants to the case labels used by switch statements.
public abstract class SwitchMapHolder {
    /**
     * Sized by the enum's constant count at run time, so every ordinal has a slot; slots for
     * unlisted constants stay 0, which matches no label.
     */
    public static final int[] $SwitchMap$unnamed$MessageTypes$MethodToInvoke = new int[MessageTypes.MethodToInvoke.values().length];

    static {
        // Each assignment has its own catch. A constant missing at run time raises
        // NoSuchFieldError, which leaves only that slot at 0 while the rest still fill.
        try {
            $SwitchMap$unnamed$MessageTypes$MethodToInvoke[MessageTypes.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MessageTypes$MethodToInvoke[MessageTypes.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MessageTypes$MethodToInvoke[MessageTypes.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MessageTypes$MethodToInvoke[MessageTypes.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MessageTypes$MethodToInvoke[MessageTypes.MethodToInvoke.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MessageTypes$MethodToInvoke[MessageTypes.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MessageTypes$MethodToInvoke[MessageTypes.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
