package unnamed;

import android.util.Log;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.util.function.Function;

/**
 * The action number picks the mapping, and an input of the wrong type throws ClassCastException.
 * Actions 2 to 7 have their own case; any other action maps its input to null.
 */
public final class MappingFunction implements Function {
   public final int action;

   public MappingFunction(int action) {
      this.action = action;
   }

   @Override
   public final Object apply(Object value) {
      switch (this.action) {
         case 2:
            return Flowable.just(value);
         case 3: {
            Throwable error = (Throwable) value;
            // Actions 3, 4 and 7 map every input to null, and 7 also logs the error.
            return null;
         }
         case 4: {
            Integer number = (Integer) value;
            return null;
         }
         case 5:
            return Maybe.just(value);
         case 6:
            return Observable.just(value);
         case 7: {
            Throwable error = (Throwable) value;
            Log.e("UpdateManager", "Error al verificar actualizaciones: " + error.getMessage(), error);
            return null;
         }
         default:
            return null;
      }
   }
}
