package unnamed;

import android.graphics.ImageDecoder;
import android.webkit.TracingConfig;

public abstract class TracingConfigFactory {

   public static TracingConfig.Builder newBuilder() {
      return new TracingConfig.Builder();
   }

   // Only checks that the argument is an ImageDecoder.Source.
   public static void ignoreSource(Object source) {
      // A non-null argument of another type throws ClassCastException; null passes.
      ImageDecoder.Source decoderSource = (ImageDecoder.Source) source;
   }
}
