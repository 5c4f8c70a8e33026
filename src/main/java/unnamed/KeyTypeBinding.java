/*
 * Pairs a key class with the primitive class that subclasses build from KeyData in toPrimitive,
 * which may throw GeneralSecurityException. The public constructor ignores its f32 argument and
 * stores only the two classes.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class KeyTypeBinding {

   public final Class keyClass;

   public final Class primitiveClass;

   public abstract Object toPrimitive(KeyData key) throws GeneralSecurityException;

   private KeyTypeBinding(Class<KeyData> keyClassParam, Class<Object> primitiveClassParam) {
      this.keyClass = keyClassParam;
      this.primitiveClass = primitiveClassParam;
   }

   public KeyTypeBinding(Class keyClassParam, Class primitiveClassParam, f32 marker) {
      this(keyClassParam, primitiveClassParam);
   }
}
