/*
 * Builds an ACTION_VIEW intent with a generic video MIME type, so any installed player or caster
 * can claim the URL, and passes the title as a plain extra.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/** Hands a video to an external player or caster app (e.g. WebVideo Caster) by intent. */
public final class CastHelper {

    private CastHelper() {
    }

    public static void startCast(Activity activity, String url, String titulo) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setDataAndType sets both values at once; calling setData and setType separately would
        // clear each other.
        intent.setDataAndType(Uri.parse(url), "video/*");
        intent.putExtra("title", titulo);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No hay una aplicación para reproducir el video", Toast.LENGTH_LONG).show();
        }
    }
}
