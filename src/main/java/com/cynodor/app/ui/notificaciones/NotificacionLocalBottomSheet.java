package com.cynodor.app.ui.notificaciones;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.cynodor.app.CynodorApp;
import com.cynodor.app.R;
import com.cynodor.app.database.entity.NotificacionLocal;

import java.util.ArrayList;
import java.util.List;

import unnamed.FileNameUtils;

/**
 * BottomSheet de notificaciones locales.
 * Muestra las notificaciones guardadas en la base de datos de la app.
 */
public class NotificacionLocalBottomSheet extends BottomSheetDialogFragment {

    /**
     * Optional. Each adapter created here gets the value held at render time and runs it after
     * every delete.
     */
    private Runnable onBadgeRefresh;

    /**
     * Must be set before the list renders. An adapter that is already built keeps the old value.
     */
    public void setOnBadgeRefresh(Runnable runnable) {
        this.onBadgeRefresh = runnable;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_bottom_sheet_notif_locales,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posted so it runs after the view is attached to the dialog. If the dialog or sheet is
        // still missing, styling is skipped without error.
        view.post(this::applyExpandedState);

        LinearLayout layoutCargando = view.findViewById(R.id.layoutCargando);
        LinearLayout layoutVacio = view.findViewById(R.id.layoutVacio);
        RecyclerView rvNotificaciones = view.findViewById(R.id.rvNotificaciones);
        TextView txtContadorNotif = view.findViewById(R.id.txtContadorNotif);

        // The result may arrive on any thread, so success and failure both go through
        // runOnUiThread before touching views. Because exceptionally is chained after thenAccept,
        // it also catches errors thrown while scheduling the render.
        CynodorApp.get().getAppDatabase()
                .getNotificacionesLocales()
                .thenAccept(notifs -> scheduleRender(layoutCargando, layoutVacio,
                        txtContadorNotif, rvNotificaciones, notifs))
                .exceptionally(t -> handleLoadError(layoutCargando, layoutVacio, t));
    }

    // ── applyExpandedState() ─────────────────────────────────────────────────
    // Aplica fondo hex y expande la sheet al estado EXPANDED. Debe llamarse
    // desde el UI thread (ya lo estamos por el post() de onViewCreated).

    private void applyExpandedState() {
        BottomSheetDialog bsd = (BottomSheetDialog) getDialog();
        if (bsd == null) return;

        FrameLayout sheet = bsd.findViewById(
                com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null) return;

        sheet.setBackgroundColor(Color.parseColor("#0D1520"));
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setSkipCollapsed(true);
    }

    // ── renderNotifications(cargando, notifs, vacio, contador, rv) ───────────
    // Oculta el indicador de carga, muestra el estado vacío o rellena la lista.
    // Debe ejecutarse en el UI thread.

    private void renderNotifications(LinearLayout layoutCargando,
                                     List<NotificacionLocal> notifs,
                                     LinearLayout layoutVacio,
                                     TextView txtContadorNotif,
                                     RecyclerView rvNotificaciones) {
        layoutCargando.setVisibility(View.GONE);

        // Null counts as empty. The counter and list then stay hidden.
        if (notifs == null || notifs.isEmpty()) {
            layoutVacio.setVisibility(View.VISIBLE);
            return;
        }

        int count = notifs.size();
        // Exactly one item gets a fixed singular string. Every other count shows
        // the count with the plural suffix.
        txtContadorNotif.setText(count == 1 ? "1 notificación"
                : FileNameUtils.concat(String.valueOf(count), " notificaciones"));
        txtContadorNotif.setVisibility(View.VISIBLE);
        rvNotificaciones.setVisibility(View.VISIBLE);
        rvNotificaciones.setLayoutManager(new LinearLayoutManager(rvNotificaciones.getContext()));
        // A copy is passed because the adapter removes items on click, and the loaded list must
        // stay unchanged.
        rvNotificaciones.setAdapter(
                new NotificacionLocalAdapter(new ArrayList<>(notifs), onBadgeRefresh));
    }

    // ── scheduleRender(cargando, vacio, contador, rv, notifs) ────────────────
    // Despacha un renderizado al UI thread cuando el Future completa con éxito.

    private void scheduleRender(LinearLayout layoutCargando,
                                LinearLayout layoutVacio,
                                TextView txtContadorNotif,
                                RecyclerView rvNotificaciones,
                                List<NotificacionLocal> notifs) {
        // A detached fragment has no activity. The result is dropped and the loading view stays as
        // it is.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> renderNotifications(
                layoutCargando, notifs, layoutVacio, txtContadorNotif, rvNotificaciones));
    }

    // ── hideLoadingShowEmpty(cargando, vacio) ────────────────────────────────
    // Estado terminal cuando la carga falla: oculta la carga, muestra vacío.

    private static void hideLoadingShowEmpty(LinearLayout layoutCargando,
                                             LinearLayout layoutVacio) {
        layoutCargando.setVisibility(View.GONE);
        layoutVacio.setVisibility(View.VISIBLE);
    }

    // ── handleLoadError(cargando, vacio, t) → Void ───────────────────────────
    // Manejo del caso de error de getNotificacionesLocales().
    // Retorna Void para ser compatible con exceptionally().

    private Void handleLoadError(LinearLayout layoutCargando,
                                 LinearLayout layoutVacio,
                                 Throwable t) {
        // Same guard as scheduleRender. Returning null satisfies exceptionally, and the user only
        // sees the empty state.
        if (getActivity() == null) return null;
        getActivity().runOnUiThread(
                () -> hideLoadingShowEmpty(layoutCargando, layoutVacio));
        return null;
    }
}
