/*
 * Gives a bidirectional list iterator over positions 0 to size-1, leaving element lookup to
 * subclasses through elementAt. A single cursor advances after next and steps back before
 * previous.
 */
package unnamed;

import com.google.android.gms.internal.common.zzak;
import com.google.android.gms.internal.common.zzs;

public abstract class IndexedListIterator extends zzak {
    public final int size;
    public int index;

    public abstract Object elementAt(int i);

    public IndexedListIterator(int size, int position) {
        zzs.b(position, size);
        this.size = size;
        this.index = position;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // Reads the element at the cursor, then advances; e.g. index 2 returns elementAt(2)
            // and leaves 3, so a following previous returns the same element.
            return elementAt(this.index++);
        }
        Errors.noElement();
        return null;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            return elementAt(--this.index);
        }
        Errors.noElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final int previousIndex() {
        // Is -1 when the cursor sits at the start.
        return this.index - 1;
    }

}
