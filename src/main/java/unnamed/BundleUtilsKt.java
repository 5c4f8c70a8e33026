/*
 * Static helpers that forward a key and a Size or SizeF to Bundle.putSize or Bundle.putSizeF. The
 * constructor is private, and the static initializer builds one instance and discards it.
 */
package unnamed;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class BundleUtilsKt {

    static {
        new BundleUtilsKt();
    }

    private BundleUtilsKt() {
    }

    @JvmStatic
    public static final void putSize(@NotNull Bundle bundle, @NotNull String key, Size value) {
        bundle.putSize(key, value);
    }

    @JvmStatic
    public static final void putSizeF(@NotNull Bundle bundle, @NotNull String key, SizeF value) {
        bundle.putSizeF(key, value);
    }
}
