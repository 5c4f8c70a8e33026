/*
 * Adapts a load-error callback to a Function. apply casts its argument to Throwable and passes it,
 * with the stored sheet and both layouts, to the static handleLoadError of one of three
 * bottom-sheet classes, chosen by kind. The sheet must be an instance of the class that kind
 * selects, or apply throws ClassCastException.
 */
package unnamed;

import android.widget.LinearLayout;

import com.cynodor.app.ui.ficha.ServidoresBottomSheet;
import com.cynodor.app.ui.notificaciones.NotificacionLocalBottomSheet;
import com.cynodor.app.ui.notificaciones.NotificacionesBottomSheet;

import java.util.function.Function;

public final class BottomSheetErrorHandler implements Function {
    
    public final int kind;
    public final com.google.android.material.bottomsheet.c sheet;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;

    public BottomSheetErrorHandler(com.google.android.material.bottomsheet.c sheet, LinearLayout firstLayout,
            LinearLayout secondLayout, int kind) {
        this.kind = kind;
        this.sheet = sheet;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        LinearLayout second = this.secondLayout;
        LinearLayout first = this.firstLayout;
        com.google.android.material.bottomsheet.c sheet = this.sheet;
        // kind 0 goes to NotificacionLocalBottomSheet and 1 to NotificacionesBottomSheet. Any
        // other value, such as 2 or -1, goes to ServidoresBottomSheet. The handler's result is
        // returned unchanged.
        switch (kind) {
            case 0:
                return NotificacionLocalBottomSheet.handleLoadError((NotificacionLocalBottomSheet) sheet, first, second,
                        (Throwable) obj);
            case 1:
                return NotificacionesBottomSheet.handleLoadError((NotificacionesBottomSheet) sheet, first, second,
                        (Throwable) obj);
            default:
                return ServidoresBottomSheet.handleLoadError((ServidoresBottomSheet) sheet, first, second, (Throwable) obj);
        }
    }
}
