/*
 * Plain stand-in for the StartApp ad SDK, which is not served. Own code with only the members
 * that the app calls. By default there is no ad to give: every load fails with "no fill" and
 * show does nothing. Only a test may turn fill on, with StartAppSDK.setFill(true).
 */
package com.startapp.sdk.adsbase.adlisteners;

import com.startapp.sdk.adsbase.Ad;

public interface AdDisplayListener {

    void adHidden(Ad ad);

    void adDisplayed(Ad ad);

    void adClicked(Ad ad);

    void adNotDisplayed(Ad ad);
}
