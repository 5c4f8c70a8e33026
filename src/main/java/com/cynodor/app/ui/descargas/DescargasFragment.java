/*
 * Presents the downloads as a full-height bottom sheet. onViewCreated sets up a DescargaAdapter
 * whose listener either acts on local files here (play, share) or forwards to DescargasViewModel
 * (delete, cancel, resume). It then observes the view model's loading flag and list, and finally
 * asks it to load. Each list emission goes through actualizarVista, which switches between the
 * list and the empty layout and updates the counter.
 */
package com.cynodor.app.ui.descargas;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.cynodor.app.CynodorApp;
import com.cynodor.app.R;
import com.cynodor.app.database.entity.DescargaLocal;
import com.cynodor.app.ui.player.VideoPlayerActivity;

import java.io.File;
import java.util.List;

public class DescargasFragment extends BottomSheetDialogFragment {

    private DescargasViewModel viewModel;
    private DescargaAdapter adapter;

    private RecyclerView rvDescargas;
    private ProgressBar pbCargando;
    private LinearLayout layoutVacio;
    private TextView txtContador;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_descargas, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Expande la hoja inferior y le pone fondo oscuro
        view.post(() -> {
            // The posted message runs after onViewCreated returns, so getDialog() and the sheet
            // container are looked up once the dialog content is in place. Either may be null, and
            // in that case nothing is changed.
            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            if (dialog != null) {
                FrameLayout bottomSheet = dialog.findViewById(
                        com.google.android.material.R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    bottomSheet.setBackgroundColor(Color.parseColor("#0D1117"));
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    // With the collapsed state skipped, dragging the sheet down hides it rather
                    // than leaving it at the peek height.
                    behavior.setSkipCollapsed(true);
                }
            }
        });

        rvDescargas = view.findViewById(R.id.rvDescargas);
        pbCargando = view.findViewById(R.id.pbDescargasCargando);
        layoutVacio = view.findViewById(R.id.layoutDescargasVacio);
        txtContador = view.findViewById(R.id.txtContadorDescargas);

        // The adapter is created before viewModel is assigned. The callbacks read that field only
        // when a button is tapped, and by then it has been set.
        adapter = new DescargaAdapter(new DescargaAdapter.Listener() {
            @Override
            public void onPlay(DescargaLocal descarga) {
                // The interstitial call comes before playback starts; sharing uses the same order.
                CynodorApp.get().showInterstitial(requireActivity());
                reproducirLocal(descarga);
            }

            @Override
            public void onShare(DescargaLocal descarga) {
                CynodorApp.get().showInterstitial(requireActivity());
                compartir(descarga);
            }

            @Override
            public void onEliminar(DescargaLocal descarga) {
                viewModel.eliminar(descarga);
            }

            @Override
            public void onCancelar(DescargaLocal descarga) {
                viewModel.cancelar(descarga);
            }

            @Override
            public void onReanudar(DescargaLocal descarga) {
                viewModel.reanudar(descarga);
            }
        });

        rvDescargas.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvDescargas.setAdapter(adapter);

        // Scoped to this fragment, so the view model is kept across this fragment's configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(DescargasViewModel.class);

        // Observers use the view lifecycle, so they stop when the sheet's view is destroyed even
        // if the fragment remains.
        viewModel.isLoading().observe(getViewLifecycleOwner(),
                cargando -> pbCargando.setVisibility(Boolean.TRUE.equals(cargando) ? View.VISIBLE : View.GONE));
        viewModel.getDescargas().observe(getViewLifecycleOwner(), lista -> actualizarVista(lista));

        // Loading is requested only after both observers are attached.
        viewModel.cargar();
    }

    private void actualizarVista(List<DescargaLocal> lista) {
        adapter.setItems(lista);
        // A null list counts as empty; the adapter also receives it and treats it as empty.
        boolean vacio = (lista == null || lista.isEmpty());
        layoutVacio.setVisibility(vacio ? View.VISIBLE : View.GONE);
        rvDescargas.setVisibility(vacio ? View.GONE : View.VISIBLE);
        if (!vacio) {
            int count = lista.size();
            // The singular form is used only for exactly one; for example, 3 gives 3 descargas.
            txtContador.setText(count == 1 ? "1 descarga" : count + " descargas");
            txtContador.setVisibility(View.VISIBLE);
        } else {
            txtContador.setVisibility(View.GONE);
        }
    }

    private void reproducirLocal(DescargaLocal descarga) {
        // A missing path returns silently, while a path whose file is gone shows a toast;
        // compartir uses the same checks.
        if (descarga.getRutaArchivo() == null) return;
        File archivo = new File(descarga.getRutaArchivo());
        if (!archivo.exists()) {
            Toast.makeText(requireContext(),
                    "Archivo no encontrado", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(requireContext(), VideoPlayerActivity.class);
        // The player gets a file URL built from the local path, plus the stored remote URL under
        // player_cast_url when one exists.
        intent.putExtra("player_url", "file://" + descarga.getRutaArchivo());
        intent.putExtra("player_titulo", descarga.getTitulo());
        if (descarga.getUrl() != null) intent.putExtra("player_cast_url", descarga.getUrl());
        startActivity(intent);
    }

    private void compartir(DescargaLocal descarga) {
        if (descarga.getRutaArchivo() == null) return;
        File archivo = new File(descarga.getRutaArchivo());
        if (!archivo.exists()) {
            Toast.makeText(requireContext(),
                    "Archivo no encontrado", Toast.LENGTH_SHORT).show();
            return;
        }

        // The authority is the package name plus .fileprovider and must match a FileProvider
        // declared for the app, or getUriForFile fails.
        Uri fileUri = FileProvider.getUriForFile(
                requireContext(),
                requireContext().getPackageName() + ".fileprovider",
                archivo
        );

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The MIME type is always video/mp4 whatever the file's real format, and the read grant
        // lets the chosen app open the content URI.
        shareIntent.setType("video/mp4");
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Compartir video"));
    }
}
