package unnamed;

/**
 * Declares no members. It is only a separate type to extend.
 */
public abstract class ObservableModelBase {
}
