/*
 * Exposes a single SharedInstance, created once when the interface initializes.
 */
package unnamed;

public interface SharedInstanceHolder {

  SharedInstance sharedInstance = new SharedInstance();
}
