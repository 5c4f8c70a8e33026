/*
 * Iterator base that pulls elements one at a time from computeNext and caches one value ahead.
 * hasNext triggers the computation and next hands out the cached value. state records whether a
 * value is cached, the sequence has ended, or computeNext failed.
 */
package unnamed;

import java.util.Iterator;

public abstract class PrefetchIterator implements Iterator {
   public State state = PrefetchIterator.State.NOT_READY;
   public Object nextValue;

   @Override
   public final boolean hasNext() {
      State current = this.state;
      State failed = PrefetchIterator.State.FAILED;
      if (current != failed) {
         switch (current) {
            case DONE:
               return false;
            case READY:
               break;
            default:
               // FAILED is set before computeNext runs, so if it throws, the iterator stays FAILED
               // and later hasNext calls go to failedState.
               this.state = failed;
               this.nextValue = this.computeNext();
               // computeNext ends the iteration by setting state to DONE; whatever it returned is
               // then never handed out.
               if (this.state != PrefetchIterator.State.DONE) {
                  this.state = PrefetchIterator.State.READY;
                  break;
               }

               return false;
         }

         return true;
      }

      IteratorChecks.failedState();
      return false;
   }

   @Override
   public final Object next() {
      if (this.hasNext()) {
         this.state = PrefetchIterator.State.NOT_READY;
         Object value = this.nextValue;
         this.nextValue = null;
         return value;
      } else {
         Errors.noSuchElement();
         return null;
      }
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException();
   }

   public abstract String computeNext();

   public enum State {
      READY,
      NOT_READY,
      DONE,
      FAILED
   }
}
