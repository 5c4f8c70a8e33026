/*
 * Iterates over exactly one element: hasNext stays true until next has returned that element once.
 */
package unnamed;

import com.google.android.gms.internal.fido.zzaz;

public final class SingletonIterator extends zzaz {

  public boolean consumed;
  public final Object element;

  public SingletonIterator(Object obj) {
    element = obj;
  }

  @Override
  public final boolean hasNext() {
    return !consumed;
  }

  @Override
  public final Object next() {
    if (!consumed) {
      consumed = true;
      return element;
    }
    // A second call to next fails here, and the null return only completes the method.
    Errors.throwNoSuchElement();
    return null;
  }
}
