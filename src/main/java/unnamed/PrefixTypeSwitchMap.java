/*
 * Maps each PrefixType ordinal to a switch case number: LEGACY 1, CRUNCHY 2, TINK 3, RAW 4, and
 * every other slot 0.
 */
package unnamed;

public abstract class PrefixTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$PrefixType = new int[PrefixType.values().length];

    static {
        // Each entry is guarded on its own, so a constant missing at run time throws
        // NoSuchFieldError, is skipped, and leaves its slot 0.
        try {
            $SwitchMap$unnamed$PrefixType[PrefixType.LEGACY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PrefixType[PrefixType.CRUNCHY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PrefixType[PrefixType.TINK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PrefixType[PrefixType.RAW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
