package unnamed;

import sun.misc.Unsafe;

public abstract class CasUtils {
    // Reintenta el CAS mientras el valor actual siga siendo el esperado.
    public static boolean casFieldLoop(Unsafe unsafe, ProtoMessage message, long offset, ProtoMessage.ProtoField expected, ProtoMessage.ProtoField update) {
        while (!unsafe.compareAndSwapObject(message, offset, expected, update)) {
            if (unsafe.getObject(message, offset) != expected) {
                return false;
            }
        }
        return true;
    }
}
