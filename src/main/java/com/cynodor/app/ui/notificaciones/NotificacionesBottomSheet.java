/*
 * Shows the system notifications fetched from the REST service in a bottom sheet dialog.
 * onViewCreated posts applyExpandedState to run once the view is attached and then starts the
 * asynchronous fetch. A successful result goes through scheduleRender to renderNotifications on
 * the UI thread, and a failure goes through handleLoadError to hideLoadingShowEmpty. On either
 * path the loading layout is hidden first; then the empty layout is shown, or the counter and a
 * list backed by NotificacionAdapter. If the fragment has no activity when the result arrives,
 * nothing is rendered and the loading layout stays as it was.
 */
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
import com.cynodor.app.R;
import com.cynodor.app.di.ServiceLocator;
import com.cynodor.app.network.api.IRestService;
import com.cynodor.app.dtos.NotificacionAppDto;

import java.util.Arrays;

import unnamed.FileNameUtils;

/**
 * BottomSheetDialogFragment con el listado de notificaciones del sistema.
 */
public class NotificacionesBottomSheet extends BottomSheetDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view to its
        // container itself.
        return inflater.inflate(R.layout.layout_bottom_sheet_notificaciones,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posting defers the sheet setup until after the view is attached, by which time the
        // dialog's design_bottom_sheet container can be found.
        view.post(this::applyExpandedState);

        // These views are captured by the callbacks below and are only changed from the UI thread.
        LinearLayout layoutCargando  = view.findViewById(R.id.layoutCargando);
        LinearLayout layoutVacio     = view.findViewById(R.id.layoutVacio);
        RecyclerView rvNotificaciones = view.findViewById(R.id.rvNotificaciones);
        TextView txtContadorNotif    = view.findViewById(R.id.txtContadorNotif);

        // exceptionally is chained after thenAccept, so it receives an exception thrown inside
        // scheduleRender as well as a failed request.
        ServiceLocator.getInstance()
                .get(IRestService.class)
                .obtenerNotificacionesSistema()
                .thenAccept(arr -> scheduleRender(layoutCargando, layoutVacio,
                        txtContadorNotif, rvNotificaciones, arr))
                .exceptionally(t -> handleLoadError(layoutCargando, layoutVacio, t));
    }

    // ── applyExpandedState() ─────────────────────────────────────────────────

    private void applyExpandedState() {
        // getDialog returns null if the fragment was dismissed or detached before the posted call
        // ran; then nothing is changed.
        BottomSheetDialog bsd = (BottomSheetDialog) getDialog();
        if (bsd == null) return;

        FrameLayout sheet = bsd.findViewById(
                com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null) return;

        // The color goes on the dialog's own sheet container, which wraps the inflated layout.
        sheet.setBackgroundColor(Color.parseColor("#0D1520"));
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
        // Opening fully expanded and skipping the collapsed state means a downward drag from
        // expanded hides the sheet instead of stopping at a collapsed height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setSkipCollapsed(true);
    }

    // ── renderNotifications(cargando, arr, vacio, contador, rv) ──────────────

    private void renderNotifications(LinearLayout layoutCargando,
                                     NotificacionAppDto[] arr,
                                     LinearLayout layoutVacio,
                                     TextView txtContadorNotif,
                                     RecyclerView rvNotificaciones) {
        // The loading layout is hidden on every successful result, including an empty one.
        layoutCargando.setVisibility(View.GONE);

        // A null or empty array only shows the empty layout, and the counter and list keep
        // whatever visibility they had.
        if (arr == null || arr.length == 0) {
            layoutVacio.setVisibility(View.VISIBLE);
            return;
        }

        // With a count of 1 the singular text is used and with 3 the plural branch; zero never
        // gets here because of the early return above.
        int count = arr.length;
        // Exactly one message gets a fixed singular string. Every other count shows
        // the count with the plural suffix.
        txtContadorNotif.setText(count == 1 ? "1 mensaje"
                : FileNameUtils.concat(String.valueOf(count), " mensajes"));
        txtContadorNotif.setVisibility(View.VISIBLE);
        rvNotificaciones.setVisibility(View.VISIBLE);
        // A new layout manager and adapter are created on each render; Arrays.asList wraps the
        // array without copying and cannot grow or shrink, which suits NotificacionAdapter because
        // it only toggles fields on the DTOs.
        rvNotificaciones.setLayoutManager(new LinearLayoutManager(rvNotificaciones.getContext()));
        rvNotificaciones.setAdapter(
                new NotificacionAdapter(Arrays.asList(arr)));
    }

    // ── scheduleRender(cargando, vacio, contador, rv, arr) ───────────────────

    private void scheduleRender(LinearLayout layoutCargando,
                                LinearLayout layoutVacio,
                                TextView txtContadorNotif,
                                RecyclerView rvNotificaciones,
                                NotificacionAppDto[] arr) {
        // If the fragment is no longer attached to an activity, the result is dropped and the
        // views are left as they were.
        if (getActivity() == null) return;
        // runOnUiThread moves the view changes to the main thread, since the future may complete
        // on a background thread.
        getActivity().runOnUiThread(() -> renderNotifications(
                layoutCargando, arr, layoutVacio, txtContadorNotif, rvNotificaciones));
    }

    // ── hideLoadingShowEmpty(cargando, vacio) ────────────────────────────────

    private static void hideLoadingShowEmpty(LinearLayout layoutCargando,
                                             LinearLayout layoutVacio) {
        layoutCargando.setVisibility(View.GONE);
        layoutVacio.setVisibility(View.VISIBLE);
    }

    // ── handleLoadError(cargando, vacio, t) → Void ───────────────────────────

    private Void handleLoadError(LinearLayout layoutCargando,
                                 LinearLayout layoutVacio,
                                 Throwable t) {
        // The throwable is not inspected, so every failure leads to the same empty state.
        if (getActivity() == null) return null;
        getActivity().runOnUiThread(
                () -> hideLoadingShowEmpty(layoutCargando, layoutVacio));
        // exceptionally needs a function returning the stage's result type, which is Void after
        // thenAccept, so null is the only value it can return.
        return null;
    }
}
