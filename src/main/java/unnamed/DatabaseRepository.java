/*
 * Wraps one IAppDatabase in a public final field with no methods, so readers use the field
 * directly.
 */
package unnamed;

import com.cynodor.app.database.IAppDatabase;

/**
 * Holds the local database, fixed when the repository is built. GaleriaViewModel reads the
 * favourites through favoritosStore.
 */
public class DatabaseRepository {

    public final IAppDatabase favoritosStore;

    public DatabaseRepository(IAppDatabase favoritosStore) {
        this.favoritosStore = favoritosStore;
    }
}
