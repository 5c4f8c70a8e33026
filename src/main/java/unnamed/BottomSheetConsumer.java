/*
 * Adapts three sheet callbacks to one java.util.function.Consumer, so that an asynchronous result
 * is handed back to its sheet along with the views that sheet updates. Each constructor stores the
 * sheet, a text view, a layout, two further views in View-typed fields, and a kind code. When
 * accept runs, the kind picks which static callback gets those fields, cast back to concrete
 * types, together with the argument.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.ui.ficha.EpisodioOpcionesBottomSheet;
import com.cynodor.app.ui.notificaciones.NotificacionLocalBottomSheet;
import com.cynodor.app.ui.notificaciones.NotificacionesBottomSheet;

import java.util.List;
import java.util.function.Consumer;

public final class BottomSheetConsumer implements Consumer {
    /**
     * Chooses the branch in accept: the first constructor sets 0, the second stores its last
     * argument, and any value other than 0 or 1 takes the default branch.
     */
    public final int kind;
    public final com.google.android.material.bottomsheet.c sheet;
    public final View progressBar;
    public final View recyclerView;
    public final TextView textView;
    public final LinearLayout layout;

    /**
     * Here the recyclerView field holds a TextView, which is the type the kind 0 branch casts it
     * back to.
     */
    public BottomSheetConsumer(EpisodioOpcionesBottomSheet sheet, ProgressBar progressBar, TextView textView, TextView recyclerView, LinearLayout layout) {
        this.kind = 0;
        this.sheet = sheet;
        this.progressBar = progressBar;
        this.textView = textView;
        this.recyclerView = recyclerView;
        this.layout = layout;
    }

    /**
     * Passing 0 here would send these views down the kind 0 branch, whose casts to ProgressBar and
     * TextView do not fit a LinearLayout and RecyclerView and would throw ClassCastException.
     */
    public BottomSheetConsumer(com.google.android.material.bottomsheet.c sheet, LinearLayout layout, LinearLayout progressBar, TextView textView, RecyclerView recyclerView, int i) {
        this.kind = i;
        this.sheet = sheet;
        this.layout = layout;
        this.progressBar = progressBar;
        this.textView = textView;
        this.recyclerView = recyclerView;
    }

    @Override
    // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                EpisodioOpcionesBottomSheet.onCastResult((EpisodioOpcionesBottomSheet) this.sheet, (ProgressBar) this.progressBar, this.textView, (TextView) this.recyclerView, this.layout, (CastResult) obj);
                return;
            case 1:
                // The argument must be a List for kind 1 and an InboxMessage array for the default
                // branch; a wrong type throws ClassCastException at the cast.
                NotificacionLocalBottomSheet.postShowNotifications(this.layout, (LinearLayout) this.progressBar, this.textView, (RecyclerView) this.recyclerView, (NotificacionLocalBottomSheet) this.sheet, (List) obj);
                return;
            default:
                NotificacionesBottomSheet.postShowMessages(this.layout, (LinearLayout) this.progressBar, this.textView, (RecyclerView) this.recyclerView, (NotificacionesBottomSheet) this.sheet, (InboxMessage[]) obj);
                return;
        }
    }
}
