/*
 * Click listener that forwards every click, with the clicked view and its owner, to one of two
 * static d0 methods: kind 0 picks a, and any other kind picks b.
 */
package unnamed;

import android.view.View;

import com.applovin.impl.d0;

public final class AdClickListener implements View.OnClickListener {
    public final int kind;
    public final d0 owner;

    public AdClickListener(d0 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        d0 owner = this.owner;
        switch (i) {
            case 0:
                d0.a(owner, view);
                return;
            default:
                d0.b(owner, view);
                return;
        }
    }
}
