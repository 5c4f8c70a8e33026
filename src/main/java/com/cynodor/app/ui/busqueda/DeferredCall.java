/*
 * Runs one deferred action picked by kind: kind 0 casts target to BusquedaFragment$3 and argument
 * to an ArrayList for applyNativeAds, and any other kind casts them to BusquedaFragment$4 and
 * Favoritos for applyUndoneFavorito.
 */
package com.cynodor.app.ui.busqueda;

import com.cynodor.app.database.entity.Favoritos;

import java.util.ArrayList;

/** Runnable that runs one of several deferred actions, chosen by kind. */
public final class DeferredCall implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredCall(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // A target or argument of the wrong type fails with ClassCastException only when run()
        // executes, not at construction.
        switch (kind) {
            case 0:
                BusquedaFragment$3.applyNativeAds((BusquedaFragment$3) target, (ArrayList) argument);
                return;
            default:
                BusquedaFragment$4.applyUndoneFavorito((BusquedaFragment$4) target, (Favoritos) argument);
                return;
        }
    }
}
