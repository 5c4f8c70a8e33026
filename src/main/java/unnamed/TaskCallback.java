package unnamed;

/**
 * Declares no members.
 */
public interface TaskCallback {}
