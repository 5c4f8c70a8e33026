/*
 * Builds the "app" object of a consent request by writing four fields from its AppInfo into the
 * given JSON builder: key, package name, package version and AdMob app ID.
 */
package com.appodeal.consent.networking

import com.appodeal.ads.ext.JsonObjectBuilder

internal class AppInfoBlock(val consentRequest: ConsentRequest): (JsonObjectBuilder) -> Unit {

    override fun invoke(builder: JsonObjectBuilder) {
        builder.hasValue("key", consentRequest.app.key)
        builder.hasValue("packageName", consentRequest.app.packageName)
        builder.hasValue("packageVersion", consentRequest.app.packageVersion)
        builder.hasValue("admobAppId", consentRequest.app.admobAppId)
    }

}
