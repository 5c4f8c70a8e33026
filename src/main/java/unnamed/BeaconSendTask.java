/*
 * Deferred call with two shapes that share the same fields. The first constructor sets kind 0, and
 * run passes the worker, Uri, headers, JSON and flag to SendBeaconWorkerImpl.a. The second sets
 * kind 1, and run passes a String, map, flag, A4 and D1 to Y1.a. The Object fields are cast back
 * by kind, so each constructor must stay paired with its branch.
 */
package unnamed;

import android.net.Uri;

import com.inmobi.media.A4;
import com.inmobi.media.D1;
import com.inmobi.media.Y1;
import com.yandex.android.beacon.SendBeaconWorkerImpl;

import java.util.Map;

import org.json.JSONObject;

public final class BeaconSendTask implements Runnable {
    public final int kind;
    public final Map params;
    public final Object payload;
    /**
     * Holds the worker for kind 0 and the String for kind 1; a mismatched kind would fail with
     * ClassCastException in run.
     */
    public final Object primary;
    public final Object secondary;
    public final boolean flag;

    public BeaconSendTask(SendBeaconWorkerImpl workerImpl, Uri parsedUrl, Map headers, JSONObject someJsonObject, boolean flag) {
        kind = 0;
        primary = workerImpl;
        secondary = parsedUrl;
        params = headers;
        payload = someJsonObject;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object payload = this.payload;
        Object secondary = this.secondary;
        boolean flag = this.flag;
        Map params = this.params;
        Object primary = this.primary;
        switch (i) {
            case 0:
                SendBeaconWorkerImpl.a((SendBeaconWorkerImpl) primary, (Uri) secondary, params, (JSONObject) payload, flag);
                return;
            default:
                Y1.a((String) primary, params, flag, (A4) secondary, (D1) payload);
                return;
        }
    }

    public BeaconSendTask(String primary, Map params, boolean flag, A4 secondary, D1 payload) {
        kind = 1;
        this.primary = primary;
        this.params = params;
        this.flag = flag;
        this.secondary = secondary;
        this.payload = payload;
    }
}
