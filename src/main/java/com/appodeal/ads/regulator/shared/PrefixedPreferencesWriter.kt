/*
 * Invoked as a function, copies the stored preferences whose keys start with prefix into a JSON
 * builder.
 */
package com.appodeal.ads.regulator.shared

import android.content.SharedPreferences
import com.appodeal.ads.ext.JsonObjectBuilder

internal class PrefixedPreferencesWriter(
    private val preferences: SharedPreferences,
    private val prefix: String,
) : (JsonObjectBuilder) -> Unit {

    override fun invoke(builder: JsonObjectBuilder) {
        // Matching is case-sensitive, and each entry that passes goes to the builder's hasValue.
        preferences.all
            .filterKeys { key -> key.startsWith(prefix) }
            .forEach(builder::hasValue)
    }
}
