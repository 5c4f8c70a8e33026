package unnamed;

import android.util.Log;

import java.util.function.Function;

/**
 * Only action 7 (exceptionally() of MainActivity's update check) is constructed; an input that is
 * not a Throwable throws ClassCastException.
 */
public final class MappingFunction implements Function {
   public final int action;

   public MappingFunction(int action) {
      this.action = action;
   }

   @Override
   public final Object apply(Object value) {
      // Action 7 logs the error and maps it to null.
      Throwable error = (Throwable) value;
      Log.e("UpdateManager", "Error al verificar actualizaciones: " + error.getMessage(), error);
      return null;
   }
}
