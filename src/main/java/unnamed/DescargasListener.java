/*
 * Consumer of a downloads list whose behaviour is picked by kind; kind 7 passes the app and the
 * list to a static CynodorApp method.
 */
package unnamed;

import com.cynodor.app.CynodorApp;
import com.cynodor.app.database.entity.DescargaLocal;

import java.util.List;
import java.util.function.Consumer;

/** Receives the downloads list; case 7 runs the start-up clean-up. */
public final class DescargasListener implements Consumer<List<DescargaLocal>> {
    public final CynodorApp app;
    public final int kind;

    public DescargasListener(CynodorApp app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public void accept(List<DescargaLocal> descargas) {
        // Any other kind ignores the list.
        if (kind == 7) CynodorApp.onDescargasLoaded(app, descargas);
    }
}
