/*
 * Defers a call on a WvfMetadata: a() passes the stored metadata to helper a when kind is 0 and to
 * helper b for any other kind.
 */
package unnamed;

import com.startapp.sdk.adsbase.remoteconfig.WvfMetadata;

public final class MetadataSupplier implements com.startapp.sdk.internal.i7 {
    public final WvfMetadata metadata;
    public final int kind;

    public MetadataSupplier(WvfMetadata wvfMetadata, int i) {
        this.kind = i;
        this.metadata = wvfMetadata;
    }

    @Override
    public final Object a() {
        if (this.kind != 0) {
            return com.startapp.sdk.components.a.b(this.metadata);
        }
        return com.startapp.sdk.components.a.a(this.metadata);
    }

}
