/*
 * Shows one category's items as poster cards in a horizontal list, optionally with a rank badge,
 * and forwards taps with the tapped item to the given listener. The list and flag come from a
 * CategoriaRow and are fixed for the adapter's life.
 */
package com.cynodor.app.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cynodor.app.R;
import com.cynodor.app.dtos.Accion;

import java.util.List;

public class PeliculaCardAdapter extends RecyclerView.Adapter<PeliculaCardAdapter.VH> {

    public interface OnItemClickListener { void onItemClick(Accion accion); }

    private final List<Accion> items;
    private final OnItemClickListener listener;
    /**
     * Set for top-ranked rows; decides whether each card shows a "#n" badge.
     */
    private final boolean showTopIndex;

    public PeliculaCardAdapter(List<Accion> items, boolean showTopIndex, OnItemClickListener listener) {
        this.items = items;
        this.showTopIndex = showTopIndex;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pelicula_card, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH h, int position) {
        Accion a = items.get(position);

        Glide.with(h.imgPoster.getContext())
                .load(a.getUrlFoto())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(200))
                .placeholder(android.R.color.transparent)
                .into(h.imgPoster);

        if (showTopIndex) {
            // Si el DTO trae topIndex se respeta; si no, el número viene de la posición en la lista.
            long displayIndex = a.tieneIndex() ? a.getTopIndex() : (position + 1);
            h.txtTopIndex.setVisibility(View.VISIBLE);
            // E.g. the third card without its own index shows "#3"; one with index 10 shows "#10".
            h.txtTopIndex.setText("#" + displayIndex);
        } else {
            h.txtTopIndex.setVisibility(View.GONE);
        }

        // The click captures the item bound at this position; a null listener ignores it.
        h.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(a);
        });
    }

    @Override
    public int getItemCount() { return items.size(); }

    public static class VH extends RecyclerView.ViewHolder {
        final ImageView imgPoster;
        final TextView txtTopIndex;

        public VH(@NonNull View itemView) {
            super(itemView);
            imgPoster = itemView.findViewById(R.id.imgPoster);
            txtTopIndex = itemView.findViewById(R.id.txtTopIndex);
        }
    }
}
