/*
 * Shows the download list as one row per DescargaLocal, with status text, a progress bar and a set
 * of action buttons chosen by the row's estado string. setItems replaces the whole list and
 * rebinds every row. Each button forwards its row's item to the matching Listener method through a
 * small handle method, and the listener does all the actual work.
 */
package com.cynodor.app.ui.descargas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.R;
import com.cynodor.app.database.entity.DescargaLocal;

import java.util.ArrayList;
import java.util.List;

public class DescargaAdapter extends RecyclerView.Adapter<DescargaAdapter.ViewHolder> {

    public interface Listener {
        void onPlay(DescargaLocal descarga);
        void onShare(DescargaLocal descarga);
        void onEliminar(DescargaLocal descarga);
        void onCancelar(DescargaLocal descarga);
        void onReanudar(DescargaLocal descarga);
    }

    /**
     * This is the adapter's own list, which setItems clears and refills. Later changes to the
     * caller's list are not shown until setItems is called again.
     */
    private final List<DescargaLocal> items = new ArrayList<>();
    private final Listener listener;

    public DescargaAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * A null list is treated as empty. notifyDataSetChanged rebinds all rows, since no per-item
     * difference is computed.
     */
    public void setItems(List<DescargaLocal> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_descarga, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder h, int position) {
        DescargaLocal d = items.get(position);
        h.txtTitulo.setText(d.getTitulo() != null ? d.getTitulo() : "");

        // A null estado becomes the empty string, which matches no case, so it shows as Cancelado,
        // as does any unknown value.
        String estado = d.getEstado() != null ? d.getEstado() : "";
        // Every branch sets the progress bar and all five buttons, because a recycled holder may
        // still show another state's layout.
        switch (estado) {
            case "completado":
                h.progressBar.setVisibility(View.GONE);
                // Completed rows show the file size instead of progress; a size of zero or less
                // leaves the text empty.
                h.txtEstado.setText(formatBytes(d.getTamanioBytes()));
                h.btnPlay.setVisibility(View.VISIBLE);
                h.btnShare.setVisibility(View.VISIBLE);
                h.btnCancelar.setVisibility(View.GONE);
                h.btnReanudar.setVisibility(View.GONE);
                h.btnEliminar.setVisibility(View.VISIBLE);
                break;
            case "descargando":
                h.progressBar.setVisibility(View.VISIBLE);
                // Progress serves both as the bar value and as the percentage label; for example,
                // 42 gives the text 42%.
                h.progressBar.setProgress(d.getProgreso());
                h.txtEstado.setText(d.getProgreso() + "%");
                h.btnPlay.setVisibility(View.GONE);
                h.btnShare.setVisibility(View.GONE);
                h.btnCancelar.setVisibility(View.VISIBLE);
                h.btnReanudar.setVisibility(View.GONE);
                h.btnEliminar.setVisibility(View.GONE);
                break;
            case "fallido":
                h.progressBar.setVisibility(View.GONE);
                h.txtEstado.setText("Falló");
                h.btnPlay.setVisibility(View.GONE);
                h.btnShare.setVisibility(View.GONE);
                h.btnCancelar.setVisibility(View.GONE);
                h.btnReanudar.setVisibility(View.VISIBLE);
                h.btnEliminar.setVisibility(View.VISIBLE);
                break;
            default:
                h.progressBar.setVisibility(View.GONE);
                h.txtEstado.setText("Cancelado");
                h.btnPlay.setVisibility(View.GONE);
                h.btnShare.setVisibility(View.GONE);
                h.btnCancelar.setVisibility(View.GONE);
                h.btnReanudar.setVisibility(View.VISIBLE);
                h.btnEliminar.setVisibility(View.VISIBLE);
                break;
        }

        // Listeners are replaced on each bind and capture d, so a tap acts on the item currently
        // shown in that row.
        h.btnPlay.setOnClickListener(v -> handlePlay(d, v));
        h.btnShare.setOnClickListener(v -> handleShare(d, v));
        h.btnEliminar.setOnClickListener(v -> handleDelete(d, v));
        h.btnCancelar.setOnClickListener(v -> handleCancel(d, v));
        h.btnReanudar.setOnClickListener(v -> handleResume(d, v));
    }

    @Override
    public int getItemCount() { return items.size(); }

    /**
     * The clicked view is ignored; only the item reaches the listener.
     */
    private void handlePlay(DescargaLocal d, View v) {
        listener.onPlay(d);
    }

    private void handleShare(DescargaLocal d, View v) {
        listener.onShare(d);
    }

    private void handleDelete(DescargaLocal d, View v) {
        listener.onEliminar(d);
    }

    private void handleCancel(DescargaLocal d, View v) {
        listener.onCancelar(d);
    }

    private void handleResume(DescargaLocal d, View v) {
        listener.onReanudar(d);
    }

    /**
     * Below 1048576 bytes the KB value uses integer division: 512000 bytes gives 500 KB, and 1000
     * bytes gives 0 KB. From 1048576 bytes up it shows one decimal place of megabytes, so 5242880
     * gives 5.0 MB, using the default locale's decimal separator.
     */
    private String formatBytes(long bytes) {
        if (bytes <= 0) return "";
        if (bytes < 1024 * 1024) return (bytes / 1024) + " KB";
        return String.format("%.1f MB", bytes / (1024.0 * 1024.0));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitulo;
        TextView txtEstado;
        ProgressBar progressBar;
        ImageButton btnPlay;
        ImageButton btnShare;
        ImageButton btnEliminar;
        ImageButton btnCancelar;
        ImageButton btnReanudar;

        /**
         * Views are looked up once here, so onBindViewHolder can reuse them on every bind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitulo = itemView.findViewById(R.id.txtDescargaTitulo);
            txtEstado = itemView.findViewById(R.id.txtDescargaEstado);
            progressBar = itemView.findViewById(R.id.progressDescarga);
            btnPlay = itemView.findViewById(R.id.btnDescargaPlay);
            btnShare = itemView.findViewById(R.id.btnDescargaShare);
            btnEliminar = itemView.findViewById(R.id.btnDescargaEliminar);
            btnCancelar = itemView.findViewById(R.id.btnDescargaCancelar);
            btnReanudar = itemView.findViewById(R.id.btnDescargaReanudar);
        }
    }
}
