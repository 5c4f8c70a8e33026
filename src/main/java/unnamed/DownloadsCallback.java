/*
 * Consumer that the intro's downloads query completes with; it touches the UI only when there is
 * something to show.
 */
package unnamed;

import com.cynodor.app.IntroActivity;
import com.cynodor.app.database.entity.DescargaLocal;

import java.util.List;
import java.util.function.Consumer;

/** Receives the completed downloads on the intro's offline path. */
public final class DownloadsCallback implements Consumer<List<DescargaLocal>> {
    public final IntroActivity activity;
    public final int action;

    public DownloadsCallback(IntroActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void accept(List<DescargaLocal> descargas) {
        // Case 3: with completed downloads, IntroTask case 0 shows "Ver descargas".
        if (action == 3 && descargas != null && !descargas.isEmpty()) {
            // runOnUiThread runs the task at once when already on the main thread and otherwise
            // posts it. A null or empty list posts nothing.
            activity.runOnUiThread(new IntroTask(activity, 0));
        }
    }
}
