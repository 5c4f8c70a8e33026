/*
 * Routes a view click to one of two handlers by kind. Kind 0 passes argument as an Item to a
 * ResultadoAdapter.OnItemClick target. Any other kind hands target, argument and the clicked view
 * to TvKeyboardAdapter.ViewHolder.onKeyTap, which TvKeyboardAdapter binds with kind 1.
 */
package com.cynodor.app.ui.busqueda;

import android.view.View;

import com.cynodor.app.dtos.Item;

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
        // The fields are untyped, so these casts are the only check that target and argument match
        // kind.
        switch (kind) {
            case 0:
                ((ResultadoAdapter.OnItemClick) target).onClick((Item) argument);
                return;
            default:
                TvKeyboardAdapter.ViewHolder.onKeyTap(
                        (TvKeyboardAdapter.OnKeyListener) target,
                        (TvKeyboardAdapter.KeyItem) argument, view);
                return;
        }
    }
}
