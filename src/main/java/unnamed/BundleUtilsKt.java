package unnamed;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class BundleUtilsKt {

    static {
        // Creates and discards one instance; the private constructor keeps other code from making
        // more.
        new BundleUtilsKt();
    }

    private BundleUtilsKt() {
    }

    /**
     * Bundle.putSize and putSizeF exist only from Android API level 21.
     */
    @JvmStatic
    public static final void putSize(@NotNull Bundle receiver$0, @NotNull String key, Size value) {
        receiver$0.putSize(key, value);
    }

    @JvmStatic
    public static final void putSizeF(@NotNull Bundle receiver$0, @NotNull String key, SizeF value) {
        receiver$0.putSizeF(key, value);
    }
}
