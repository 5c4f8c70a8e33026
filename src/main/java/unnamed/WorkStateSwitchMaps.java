/*
 * Static tables that map enum constants' ordinals to small fixed case numbers for WorkState,
 * BackoffMode, NetworkRequirement and QuotaPolicy. Switch code looks up a constant's ordinal here
 * and branches on the stored number, so its cases stay correct if the enum constants are
 * reordered. All four tables are filled once, in the static initializer, when the class loads.
 */
package unnamed;

public abstract class WorkStateSwitchMaps {
    public static final int[] $SwitchMap$unnamed$WorkState;
    public static final int[] $SwitchMap$unnamed$BackoffMode;
    public static final int[] $SwitchMap$unnamed$NetworkRequirement;
    public static final int[] $SwitchMap$unnamed$QuotaPolicy;

    static {
        // Each array is sized from values(), so any constant without an entry below keeps 0, which
        // matches no case number.
        int[] workStates = new int[WorkState.values().length];
        // Each entry is guarded by NoSuchFieldError, so a constant absent at run time leaves its
        // slot at 0 while the remaining entries still load.
        try {
            workStates[WorkState.ENQUEUED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            workStates[WorkState.RUNNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            workStates[WorkState.SUCCEEDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            workStates[WorkState.FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            workStates[WorkState.BLOCKED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            workStates[WorkState.CANCELLED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$WorkState = workStates;
        // e.g. a switch on LINEAR reads backoffModes[LINEAR.ordinal()] and gets 2, while
        // EXPONENTIAL gets 1.
        int[] backoffModes = new int[BackoffMode.values().length];
        try {
            backoffModes[BackoffMode.EXPONENTIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            backoffModes[BackoffMode.LINEAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$BackoffMode = backoffModes;
        // Network requirements take the numbers 1 through 5 in the listed order.
        int[] networkRequirements = new int[NetworkRequirement.values().length];
        try {
            networkRequirements[NetworkRequirement.NOT_REQUIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            networkRequirements[NetworkRequirement.CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            networkRequirements[NetworkRequirement.UNMETERED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            networkRequirements[NetworkRequirement.NOT_ROAMING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            networkRequirements[NetworkRequirement.METERED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$NetworkRequirement = networkRequirements;
        // Running as non-expedited work maps to 1 and dropping the request maps to 2.
        int[] quotaPolicies = new int[QuotaPolicy.values().length];
        try {
            quotaPolicies[QuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            quotaPolicies[QuotaPolicy.DROP_WORK_REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$QuotaPolicy = quotaPolicies;
    }
}
