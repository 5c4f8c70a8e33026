/*
 * Renders locally stored notifications with the same row layout as the server adapter, but every
 * row is shown expanded with a fixed accent color and no chevron or Ver más button. Clicking a row
 * removes it from the in-memory list and from the screen and starts its deletion in the app
 * database, running the optional callback once that deletion completes. If the row carries a ficha
 * GUID, the click also opens FichaActivity for it. These clicks modify the list passed in
 * directly.
 */
package com.cynodor.app.ui.notificaciones;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cynodor.app.CynodorApp;
import com.cynodor.app.R;
import com.cynodor.app.database.entity.NotificacionLocal;
import com.cynodor.app.ui.ficha.FichaActivity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Adapter para notificaciones locales.
 * Al hacer click elimina la notificación y abre la ficha si la tiene.
 */
public class NotificacionLocalAdapter extends RecyclerView.Adapter<NotificacionLocalAdapter.VH> {

    /**
     * Changed by row clicks, so the caller should pass a list it does not use elsewhere, as the
     * local bottom sheet does by passing a copy.
     */
    private final List<NotificacionLocal> items;
    /**
     * May be null; it runs after the database delete finishes, not when the row disappears.
     */
    private final Runnable onItemDeleted;
    private static final SimpleDateFormat DATE_FMT =
            new SimpleDateFormat("dd MMM yyyy", new Locale("es", "ES"));

    public NotificacionLocalAdapter(List<NotificacionLocal> items, Runnable onItemDeleted) {
        this.items = items;
        this.onItemDeleted = onItemDeleted;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notificacion, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH h, int pos) {
        // The click handler reads getAdapterPosition() at click time instead of this bound
        // position, because removing a row shifts the rows after it without rebinding them.
        h.bind(items.get(pos), pos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class VH extends RecyclerView.ViewHolder {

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

        public void bind(NotificacionLocal n, int position) {
            Context ctx = itemView.getContext();

            // Título y fecha
            txtTitulo.setText(n.getTitle());
            // Uses the received-at time; a null time leaves the field blank so a recycled row does
            // not keep an older date.
            txtFecha.setText(n.getReceivedAt() != null
                    ? DATE_FMT.format(n.getReceivedAt()) : "");

            // Color acento naranja
            viewAccent.setBackgroundColor(Color.parseColor("#FF7412"));

            // Siempre expandida
            txtMensaje.setVisibility(View.VISIBLE);
            txtMensaje.setText(n.getMessage());
            imgChevron.setVisibility(View.GONE); // sin chevron porque siempre expandida

            // Sin botón ver más
            btnVerMas.setVisibility(View.GONE);

            // Imagen de fondo
            if (n.getImageUrl() != null && !n.getImageUrl().isEmpty()) {
                // A null or empty image URL counts as no image, and the overlay follows the
                // image's visibility.
                imgBgNotificacion.setVisibility(View.VISIBLE);
                viewBgOverlay.setVisibility(View.VISIBLE);
                Glide.with(ctx)
                        .load(n.getImageUrl())
                        .centerCrop()
                        .into(imgBgNotificacion);
            } else {
                imgBgNotificacion.setVisibility(View.GONE);
                viewBgOverlay.setVisibility(View.GONE);
                // Clearing stops a pending load for this recycled view so another notification's
                // image cannot appear behind this one.
                Glide.with(ctx).clear(imgBgNotificacion);
            }

            // Click → la elimina y, si tiene ficha, la abre
            itemView.setOnClickListener(v -> {
                // Quitar de la lista antes de navegar
                int adapterPos = getAdapterPosition();
                // NO_POSITION means the holder no longer maps to a row, and the size check rejects
                // a position past the end; in either case nothing is removed locally, but the
                // database delete and the navigation below still run.
                if (adapterPos != RecyclerView.NO_POSITION
                        && adapterPos < items.size()) {
                    // Removing from the list before notifyItemRemoved keeps getItemCount in step
                    // with the change being animated; for example, clicking row 2 of 5 leaves 4
                    // items, and the rows after it move up one position.
                    items.remove(adapterPos);
                    notifyItemRemoved(adapterPos);
                }


                // Eliminar de BD con callback para actualizar el badge
                CynodorApp.get().getAppDatabase()
                        .deleteNotificacionLocal(n.getId())
                        .thenRun(() -> {
                            // The callback is optional, so a null one is skipped, and it runs only
                            // after the delete stage has completed.
                            if (onItemDeleted != null) {
                                onItemDeleted.run();
                            }
                        });

                // Navegar a la ficha si tiene guid
                if (n.getFichaGuid() != null && !n.getFichaGuid().isEmpty()) {
                    // Navigation does not wait for the database delete. The GUID goes in the extra
                    // named extra_guid, and FLAG_ACTIVITY_NEW_TASK lets startActivity work even
                    // when ctx is not an Activity context.
                    Intent i = new Intent(ctx, FichaActivity.class);
                    i.putExtra("extra_guid", n.getFichaGuid());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(i);
                }
            });
        }
    }
}
