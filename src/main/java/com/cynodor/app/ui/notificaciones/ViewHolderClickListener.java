/*
 * Handles a click on a notification row, choosing the action by kind: kind 0 passes the item and
 * view to VH.openLink with target as a Context, and any other kind passes them to
 * VH.forwardToggleExpanded with target as the view holder.
 */
package com.cynodor.app.ui.notificaciones;

import android.content.Context;
import android.view.View;

import unnamed.NotificacionItem;

public final class ViewHolderClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final NotificacionItem item;

    /**
     * target must match kind, a Context for 0 and a NotificacionAdapter.VH otherwise, or onClick
     * throws ClassCastException.
     */
    public ViewHolderClickListener(Object target, NotificacionItem item, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        NotificacionItem item = this.item;
        Object target = this.target;
        switch (kind) {
            case 0:
                NotificacionAdapter.VH.openLink((Context) target, item, view);
                return;
            // Every nonzero kind, negatives included, lands here.
            default:
                NotificacionAdapter.VH.forwardToggleExpanded((NotificacionAdapter.VH) target, item, view);
                return;
        }
    }
}
