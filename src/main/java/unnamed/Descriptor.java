/*
 * Carries no state; its constructor accepts six values without storing any of them.
 */
package unnamed;

public final class Descriptor {
    public Descriptor(String first, int firstNumber, int secondNumber, int thirdNumber, String second, String third) {
    }
}
