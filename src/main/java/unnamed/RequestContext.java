/*
 * Immutable bundle of a request source, an int limit, a delegate and a coroutine context; each
 * field is set once in the constructor and never reassigned.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class RequestContext {

  public final RequestSource source;
  public final int limit;
  public final RequestDelegate delegate;
  public final CoroutineContext context;

  public RequestContext(@NotNull RequestSource source, int limit, @NotNull RequestDelegate delegate, @NotNull CoroutineContext context) {
    this.source = source;
    this.limit = limit;
    this.delegate = delegate;
    this.context = context;
  }
}
