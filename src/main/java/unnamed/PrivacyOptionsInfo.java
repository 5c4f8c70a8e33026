/*
 * Holder of three final fields set once by the constructor: an int code, a privacy-options
 * requirement status from ConsentInformation, and a zzbp form status.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzbp;
import com.google.android.gms.internal.consent_sdk.zzy;
import com.google.android.ump.ConsentInformation;

public final class PrivacyOptionsInfo {
   public final int code;
   public final ConsentInformation.PrivacyOptionsRequirementStatus requirementStatus;
   public final zzbp formStatus;

   public PrivacyOptionsInfo(int code, ConsentInformation.PrivacyOptionsRequirementStatus requirementStatus, zzbp formStatus, zzy zzy) {
      this.code = code;
      this.requirementStatus = requirementStatus;
      this.formStatus = formStatus;
   }
}
