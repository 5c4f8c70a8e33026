package unnamed;

/**
 * Adds no members; it only gives BaseCallback a second name.
 */
public interface TaskCallback extends BaseCallback {}
