/*
 * Lists four consent states, each paired with an uppercase text name.
 */
package com.appodeal.consent

enum class ConsentStatus(val statusName: String) {

    Unknown("UNKNOWN"),

    Required("REQUIRED"),

    NotRequired("NOT_REQUIRED"),

    Obtained("OBTAINED");

    companion object
}
