/*
 * Pairs a key class and a value class in final fields, set by the private constructor that the
 * public one delegates to.
 */
package unnamed;

public abstract class TypePair {
   public final Class keyClass;
   public final Class valueClass;

   private TypePair(Class<KeyType> keyClass, Class<Object> valueClass) {
      this.keyClass = keyClass;
      this.valueClass = valueClass;
   }

   public TypePair(Class keyClass, Class valueClass, AccessMarker marker) {
      this(keyClass, valueClass);
   }
}
