/*
 * Shows a bottom sheet listing the optional playback servers for one episode, which is identified
 * by a title GUID and a season and episode number passed as fragment arguments. When the view is
 * created it expands the sheet, checks the arguments and asks the REST service for the server list
 * without blocking. The result callback replaces the loading layout with either the empty layout
 * or a RecyclerView of servers. Picking a server that has a non-empty URL starts the video player
 * with that URL and the stored title, then closes the sheet.
 */
package com.cynodor.app.ui.ficha;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.cynodor.app.CynodorApp;
import com.cynodor.app.R;
import com.cynodor.app.dtos.ServidorOpcionalDto;
import com.cynodor.app.ui.player.VideoPlayerActivity;

import java.util.UUID;

public class ServidoresBottomSheet extends BottomSheetDialogFragment {

    /**
     * These argument keys are shared by newInstance, onViewCreated and abrirEnReproductor, so
     * renaming one key in a single place loses that value.
     */
    private static final String ARG_GUID = "guid";
    private static final String ARG_NROEP = "nroEp";
    private static final String ARG_NROTEMP = "nroTemp";
    private static final String ARG_TITULO = "titulo";

    /**
     * All four values go into the arguments Bundle so they survive fragment recreation; a sheet
     * built with the bare constructor has null arguments and dismisses itself in onViewCreated.
     */
    public static ServidoresBottomSheet newInstance(String guid, int nroTemp, int nroEp, String titulo) {
        ServidoresBottomSheet f = new ServidoresBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_GUID,    guid);
        args.putInt(ARG_NROTEMP,    nroTemp);
        args.putInt(ARG_NROEP,      nroEp);
        args.putString(ARG_TITULO,  titulo);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_bottom_sheet_servidores, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ── Forzar expansión completa al abrir ────────────────────────────────
        view.post(() -> {
            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            if (dialog == null) return;

            FrameLayout bottomSheet = dialog.findViewById(
                    com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet == null) return;

            bottomSheet.setBackgroundColor(Color.parseColor("#0D1520"));

            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            // Expanding and skipping the collapsed state makes the sheet open at full height, and
            // a downward drag hides it instead of stopping halfway.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);
        });

        TextView        txtTitulo   = view.findViewById(R.id.txtTituloContenido);
        LinearLayout    layoutCarg  = view.findViewById(R.id.layoutCargando);
        LinearLayout    layoutVacio = view.findViewById(R.id.layoutVacio);
        RecyclerView    rv          = view.findViewById(R.id.rvServidores);

        Bundle args = getArguments();
        if (args == null) { dismiss(); return; }

        String guidStr = args.getString(ARG_GUID);
        // A missing season or episode number falls back to 0 and is still sent to the API.
        int    nroTemp = args.getInt(ARG_NROTEMP, 0);
        int    nroEp   = args.getInt(ARG_NROEP,   0);
        String titulo  = args.getString(ARG_TITULO, "");

        txtTitulo.setText(titulo);

        // A missing GUID, or one that UUID.fromString rejects, closes the sheet before any request
        // is made.
        if (guidStr == null) { dismiss(); return; }

        UUID guid;
        try {
            guid = UUID.fromString(guidStr);
        } catch (Exception e) {
            dismiss();
            return;
        }

        // ── Llamada al API ────────────────────────────────────────────────────
        CynodorApp.get().getRestService()
                .obtenerServidoresOpcionales(guid, nroTemp, nroEp)
                .thenAccept(servidores -> {
                    // The callback can arrive off the main thread after the fragment has been
                    // detached; a null activity means there is nothing to update, and
                    // runOnUiThread moves the view changes onto the main thread.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> {
                        layoutCarg.setVisibility(View.GONE);

                        // The loading layout is hidden in both branches; a null or empty array
                        // shows the empty layout instead of the list.
                        if (servidores == null || servidores.length == 0) {
                            layoutVacio.setVisibility(View.VISIBLE);
                        } else {
                            rv.setVisibility(View.VISIBLE);
                            rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
                            rv.setAdapter(new ServidorAdapter(servidores, this::onServerSelected));
                        }
                    });
                })
                .exceptionally(ex -> {
                    // A failed request, or an exception thrown inside the thenAccept stage, ends
                    // up here and shows the same empty state as a result with no servers;
                    // returning null completes the chain normally.
                    if (getActivity() == null) return null;
                    getActivity().runOnUiThread(() -> {
                        layoutCarg.setVisibility(View.GONE);
                        layoutVacio.setVisibility(View.VISIBLE);
                    });
                    return null;
                });
    }

    // ── Selección de servidor ─────────────────────────────────────────────────
    private void onServerSelected(ServidorOpcionalDto server) {
        String url = server.getUrl();
        // A null or empty URL keeps the sheet open and only shows a short toast, so the user can
        // pick another server.
        if (url != null && !url.isEmpty()) {
            // Abrir en el reproductor nativo
            abrirEnReproductor(url);
            dismiss();
        } else {
            Toast.makeText(requireContext(), "URL no disponible", Toast.LENGTH_SHORT).show();
        }
    }

    private void abrirEnReproductor(String url) {
        // The title is read again from the arguments and falls back to an empty string, the same
        // default onViewCreated uses.
        String titulo = getArguments() != null
                ? getArguments().getString(ARG_TITULO, "") : "";

        Intent intent = new Intent(requireContext(), VideoPlayerActivity.class);
        intent.putExtra("player_url",      url);
        intent.putExtra("player_titulo",   titulo);
        // The same URL is passed both for local playback and for casting.
        intent.putExtra("player_cast_url", url);
        startActivity(intent);
    }
}
