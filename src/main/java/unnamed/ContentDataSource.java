/*
 * Adds no members; the constructor forwards both sources unchanged to ContentRepositoryImpl.
 */
package unnamed;

/**
 * The same content source as ContentRepositoryImpl, registered in ServiceLocator under this name.
 */
public class ContentDataSource extends ContentRepositoryImpl {

    public ContentDataSource(DatabaseRepository localDataSource, RestServiceHolder remoteDataSource) {
        super(localDataSource, remoteDataSource);
    }
}
