package unnamed;

/**
 * Login repository type registered in ServiceLocator. LoginViewModel casts it to
 * LoginRepositoryImpl.
 */
public interface LoginRepository {
}
