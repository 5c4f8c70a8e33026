/*
 * Read-only ListIterator over the strings list of a StringList, starting at the given index.
 * Navigation calls go to that list's own iterator and elements are cast to String. add, remove and
 * set always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public class StringListIterator implements ListIterator {

   public final ListIterator delegate;

   public StringListIterator(StringList list, int index) {
      this.delegate = list.strings.listIterator(index);
   }

   @Override
   public final void add(Object string) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean hasNext() {
      return this.delegate.hasNext();
   }

   @Override
   public final boolean hasPrevious() {
      return this.delegate.hasPrevious();
   }

   @Override
   public final String next() {
      // A non-String element in the backing list makes this cast throw ClassCastException.
      return (String) this.delegate.next();
   }

   @Override
   public final int nextIndex() {
      return this.delegate.nextIndex();
   }

   @Override
   public final String previous() {
      return (String) this.delegate.previous();
   }

   @Override
   public final int previousIndex() {
      return this.delegate.previousIndex();
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void set(Object string) {
      throw new UnsupportedOperationException();
   }
}
