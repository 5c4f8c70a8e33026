package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

/**
 * Container for closeable resources, held either by key or in a plain set.
 */
public final class ViewModelCloseables {

  /**
   * Volatile because it is read without the lock.
   */
  public volatile boolean closed;
  public final SyncLock lock;

  public final LinkedHashMap<String, AutoCloseable> keyedCloseables;

  public final LinkedHashSet<AutoCloseable> closeables;

  /**
   * Adds the given object to the set of closeables. If this container has already been cleared, the
   * given closeable will be closed immediately.
   */
  public final void addCloseable(@NotNull AutoCloseable closeable) {
    // Serves only as a null check; a null closeable throws NullPointerException.
    closeable.getClass();
    // Once closed, a new closeable is closed at once and never stored.
    if (closed) {
      closeQuietly(closeable);
      return;
    }
    synchronized (lock) {
      // A set, so adding the same instance twice keeps one entry.
      closeables.add(closeable);
      Unit unit = Unit.INSTANCE;
    }
  }

  /**
   * Adds a tagged object to this container. If an object with the same key has already been added,
   * the new object replaces it and the old object is closed. If this container has already been
   * cleared, the given object will be closed immediately.
   */
  public final void addTaggedCloseable(@NotNull String key, AutoCloseable value) {
    key.getClass();
    value.getClass();
    if (closed) {
      closeQuietly(value);
      return;
    }
    AutoCloseable oldValue;
    synchronized (lock) {
      // put returns the replaced value, or null if none. The old value is closed outside the lock,
      // so its close code never runs while the lock is held.
      oldValue = (AutoCloseable) keyedCloseables.put(key, value);
    }
    closeQuietly(oldValue);
  }

  /**
   * Creates a container that holds the given scope under a fixed key, plus the given closeable
   * objects.
   *
   * @param scope the scope that should be attached to the created {@link ViewModelCloseables}.
   * @param closeables the list of additional closeable objects to addCloseable.
   */
  public ViewModelCloseables(@NotNull CoroutineScope scope, @NotNull AutoCloseable... closeables) {
    scope.getClass();
    closeables.getClass();
    this.lock = new SyncLock();
    this.keyedCloseables = new LinkedHashMap<>();
    this.closeables = new LinkedHashSet<>();
    // Stored under a fixed key, so a later addTaggedCloseable with this key replaces the scope and
    // closes it.
    addTaggedCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", new ScopeCloseable(scope));
    // Added straight into the set without checking closed.
    CollectionsKt.e(this.closeables, closeables);
  }

  public static void closeQuietly(AutoCloseable closeable) {
    if (closeable != null) {
      try {
        // A failure is passed to ErrorHelpers.signalCloseFailure instead of propagating from here.
        // A null closeable is skipped.
        CloseHelpers.close(closeable);
      } catch (Exception e) {
        ErrorHelpers.signalCloseFailure(e);
      }
    }
  }

  public ViewModelCloseables(@NotNull CoroutineScope scope) {
    scope.getClass();
    this.lock = new SyncLock();
    this.keyedCloseables = new LinkedHashMap<>();
    this.closeables = new LinkedHashSet<>();
    addTaggedCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", new ScopeCloseable(scope));
  }

  public ViewModelCloseables(@NotNull AutoCloseable... closeables) {
    closeables.getClass();
    this.lock = new SyncLock();
    this.keyedCloseables = new LinkedHashMap<>();
    this.closeables = new LinkedHashSet<>();
    CollectionsKt.e(this.closeables, closeables);
  }

  public ViewModelCloseables() {
    this.lock = new SyncLock();
    this.keyedCloseables = new LinkedHashMap<>();
    this.closeables = new LinkedHashSet<>();
  }
}
