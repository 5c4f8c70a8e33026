/*
 * Builds the "sdk" object of a consent request from its SdkInfo id and version.
 */
package com.appodeal.consent.networking

import com.appodeal.ads.ext.JsonObjectBuilder

internal class SdkInfoBlock(val consentRequest: ConsentRequest): (JsonObjectBuilder) -> Unit {

    override fun invoke(builder: JsonObjectBuilder) {
        builder.hasValue("id", consentRequest.sdk.id)
        builder.hasValue("version", consentRequest.sdk.version)
    }

}
