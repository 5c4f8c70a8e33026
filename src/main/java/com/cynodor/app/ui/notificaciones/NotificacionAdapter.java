/*
 * Binds server notification DTOs to rows of a RecyclerView: onCreateViewHolder inflates one row
 * layout, and onBindViewHolder hands the DTO at that position to VH.bind, which sets every view of
 * the row from it. The expanded or collapsed state lives in each DTO, not in the holder. A click
 * toggles the DTO flag and asks the adapter to rebind that row, so the state survives view
 * recycling. Pinned DTOs show no chevron and ignore clicks. The list is kept as passed in, and all
 * rows share one static date formatter.
 */
package com.cynodor.app.ui.notificaciones;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cynodor.app.R;
import com.cynodor.app.dtos.NotificacionAppDto;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class NotificacionAdapter extends RecyclerView.Adapter<NotificacionAdapter.VH> {

    private final List<NotificacionAppDto> items;
    /**
     * Shared by every row of every instance; formats a date as a two-digit day, an abbreviated
     * month name in Spanish and a four-digit year.
     */
    private static final SimpleDateFormat DATE_FMT =
            new SimpleDateFormat("dd MMM yyyy", new Locale("es", "ES"));

    /**
     * Keeps the given list itself, so its size must not change without notifying the adapter; bind
     * writes expanded state back into its elements.
     */
    public NotificacionAdapter(List<NotificacionAppDto> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, which attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notificacion, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH h, int pos) {
        NotificacionAppDto dto = items.get(pos);
        h.bind(dto);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // ── ViewHolder ────────────────────────────────────────────────────────────

    public class VH extends RecyclerView.ViewHolder {

        /**
         * Each view is looked up once per holder and reused across rebinds, so every bind must set
         * each one's visibility; a recycled holder keeps whatever the previous row left.
         */
        final View viewAccent;
        final TextView txtTitulo;
        final TextView txtFecha;
        final ImageView imgChevron;
        final TextView txtMensaje;
        final ImageView imgBgNotificacion;
        final View viewBgOverlay;
        final TextView btnVerMas;

        public VH(@NonNull View v) {
            super(v);
            viewAccent = v.findViewById(R.id.viewAccent);
            txtTitulo = v.findViewById(R.id.txtTitulo);
            txtFecha = v.findViewById(R.id.txtFecha);
            imgChevron = v.findViewById(R.id.imgChevron);
            txtMensaje = v.findViewById(R.id.txtMensaje);
            imgBgNotificacion = v.findViewById(R.id.imgBgNotificacion);
            viewBgOverlay = v.findViewById(R.id.viewBgOverlay);
            btnVerMas = v.findViewById(R.id.btnVerMas);
        }

        /**
         * Sets every view from the DTO alone and installs fresh click listeners each time, so the
         * result depends only on the DTO and not on which row used this holder before.
         */
        public void bind(NotificacionAppDto dto) {
            Context ctx = itemView.getContext();

            // ── Título y fecha ────────────────────────────────────────────────
            txtTitulo.setText(dto.getTitulo());
            // A null date leaves the field blank instead of showing the previous row's date.
            txtFecha.setText(dto.getFecha() != null
                    ? DATE_FMT.format(dto.getFecha()) : "");

            // ── Color de acento: naranja si fijado, azul si no ────────────────
            viewAccent.setBackgroundColor(dto.isFijado()
                    ? Color.parseColor("#FF7412")
                    : Color.parseColor("#1A2535"));

            // ── Expand/collapse + chevron ─────────────────────────────────────
            boolean expanded = dto.isExpanded();
            // Message and chevron follow the same flag: collapsed hides the text and leaves the
            // chevron at 0 degrees, while expanded shows the text and turns the chevron 180
            // degrees.
            txtMensaje.setVisibility(expanded ? View.VISIBLE : View.GONE);
            txtMensaje.setText(dto.getMensaje());
            imgChevron.setRotation(expanded ? 180f : 0f);
            // los fijados no tienen chevron, el resto lo tienen
            imgChevron.setVisibility(dto.isFijado() ? View.GONE : View.VISIBLE);

            // ── Imagen de fondo con overlay ───────────────────────────────────
            if (dto.hayImg()) {
                // The overlay is shown and hidden together with the background image, so it never
                // appears without one.
                imgBgNotificacion.setVisibility(View.VISIBLE);
                viewBgOverlay.setVisibility(View.VISIBLE);
                Glide.with(ctx)
                        .load(dto.getImagen())
                        .centerCrop()
                        .into(imgBgNotificacion);
            } else {
                imgBgNotificacion.setVisibility(View.GONE);
                viewBgOverlay.setVisibility(View.GONE);
                // Clearing cancels any load still running for this recycled view and drops its old
                // image, so a row without an image never shows another row's background.
                Glide.with(ctx).clear(imgBgNotificacion);
            }

            // ── Botón "Ver más" — solo visible si hay url y está expandida ────
            if (dto.hayUrl() && expanded) {
                btnVerMas.setVisibility(View.VISIBLE);
                // The lambda captures this bind's dto, so the link opens the URL of the row as
                // currently bound; collapsing the row rebinds it and hides the button again.
                btnVerMas.setOnClickListener(v ->
                        ctx.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(dto.getUrl()))));
            } else {
                btnVerMas.setVisibility(View.GONE);
            }

            // ── Click en la card completa → expand/collapse ───────────────────
            // Los fijados ignoran el click.
            itemView.setOnClickListener(v -> {
                // Toggling the flag on the DTO and then rebinding through the adapter is what
                // redraws the row; for example, a collapsed row becomes expanded, shows its
                // message, turns the chevron and, if it has a URL, shows Ver más.
                if (!dto.isFijado()) {
                    dto.setExpanded(!dto.isExpanded());
                    notifyItemChanged(getAdapterPosition());
                }
            });

        }
    }
}
