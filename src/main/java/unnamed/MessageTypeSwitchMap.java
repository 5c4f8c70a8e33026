/*
 * Builds a lookup table indexed by Operation ordinal that gives each listed constant a case number
 * from 1 to 7 for use in switch statements.
 */
package unnamed;

/**
 * Maps {@link GeneratedLiteMessage.Operation} constants to the indices used in switch statements.
 */
public abstract class MessageTypeSwitchMap {

  /**
   * Slots default to 0, so any constant not assigned below falls to a switch's default branch.
   */
  public static final int[] $SwitchMap$unnamed$GeneratedLiteMessage$Operation =
      new int[GeneratedLiteMessage.Operation.values().length];

  static {
    try {
      // Each assignment has its own try, so a constant missing at run time throws NoSuchFieldError
      // and leaves its slot at 0 without stopping the remaining assignments or class
      // initialization.
      $SwitchMap$unnamed$GeneratedLiteMessage$Operation[GeneratedLiteMessage.Operation.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$GeneratedLiteMessage$Operation[GeneratedLiteMessage.Operation.NEW_BUILDER.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$GeneratedLiteMessage$Operation[GeneratedLiteMessage.Operation.BUILD_MESSAGE_INFO.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$GeneratedLiteMessage$Operation[GeneratedLiteMessage.Operation.GET_DEFAULT_INSTANCE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$GeneratedLiteMessage$Operation[GeneratedLiteMessage.Operation.GET_PARSER.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$GeneratedLiteMessage$Operation[GeneratedLiteMessage.Operation.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$GeneratedLiteMessage$Operation[GeneratedLiteMessage.Operation.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
  }
}
