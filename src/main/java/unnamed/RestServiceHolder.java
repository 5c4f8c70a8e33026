/*
 * Holds one REST service instance, set at construction and never reassigned.
 */
package unnamed;

import com.cynodor.app.network.api.IRestService;

public class RestServiceHolder {

    public final IRestService restService;

    public RestServiceHolder(IRestService restService) {
        this.restService = restService;
    }

}
