/*
 * Binds favourite entries to poster tiles in a RecyclerView, diffing each submitted list so only
 * changed rows are rebound. Each row shows the title and a poster loaded with Glide, and it passes
 * taps to the listener given at construction. In TV mode rows also become focusable and get a
 * focus-ring foreground.
 */
package com.cynodor.app.ui.galeria;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cynodor.app.R;
import com.cynodor.app.database.entity.Favoritos;

import java.util.List;
import java.util.Objects;

import androidx.appcompat.content.res.AppCompatResources;

public class FavoritoAdapter extends ListAdapter<Favoritos, FavoritoAdapter.VH> {

    // ── Interfaz de click ─────────────────────────────────────────────────────
    public interface OnFavoritoClick {
        void onClick(Favoritos favorito);
    }

    private final OnFavoritoClick listener;
    private final boolean tvMode;

    /**
     * Rows are matched by guid title, and a matched row is rebound only when its poster URL or
     * title changed; two entries whose guids are both null count as the same item.
     */
    private static final DiffUtil.ItemCallback<Favoritos> DIFF = new DiffUtil.ItemCallback<Favoritos>() {
        @Override
        public boolean areItemsTheSame(@NonNull Favoritos a, @NonNull Favoritos b) {
            return Objects.equals(a.getGuidTitulo(), b.getGuidTitulo());
        }
        @Override
        public boolean areContentsTheSame(@NonNull Favoritos a, @NonNull Favoritos b) {
            return Objects.equals(a.getUrlFoto(), b.getUrlFoto())
                    && Objects.equals(a.getTitulo(), b.getTitulo());
        }
    };

    public FavoritoAdapter(OnFavoritoClick listener, boolean tvMode) {
        super(DIFF);
        this.listener = listener;
        this.tvMode   = tvMode;
    }

    // ── ViewHolder ────────────────────────────────────────────────────────────
    public static class VH extends RecyclerView.ViewHolder {
        final ImageView imgPoster;
        final TextView  txtTitulo;

        public VH(@NonNull View v) {
            super(v);
            imgPoster = v.findViewById(R.id.imgPosterFav);
            txtTitulo = v.findViewById(R.id.txtTituloFav);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_favorito, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Favoritos item = getItem(position);

        // tvMode is fixed for the adapter's lifetime, so recycled rows never need the focus setup
        // undone.
        if (tvMode) {
            holder.itemView.setFocusable(true);
            holder.itemView.setForeground(
                    AppCompatResources.getDrawable(
                            holder.itemView.getContext(), R.drawable.tv_focus_ring));
        }

        // A null title is shown as empty text so a recycled row does not keep the previous entry's
        // title.
        holder.txtTitulo.setText(item.getTitulo() != null ? item.getTitulo() : "");

        // Loading into the view replaces any earlier Glide request on that recycled ImageView;
        // black fills the tile until the poster arrives.
        Glide.with(holder.imgPoster.getContext())
                .load(item.getUrlFoto())
                .centerCrop()
                .placeholder(android.R.color.black)
                .into(holder.imgPoster);

        // The lambda captures the entry bound at this position, and rebinding the row replaces the
        // listener.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onClick(item);
        });
    }

    /**
     * submitList compares the new list with the current one off the main thread and dispatches
     * only the differences; submitting the same list instance again does nothing.
     */
    public void setItems(List<Favoritos> items) {
        submitList(items);
    }
}
