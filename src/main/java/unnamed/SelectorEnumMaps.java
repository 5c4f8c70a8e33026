/*
 * Builds two lookup tables at class load. Each table turns an enum constant's ordinal into a fixed
 * case number counted from 1, and leaves 0 for any constant not listed. A switch on these numbers
 * therefore stays stable even if the enum's declaration order changes.
 */
package unnamed;

// Maps selector enum constants to the case numbers used by switch statements.
public abstract class SelectorEnumMaps {
    /**
     * The array is sized from the PseudoClass values present at run time, so every existing
     * constant's ordinal is a valid index.
     */
    public static final int[] pseudoClassMap = new int[CssRules.PseudoClass.values().length];
    public static final int[] attributeMatchMap;

    static {
        try {
            // NoSuchFieldError arises when a constant named here is absent from the enum at run
            // time; it is caught per entry, so only that slot stays 0 and the rest of the table
            // still loads.
            pseudoClassMap[CssRules.PseudoClass.first_child.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            pseudoClassMap[CssRules.PseudoClass.last_child.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            pseudoClassMap[CssRules.PseudoClass.only_child.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            pseudoClassMap[CssRules.PseudoClass.first_of_type.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            pseudoClassMap[CssRules.PseudoClass.last_of_type.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            pseudoClassMap[CssRules.PseudoClass.only_of_type.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            pseudoClassMap[CssRules.PseudoClass.root.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            pseudoClassMap[CssRules.PseudoClass.empty.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // If nth_child had ordinal 8, pseudoClassMap[8] would become 9, and a switch on that
            // entry would pick case 9 whatever the ordinal.
            pseudoClassMap[CssRules.PseudoClass.nth_child.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            pseudoClassMap[CssRules.PseudoClass.nth_last_child.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            pseudoClassMap[CssRules.PseudoClass.nth_of_type.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            pseudoClassMap[CssRules.PseudoClass.nth_last_of_type.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            pseudoClassMap[CssRules.PseudoClass.not.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            pseudoClassMap[CssRules.PseudoClass.target.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            pseudoClassMap[CssRules.PseudoClass.lang.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            pseudoClassMap[CssRules.PseudoClass.link.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            pseudoClassMap[CssRules.PseudoClass.visited.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            pseudoClassMap[CssRules.PseudoClass.hover.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            pseudoClassMap[CssRules.PseudoClass.active.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            pseudoClassMap[CssRules.PseudoClass.focus.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            pseudoClassMap[CssRules.PseudoClass.enabled.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            pseudoClassMap[CssRules.PseudoClass.disabled.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            pseudoClassMap[CssRules.PseudoClass.checked.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            // The pseudo-class numbers run from 1 to 24 without gaps, one for each listed
            // constant.
            pseudoClassMap[CssRules.PseudoClass.indeterminate.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        // The second table is filled the same way after the first; any match kind beyond these
        // three reads as 0.
        attributeMatchMap = new int[CssRules.AttributeMatch.values().length];
        try {
            attributeMatchMap[CssRules.AttributeMatch.EQUALS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            attributeMatchMap[CssRules.AttributeMatch.INCLUDES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            attributeMatchMap[CssRules.AttributeMatch.DASHMATCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
