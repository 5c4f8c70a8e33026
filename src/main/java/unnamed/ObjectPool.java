/*
 * Fixed-capacity holder of released objects, kept in an array filled from index 0, with size
 * counting the filled slots.
 */
package unnamed;

public class ObjectPool {

   public int size;

   public final Object[] pool;

   public ObjectPool(int pMaxPoolSize) {
      if (pMaxPoolSize <= 0) {
         ErrorUtils.raise("The max pool size must be > 0");
         throw null;
      } else {
         this.pool = new Object[pMaxPoolSize];
      }
   }

   public final void release(Task2 pObject) {
      int count = this.size;
      Object[] items = this.pool;
      // Once every slot is taken, released objects are dropped: with capacity 2, a third release
      // leaves size at 2.
      if (count < items.length) {
         items[count] = pObject;
         ++count;
         this.size = count;
      }
   }
}
