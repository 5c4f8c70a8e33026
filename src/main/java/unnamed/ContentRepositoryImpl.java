/*
 * Keeps the two data sources in public final fields and has no methods of its own, so callers
 * reach the sources directly.
 */
package unnamed;

/**
 * Home, ficha, search and gallery content: the local database and the REST service, both fixed
 * when the repository is built. Callers use remoteDataSource.restService.
 */
public class ContentRepositoryImpl implements ContentRepository {

    /**
     * Both fields are final, so a repository keeps the sources it was built with for its whole
     * life.
     */
    public final DatabaseRepository localDataSource;
    public final RestServiceHolder remoteDataSource;

    public ContentRepositoryImpl(DatabaseRepository localDataSource, RestServiceHolder remoteDataSource) {
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
    }
}
