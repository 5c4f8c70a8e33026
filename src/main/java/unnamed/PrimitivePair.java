/*
 * Stores float position and texture-coordinate arrays in primitives and gathers primitives into
 * groups. It then pairs two groups under an index and notes when both slots hold the same group.
 */
package unnamed;

import com.google.android.exoplayer2.util.Assertions;

public final class PrimitivePair {

    public static final class Primitive {

        public final int index;

        public final int type;

        public final float[] positions;

        public final float[] texCoords;

        public Primitive(int type, float[] positions, float[] texCoords, int index) {
            this.type = type;
            // Requires three position floats for every two texture-coordinate floats; 6 positions
            // need 4 texCoords. The long casts keep the products from overflowing int.
            Assertions.checkArgument(((long) positions.length) * 2 == ((long) texCoords.length) * 3);
            this.positions = positions;
            this.texCoords = texCoords;
            this.index = index;
        }
    }

    public static final class PrimitiveGroup {

        public final Primitive[] primitives;

        public PrimitiveGroup(Primitive... primitives) {
            this.primitives = primitives;
        }
    }

    public final PrimitiveGroup first;
    public final PrimitiveGroup second;
    public final int index;
    public final boolean shared;

    public PrimitivePair(PrimitiveGroup first, PrimitiveGroup second, int index) {
        this.first = first;
        this.second = second;
        this.index = index;
        // This is a reference comparison, so two distinct groups with equal contents give false;
        // the two-argument constructor always gives true.
        this.shared = first == second;
    }

    public PrimitivePair(PrimitiveGroup group, int index) {
        this(group, group, index);
    }
}
