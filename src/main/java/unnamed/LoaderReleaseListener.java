package unnamed;

/** A callback to be notified when a loader has finished being released. */
public interface LoaderReleaseListener {

  /** Called when a loader has finished being released. */
  void onLoaderReleased();

}
