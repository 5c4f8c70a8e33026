/*
 * Entry that can equal only other TypedEntry instances, deferring to BaseEntry equality for those.
 */
package unnamed;

public class TypedEntry extends BaseEntry {

    public boolean equals(Object obj) {
        if (obj instanceof TypedEntry) {
            return super.equals(obj);
        } else {
            return false;
        }
    }

}
