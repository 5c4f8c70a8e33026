/*
 * Implements the Play Billing interface zzdg with an empty body, adding nothing.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzdg;

public final class PlayBillingMarker implements zzdg {}
