package unnamed;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

/**
 * Subclasses supply bind. Every handle call acquires a statement and releases it in finally, even
 * if bind or execution throws.
 */
public abstract class RecordBinder<T extends Object> extends SharedStatement {
  public RecordBinder(@NotNull Database database) {
    super(database);
  }

  /**
   * Binds the values of the given item to the statement.
   *
   * @param statement the {@link BoundStatement} on which the item should be bound
   * @param item The item to be bound to the statement
   */
  public abstract void bind(BoundStatement statement, T item);

  /**
   * Binds the given item, executes the statement and returns its result.
   *
   * @param item the item to handle
   *
   * @return the result of executing the statement
   */
  public final int handle(T item) {
    BoundStatement statement = acquire();
    try {
      bind(statement, item);
      return statement.executeUpdate();
    } finally {
      release(statement);
    }
  }

  /**
   * Executes the statement once for each of the given items.
   *
   * @param items the items to handle
   *
   * @return the sum of the results of all executions
   */
  public final int handleMultiple(@NotNull Iterable<T> items) {
    int sum = 0;
    // One statement serves all items, and each bind replaces the previous item's values.
    BoundStatement statement = acquire();
    try {
      Iterator<T> iterator = items.iterator();
      while (iterator.hasNext()) {
        bind(statement, iterator.next());
        // For example, items affecting 1, 0 and 2 rows return 3. An empty input returns 0 without
        // executing. A failure midway leaves earlier updates applied.
        sum += statement.executeUpdate();
      }
    } finally {
      release(statement);
    }
    return sum;
  }

  /**
   * Executes the statement once for each of the given items.
   *
   * @param items the items to handle
   *
   * @return the sum of the results of all executions
   */
  public final int handleMultiple(@NotNull T[] items) {
    int sum = 0;
    // Same contract as the Iterable overload.
    BoundStatement statement = acquire();
    try {
      for (T item : items) {
        bind(statement, item);
        sum += statement.executeUpdate();
      }
    } finally {
      release(statement);
    }
    return sum;
  }
}
