/*
 * One class that implements many single-method callback interfaces; implementationId, fixed at
 * construction, picks the behaviour inside each method. accept() fires DRM key events on one of
 * two dispatcher types. getConstructor() returns extractor constructors, some found by reflection.
 * The fromBundle methods rebuild objects from a Bundle. Each switch ends in a default branch, so
 * an id meant for another method still runs that method's default.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Dispatches to one of several small implementations, chosen by {@link #implementationId}.
 */
public final class DispatchingAdapter3
    implements ListenerEvent,
        Consumer,
        com.google.android.exoplayer2.util.Consumer,
        DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
        io.bidmachine.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
        ExtractorConstructorSupplier,
        Bundleable.Creator,
        com.google.android.exoplayer2.Bundleable.Creator,
        BundleItemCreator,
        ItemConsumer,
        ItemInvoker {

  /**
   * The named cases are 7 to 11 in accept, 13 to 17 in getConstructor, 0 to 5 in invoke, 21 and 24
   * in fromBundle, and 22 and 23 in fromBundle_3. Any other id takes that method's default.
   */
  public final int implementationId;

  public DispatchingAdapter3(int implementationId) {
    this.implementationId = implementationId;
  }

  /** Throws an {@link IllegalArgumentException} whose message is the prefix followed by the three values. */
  public static void failWith(Object value, String prefix, Object second, Object third) {
    // Values are joined with no separators: failWith(5, "bad: ", "x", "y") throws with the message
    // "bad: 5xy". The method never returns normally.
    String s = new StringBuilder(prefix).append(value).append(second).append(third).toString();
    throw new IllegalArgumentException(s);
  }

  @Override
  public void accept(Object arg0) {
    // Ids 7, 9 and 11 use the first imported dispatcher type. Ids 8 and 10 and the default use the
    // exoplayer2 type, and the default fires drmKeysLoaded.
    switch(this.implementationId) {
      case 7:
        ((DrmSessionEventListener.EventDispatcher) arg0).drmKeysRestored();
        return;
      case 8:
        ((com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) arg0).drmKeysRestored();
        return;
      case 9:
        ((DrmSessionEventListener.EventDispatcher) arg0).drmKeysRemoved();
        return;
      case 10:
        ((com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) arg0).drmKeysRemoved();
        return;
      case 11:
        ((DrmSessionEventListener.EventDispatcher) arg0).drmKeysLoaded();
        return;
      default:
        ((com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) arg0).drmKeysLoaded();
        return;
    }
  }

  @Override
  public BundleItem fromBundle_2(Bundle bundle) {
    // A missing group index or type reads as -1, which checkArgument rejects. A missing track
    // array then fails at tracks.getClass() with a NullPointerException.
    int groupIndex = bundle.getInt(TrackSelectorImpl.TrackOverride.KEY_GROUP_INDEX, -1);
    int[] tracks = bundle.getIntArray(TrackSelectorImpl.TrackOverride.KEY_TRACKS);
    int type = bundle.getInt(TrackSelectorImpl.TrackOverride.KEY_TYPE, -1);
    Checks.checkArgument(groupIndex >= 0 && type >= 0);
    tracks.getClass();
    return new TrackSelectorImpl.TrackOverride(groupIndex, tracks, type);
  }

  @Override
  public Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
      InvocationTargetException {
    switch(this.implementationId) {
      case 13:
        return DefaultExtractorsFactory.b();
      case 14:
        return io.bidmachine.media3.extractor.DefaultExtractorsFactory.c();
      case 15:
        // The FLAC extension is only used when its native library is available.
        return Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", new Class[0]).invoke(null, new Object[0])) ? Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(ExtractorBase.class).getConstructor(Integer.TYPE) : null;
      case 16:
        return DefaultExtractorsFactory.c();
      case 17:
        return io.bidmachine.media3.extractor.DefaultExtractorsFactory.b();
      default:
        // The MIDI extractor is loaded by name and must have a no-argument constructor. Reflection
        // failures propagate as the declared checked exceptions.
        Class<?> class0 = Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(ExtractorBase.class);
        return class0.getConstructor(new Class[0]);
    }
  }

  @Override
  public void invoke(Object arg0) {
    // Whatever the id, each branch only calls getClass() on the listener, which throws a
    // NullPointerException for null. A non-listener argument fails the cast first.
    PlayerEventListener listener = (PlayerEventListener) arg0;
    switch(this.implementationId) {
      case 0:
        listener.getClass();
        return;
      case 1:
        listener.getClass();
        return;
      case 2:
        listener.getClass();
        return;
      case 3:
        listener.getClass();
        return;
      case 4:
        listener.getClass();
        return;
      case 5:
        listener.getClass();
        return;
      default:
        listener.getClass();
        return;
    }
  }

  @Override
  public Bundleable fromBundle(Bundle bundle) {
    // Ids 21 and 24 rebuild track selector parameters or a selection override. Any other id,
    // including 22 and 23, builds a DeviceInfo.
    switch(this.implementationId) {
      case 21:
        return DefaultTrackSelector.Parameters.a(bundle);
      case 24:
        return DefaultTrackSelector.SelectionOverride.a(bundle);
      default:
        return DeviceInfo.a(bundle);
    }
  }

  @Override
  public com.google.android.exoplayer2.Bundleable fromBundle_3(Bundle bundle) {
    // Ids 22 and 23 use the exoplayer2 track selector types. Any other id, including 21 and 24,
    // builds the exoplayer2 DeviceInfo.
    switch(this.implementationId) {
      case 22:
        return com.google.android.exoplayer2.trackselection.DefaultTrackSelector.Parameters.a(bundle);
      case 23:
        return com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride.a(bundle);
      default:
        return com.google.android.exoplayer2.DeviceInfo.a(bundle);
    }
  }
}
