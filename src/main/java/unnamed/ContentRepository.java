package unnamed;

/**
 * Content repository type registered in ServiceLocator. The view models cast it to
 * ContentRepositoryImpl to reach the REST service.
 */
public interface ContentRepository {
}
