package com.cynodor.app.ui.busqueda;

import android.view.View;

/** Click listener that dispatches to one of several click handlers, chosen by kind. */
public final class DeferredClick implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredClick(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Every kind, including the 1 used by TvKeyboardAdapter, is treated as a key tap, so wrong
        // types fail at click time.
        switch (kind) {
            default:
                TvKeyboardAdapter.ViewHolder.onKeyTap(
                        (TvKeyboardAdapter.OnKeyListener) target,
                        (TvKeyboardAdapter.KeyItem) argument, view);
                return;
        }
    }
}
