/*
 * Lists search results in a RecyclerView and slips a native ad in after every eighth result while
 * ads remain. flatList, rebuilt from contentItems and nativeAds, is what positions, view types and
 * binding all read. setItems tells an appended page apart from a new result set: an append is
 * reported as a range insertion, while a new set drops the ads and refreshes everything, so ads
 * must be supplied again through setNativeAds. VH binds a result row in TV or standard layout, and
 * NativeAdVH binds an ad row.
 */
package com.cynodor.app.ui.busqueda;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cynodor.app.R;
import com.cynodor.app.dtos.Item;
import com.startapp.sdk.ads.nativead.NativeAdDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Uses the raw Adapter type, so onBindViewHolder casts each holder and flatList entry itself.
 */
public class ResultadoAdapter extends RecyclerView.Adapter {

    public interface OnItemClick { void onClick(Item item); }

    private final OnItemClick listener;
    private List<Item> contentItems = new ArrayList<>();
    private List<NativeAdDetails> nativeAds = Collections.emptyList();
    /**
     * Mixes Item and NativeAdDetails entries; every adapter position indexes this list, not
     * contentItems.
     */
    private List<Object> flatList = new ArrayList<>();

    private static final int VIEW_TYPE_RESULT = 0;
    private static final int VIEW_TYPE_NATIVE = 1;
    private static final int AD_EVERY_N = 8;

    private final boolean tvMode;

    public ResultadoAdapter(OnItemClick listener, boolean tvMode) {
        this.listener = listener;
        this.tvMode = tvMode;
    }

    /**
     * An ad follows each eighth item while ads remain: with 20 items and 2 ads, the ads land at
     * flat positions 8 and 17 and the size is 22; with 1 ad only position 8 gets one, giving size
     * 21.
     */
    private void rebuildFlatList() {
        flatList = new ArrayList<>();
        int adIndex = 0;
        for (int i = 0; i < contentItems.size(); i++) {
            flatList.add(contentItems.get(i));
            if ((i + 1) % AD_EVERY_N == 0 && adIndex < nativeAds.size()) {
                flatList.add(nativeAds.get(adIndex++));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not an Item is treated as an ad row.
        return (flatList.get(position) instanceof Item) ? VIEW_TYPE_RESULT : VIEW_TYPE_NATIVE;
    }

    @Nullable
    public Item getItemAt(int position) {
        // Returns null both out of range and at ad positions, so callers must check.
        if (position < 0 || position >= flatList.size()) return null;
        Object obj = flatList.get(position);
        return (obj instanceof Item) ? (Item) obj : null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_NATIVE) {
            View adView = inflater.inflate(R.layout.item_native_ad_busqueda, parent, false);
            return new NativeAdVH(adView);
        }
        int layoutRes = tvMode ? R.layout.item_resultado_busqueda_tv : R.layout.item_resultado_busqueda;
        View v = inflater.inflate(layoutRes, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NativeAdVH) {
            ((NativeAdVH) holder).bind((NativeAdDetails) flatList.get(position));
        } else {
            ((VH) holder).bind((Item) flatList.get(position), listener, tvMode);
        }
    }

    @Override
    public int getItemCount() { return flatList.size(); }

    public void setItems(List<Item> newItems) {
        List<Item> oldItems = this.contentItems;
        this.contentItems = newItems != null ? newItems : new ArrayList<>();

        // An append is detected when the old list was non-empty, the new one is longer and both
        // start with the same object by reference; an equal-length list, a shorter one or a new
        // first object takes the full reset.
        boolean samePrefix = !oldItems.isEmpty()
                && contentItems.size() > oldItems.size()
                && contentItems.get(0) == oldItems.get(0);

        if (samePrefix) {
            // For example, 10 items with 1 ad (flat size 11) growing to 20 items gives flat size
            // 21, so 10 rows are reported inserted at position 11.
            int oldFlatSize = flatList.size();
            rebuildFlatList();
            int inserted = flatList.size() - oldFlatSize;
            if (inserted > 0) {
                notifyItemRangeInserted(oldFlatSize, inserted);
            }
        } else {
            // A new result set clears the ads, so no ad shows until setNativeAds is called again.
            nativeAds = Collections.emptyList();
            rebuildFlatList();
            notifyDataSetChanged();
        }
    }

    public void setNativeAds(List<NativeAdDetails> ads) {
        this.nativeAds = ads != null ? ads : Collections.emptyList();
        rebuildFlatList();
        // New ads shift positions throughout the list, hence the full refresh.
        notifyDataSetChanged();
    }

    // ===== VIEW HOLDER item_resultado_busqueda.xml =====
    public static class VH extends RecyclerView.ViewHolder {
        ImageView imgPoster;
        TextView txtTitulo, txtCalificacion, txtFecha, txtSinopsis;

        public VH(@NonNull View v) {
            super(v);
            imgPoster = v.findViewById(R.id.imgPoster);
            txtTitulo = v.findViewById(R.id.txtTitulo);
            txtCalificacion = v.findViewById(R.id.txtCalificacion);
            txtFecha = v.findViewById(R.id.txtFecha);
            txtSinopsis = v.findViewById(R.id.txtSinopsis);
        }

        public void bind(Item item, OnItemClick listener, boolean tvMode) {
            txtTitulo.setText(item.getTitulo() != null ? item.getTitulo() : "");

            if (tvMode) {
                // %.1f follows the default locale, so a rating of 8 shows as 8.0 or 8,0 depending
                // on it; TV rows use the short form.
                txtCalificacion.setText(String.format(Locale.getDefault(), "\u2605 %.1f", item.getCalificacion()));
            } else {
                txtCalificacion.setText(String.format(Locale.getDefault(), "\u2605  Calificación: %.1f/10", item.getCalificacion()));
            }

            // txtFecha and txtSinopsis are checked for null because findViewById returns null when
            // the inflated layout lacks them.
            if (txtFecha != null) {
                if (item.getFechaEmision() != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    txtFecha.setText("Estreno: " + sdf.format(item.getFechaEmision()));
                } else {
                    txtFecha.setText("");
                }
            }

            if (txtSinopsis != null) {
                txtSinopsis.setText(item.getSinopsis() != null ? item.getSinopsis() : "");
            }

            Glide.with(imgPoster.getContext()).load(item.getUrlFoto()).centerCrop()
                    .placeholder(android.R.color.black).into(imgPoster);

            // The listener is set again on every bind so a recycled row reports the item it now
            // shows.
            itemView.setOnClickListener(v -> notifyClick(listener, item, v));
        }

        private static void notifyClick(OnItemClick listener, Item item, View v) {
            if (listener != null) {
                listener.onClick(item);
            }
        }
    }

    // ===== VIEW HOLDER item_native_ad_busqueda.xml =====
    public static class NativeAdVH extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView txtTitulo, txtDescripcion, txtCta;

        public NativeAdVH(@NonNull View adView) {
            super(adView);
            imgIcon = adView.findViewById(R.id.imgIcon);
            txtTitulo = adView.findViewById(R.id.txtTitulo);
            txtDescripcion = adView.findViewById(R.id.txtDescripcion);
            txtCta = adView.findViewById(R.id.txtCta);
        }

        public void bind(NativeAdDetails adDetails) {
            txtTitulo.setText(adDetails.getTitle() != null ? adDetails.getTitle() : "");
            txtDescripcion.setText(adDetails.getDescription() != null ? adDetails.getDescription() : "");

            String cta = adDetails.getCallToAction();
            // A null or empty call to action falls back to Ver más.
            txtCta.setText(cta != null && !cta.isEmpty() ? cta : "Ver más");
            txtCta.setVisibility(View.VISIBLE);

            // Image order: secondary bitmap, then main bitmap, then Glide loading the secondary
            // URL, or the main URL when that is null.
            Bitmap secondaryImage = adDetails.getSecondaryImageBitmap();
            if (secondaryImage != null) {
                imgIcon.setImageBitmap(secondaryImage);
            } else {
                Bitmap image = adDetails.getImageBitmap();
                if (image != null) {
                    imgIcon.setImageBitmap(image);
                } else {
                    String url = adDetails.getSecondaryImageUrl() != null
                            ? adDetails.getSecondaryImageUrl() : adDetails.getImageUrl();
                    Glide.with(imgIcon.getContext()).load(url).centerCrop().into(imgIcon);
                }
            }

            // Runs on every bind, so a recycled row is registered with the ad it now shows.
            adDetails.registerViewForInteraction(itemView);
        }
    }
}
