/*
 * Entry factory over a byte array whose createEntry wraps the given bytes and index, in reversed
 * argument order, in a ByteArrayEntry.
 */
package unnamed;

public final class ByteArrayEntryFactory extends AbstractEntryFactory{
    public ByteArrayEntryFactory(byte[] bytes) {
        super(bytes);
    }

    @Override // unnamed.AbstractEntryFactory
    public final FactoryEntry createEntry(int i, byte[] bytes) {
        return new ByteArrayEntry(bytes, i);
    }
}
