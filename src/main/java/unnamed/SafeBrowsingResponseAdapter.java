/*
 * Wraps a safe-browsing response held either as the platform SafeBrowsingResponse or as a WebView
 * support-library boundary proxy, one per constructor. showInterstitial takes whichever path the
 * framework or WebView supports. When needed, it converts the held object into the other form once
 * and caches it in the field.
 */
package unnamed;

import android.webkit.SafeBrowsingResponse;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.chromium.support_lib_boundary.SafeBrowsingResponseBoundaryInterface;

public class SafeBrowsingResponseAdapter extends SafeBrowsingResponseBase {
    /**
     * Each constructor sets only one of these two fields; the other stays null until
     * showInterstitial converts into it.
     */
    public SafeBrowsingResponse frameworkResponse;
    public SafeBrowsingResponseBoundaryInterface boundaryResponse;

    public SafeBrowsingResponseAdapter(@NonNull SafeBrowsingResponse response) {
        this.frameworkResponse = response;
    }

    public SafeBrowsingResponseAdapter(@NonNull InvocationHandler invocationHandler) {
        this.boundaryResponse = (SafeBrowsingResponseBoundaryInterface) BoundaryInterfaces.castTo(
                SafeBrowsingResponseBoundaryInterface.class, invocationHandler);
    }

    @Override
    public final void showInterstitial() {
        WebViewFeatures.ApiFeature feature = SafeBrowsingFeatures.SHOW_INTERSTITIAL;
        // The framework path is preferred. A boundary-only adapter gets there by converting its
        // proxy's invocation handler.
        if (feature.isSupportedByFramework()) {
            if (this.frameworkResponse == null) {
                this.frameworkResponse = (SafeBrowsingResponse) WebViewGlue.ConverterHolder.INSTANCE.boundary.convertSafeBrowsingResponse(Proxy.getInvocationHandler(this.boundaryResponse));
            }
            SafeBrowsingApi.showInterstitial(this.frameworkResponse, true);
        } else if (feature.isSupportedByWebView()) {
            if (this.boundaryResponse == null) {
                this.boundaryResponse = (SafeBrowsingResponseBoundaryInterface) BoundaryInterfaces.castTo(SafeBrowsingResponseBoundaryInterface.class, WebViewGlue.ConverterHolder.INSTANCE.boundary.convertSafeBrowsingResponse(this.frameworkResponse));
            }
            this.boundaryResponse.showInterstitial(true);
        } else {
            // When neither the framework nor WebView supports the feature, Errors.unsupported is
            // called and nothing is shown.
            Errors.unsupported("This method is not supported by the current version of the framework and the current WebView APK");
        }
    }
}
