package unnamed;

/**
 * Adds no members of its own to those of BaseMediaListener.
 */
public interface MediaEventListener extends BaseMediaListener {
}
