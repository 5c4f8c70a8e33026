package unnamed;

/**
 * Adds no members to AbstractModel. It is only a separate type to extend.
 */
public abstract class ObservableModelBase extends AbstractModel {
}
