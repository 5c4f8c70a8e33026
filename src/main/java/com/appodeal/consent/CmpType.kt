/*
 * Lists the two CMP types, each paired with an uppercase text name.
 */
package com.appodeal.consent

enum class CmpType(val typeName: String) {

    Ump("UMP"),

    None("NONE");

    companion object
}
