/*
 * Maps each StatefulIterator.State ordinal to a case number, DONE to 1 and READY to 2, for
 * switches on that enum; unlisted states stay 0.
 */
package unnamed;

// state switch map
public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$unnamed$StatefulIterator$State = new int[StatefulIterator.State.values().length];

    static {
        // Each store is guarded, so a missing enum constant leaves its slot at 0 instead of
        // failing class initialization.
        try {
            $SwitchMap$unnamed$StatefulIterator$State[StatefulIterator.State.DONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$StatefulIterator$State[StatefulIterator.State.READY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }

    public StateSwitchMap() {
    }
}
