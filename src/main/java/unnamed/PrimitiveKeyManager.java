/*
 * Turns KeyData into a primitive object and reports the primitive and key classes it handles.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveKeyManager {

  Object createPrimitive(KeyData key) throws GeneralSecurityException;

  Class getPrimitiveClass();

  Class getKeyClass();
}
