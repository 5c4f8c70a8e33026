/*
 * Shows each featured item as a full-width banner page: the host builds it with a list and a click
 * listener, RecyclerView inflates one banner per item, and binding loads the image, fills title,
 * synopsis, year and rating, and routes both buttons to the listener. The list is kept by
 * reference, so its size at each call decides the page count.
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
import com.cynodor.app.dtos.Destacado;

import java.util.Calendar;
import java.util.List;

public class DestacadoAdapter extends RecyclerView.Adapter<DestacadoAdapter.VH> {

    /**
     * Callbacks for the two banner buttons, each given the item bound to that banner.
     */
    public interface OnBannerClickListener {
        void onPlayClick(Destacado d);
        void onMiListaClick(Destacado d);
    }

    private final List<Destacado> items;
    private final OnBannerClickListener listener;

    public DestacadoAdapter(List<Destacado> items, OnBannerClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Destacado d = items.get(position);

        Glide.with(holder.imgBanner.getContext())
                .load(d.getUrlFoto())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(300))
                .centerCrop()
                .into(holder.imgBanner);

        holder.txtTitulo.setText(d.getTitulo());
        holder.txtSinopsis.setText(d.getSinopsis());

        // The year starts empty so a banner without a date clears any year left in a recycled
        // view; a date in 2019 shows "2019".
        String anio = "";
        if (d.getFechaEmision() != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(d.getFechaEmision());
            anio = String.valueOf(cal.get(Calendar.YEAR));
        }
        holder.txtAnio.setText(anio);
        // One decimal in the default locale, so 8.46 shows as "8.5", or "8,5" where the comma is
        // the decimal separator.
        holder.txtRating.setText(String.format("%.1f", d.getCalificacion()));

        // Hidden on every bind, whatever the item.
        holder.btnMiLista.setVisibility(View.GONE);

        // Each click sends the item captured at bind time; a null listener makes both buttons do
        // nothing.
        holder.btnPlay.setOnClickListener(v -> {
            if (listener != null) listener.onPlayClick(d);
        });

        holder.btnMiLista.setOnClickListener(v -> {
            if (listener != null) listener.onMiListaClick(d);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        final ImageView imgBanner;
        final TextView txtTitulo;
        final TextView txtAnio;
        final TextView txtRating;
        final TextView txtSinopsis;
        final TextView btnPlay;
        final TextView btnMiLista;

        public VH(@NonNull View itemView) {
            super(itemView);
            imgBanner = itemView.findViewById(R.id.imgBanner);
            txtTitulo = itemView.findViewById(R.id.txtBannerTitulo);
            txtAnio = itemView.findViewById(R.id.txtBannerAnio);
            txtRating = itemView.findViewById(R.id.txtBannerRating);
            txtSinopsis = itemView.findViewById(R.id.txtBannerSinopsis);
            btnPlay = itemView.findViewById(R.id.btnPlay);
            btnMiLista = itemView.findViewById(R.id.btnMiLista);
        }
    }
}
