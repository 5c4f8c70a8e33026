/*
 * Plain holder that pairs the REST API with the local database in public final fields. It has no
 * logic, so callers use the fields directly, and both are fixed at construction.
 */
package unnamed;

import com.cynodor.app.database.IAppDatabase;
import com.cynodor.app.network.api.IRestService;

/**
 * The code login's REST calls (api) and the database that stores the session and the user's list
 * (sessionStore).
 */
public class LoginRepositoryImpl implements LoginRepository {

    public final IRestService api;
    public final IAppDatabase sessionStore;

    public LoginRepositoryImpl(IRestService api, IAppDatabase sessionStore) {
        this.api = api;
        this.sessionStore = sessionStore;
    }
}
