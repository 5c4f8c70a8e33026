/*
 * Runnable that captures a container, a j value and an activity, then passes them with its target
 * to one of two static g methods: kind 0 calls f, and any other kind calls x.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.j;

import com.applovin.impl.mediation.g;

public final class MediationTask implements Runnable {
    public final Activity activity;
    public final ViewGroup container;
    public final int kind;
    public final g target;
    public final j lifecycle;

    public MediationTask(g target, ViewGroup container, j lifecycle, Activity activity, int kind) {
        this.kind = kind;
        this.target = target;
        this.container = container;
        this.lifecycle = lifecycle;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Activity activity = this.activity;
        j lifecycle = this.lifecycle;
        ViewGroup container = this.container;
        g target = this.target;
        switch (i) {
            // Both branches receive the same arguments in the same order; only the method called
            // differs.
            case 0:
                g.f(target, container, lifecycle, activity);
                return;
            default:
                g.x(target, container, lifecycle, activity);
                return;
        }
    }
}
