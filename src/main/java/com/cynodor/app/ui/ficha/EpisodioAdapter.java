/*
 * Binds a season's episodes to rows of a RecyclerView, with thumbnail, episode number and name,
 * watched styling and local download state. setEpisodios stores a copy sorted by nroItem plus the
 * season number and reapplies the watched set; setVistosSet marks episodes watched by their guid.
 * setDescargasMap swaps the download map keyed by episode guid string and refreshes only rows
 * whose entry appeared, vanished or changed state or progress. Thumbnails load through Glide,
 * skipping URLs whose load failed earlier; that failed set is static, so every adapter instance
 * shares it. Taps on a row or its options button report the episode, the season number and its
 * download entry to the listener.
 */
package com.cynodor.app.ui.ficha;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.R;
import com.cynodor.app.database.entity.DescargaLocal;
import com.cynodor.app.dtos.EpisodioCmd;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class EpisodioAdapter extends RecyclerView.Adapter<EpisodioAdapter.ViewHolder> {

    /**
     * Never null; ordered by nroItem only after setEpisodios, since the constructor keeps the
     * given order.
     */
    private EpisodioCmd[] episodios;
    /**
     * Keyed by guidEpisodio as a string; never null, because setDescargasMap turns null into an
     * empty map.
     */
    private Map<String, DescargaLocal> descargasMap = Collections.emptyMap();

    /** URLs cuya carga falló — no se reintentan en esta sesión */
    private static final Set<String> failedImageUrls =
            Collections.newSetFromMap(new ConcurrentHashMap<>());

    // ====================
    // Listener
    // ====================

    public interface OnEpisodioClickListener {
        /**
         * descargaLocal is null when the episode has no entry in the download map.
         */
        void onOpciones(EpisodioCmd episodio, int nroTemp, DescargaLocal descargaLocal);
    }

    private final OnEpisodioClickListener listener;
    /**
     * Season number passed to the listener; 0 until setEpisodios is called.
     */
    private int nroTemp;
    /** Set de guidEpisodio vistos — nulo mientras no se haya asignado */
    private Set<String> vistosGuids;

    /**
     * A null array becomes empty; the watched set is not applied here.
     */
    public EpisodioAdapter(EpisodioCmd[] episodios, OnEpisodioClickListener listener) {
        this.episodios = episodios != null ? episodios : new EpisodioCmd[0];
        this.listener  = listener;
    }

    public void setEpisodios(EpisodioCmd[] episodios, int nroTemp) {
        // Sorting a clone leaves the caller's array untouched; applyVistos runs again because the
        // new objects have not had the set applied.
        EpisodioCmd[] sorted = episodios != null ? episodios.clone() : new EpisodioCmd[0];
        // The order is numeric on nroItem.
        Arrays.sort(sorted, Comparator.comparingInt(EpisodioCmd::getNroItem));
        this.episodios = sorted;
        this.nroTemp   = nroTemp;
        applyVistos();
        notifyDataSetChanged();
    }

    /** Aplica el set de vistos a los episodios ya cargados */
    public void setVistosSet(Set<String> vistos) {
        // Kept by reference and applied again on every later setEpisodios.
        this.vistosGuids = vistos;
        applyVistos();
        notifyDataSetChanged();
    }

    /** Reemplaza el mapa de descargas y refresca solo los episodios cuyo estado o progreso cambió */
    public void setDescargasMap(Map<String, DescargaLocal> map) {
        // Compared per episode: an entry going from "descargando" at 40 to "descargando" at 55
        // refreshes that row; no entry before or after skips it; an added or removed entry always
        // refreshes; episodes without guid are skipped.
        Map<String, DescargaLocal> anterior = this.descargasMap;
        this.descargasMap = map != null ? map : Collections.emptyMap();
        for (int i = 0; i < episodios.length; i++) {
            String guidEp = episodios[i].getGuidEpisodio() != null
                    ? episodios[i].getGuidEpisodio().toString() : null;
            if (guidEp == null) continue;
            DescargaLocal antes = anterior.get(guidEp);
            DescargaLocal ahora = this.descargasMap.get(guidEp);
            if (antes == null && ahora == null) continue;
            if (antes == null || ahora == null
                    || !Objects.equals(antes.getEstado(), ahora.getEstado())
                    || antes.getProgreso() != ahora.getProgreso()) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Does nothing until a set is assigned, so episodes keep the visto flag they arrived with;
     * episodes without guid keep theirs too. Mutates the EpisodioCmd objects themselves.
     */
    private void applyVistos() {
        if (vistosGuids == null) return;
        for (EpisodioCmd ep : episodios) {
            if (ep.getGuidEpisodio() != null) {
                ep.setVisto(vistosGuids.contains(ep.getGuidEpisodio().toString()));
            }
        }
    }

    /** Índice del último episodio visto, o -1 si no hay ninguno */
    public int ultimoVistoIndex() {
        // Scans from the end so the highest index wins, e.g. watched at indexes 1 and 4 gives 4;
        // after setEpisodios that is the watched episode with the highest nroItem.
        for (int i = episodios.length - 1; i >= 0; i--) {
            if (episodios[i].isVisto()) return i;
        }
        return -1;
    }

    // ====================
    // ViewHolder
    // ====================

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView imgEpisodioThumb;
        final TextView txtEpNumero;
        final TextView txtEpNombre;
        final TextView txtVisto;
        final TextView txtVistoCheck;
        final View viewVistoBorder;
        final View viewVistoOverlay;
        final TextView btnOpcionesEp;
        final LinearLayout layoutBadgeLocal;
        final LinearLayout layoutBadgeDescargando;
        final ProgressBar progressDescarga;

        /**
         * Held per holder so a rebound or recycled row can cancel its own animation.
         */
        private ObjectAnimator pulseAnimator;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.imgEpisodioThumb        = itemView.findViewById(R.id.imgEpisodioThumb);
            this.txtEpNumero             = itemView.findViewById(R.id.txtEpNumero);
            this.txtEpNombre             = itemView.findViewById(R.id.txtEpNombre);
            this.txtVisto                = itemView.findViewById(R.id.txtVisto);
            this.txtVistoCheck           = itemView.findViewById(R.id.txtVistoCheck);
            this.viewVistoBorder         = itemView.findViewById(R.id.viewVistoBorder);
            this.viewVistoOverlay        = itemView.findViewById(R.id.viewVistoOverlay);
            this.btnOpcionesEp           = itemView.findViewById(R.id.btnOpcionesEp);
            this.layoutBadgeLocal        = itemView.findViewById(R.id.layoutBadgeLocal);
            this.layoutBadgeDescargando  = itemView.findViewById(R.id.layoutBadgeDescargando);
            this.progressDescarga        = itemView.findViewById(R.id.progressDescarga);
        }

        /** Activa el pulso alfa en el badge de descarga en curso */
        public void startPulse() {
            // A call while the animation runs leaves it alone; otherwise alpha goes from 1 to 0.35
            // over 900 ms and back, repeating without end.
            if (pulseAnimator != null && pulseAnimator.isRunning()) return;
            pulseAnimator = ObjectAnimator.ofFloat(layoutBadgeDescargando, "alpha", 1f, 0.35f);
            pulseAnimator.setDuration(900);
            pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            pulseAnimator.start();
        }

        /** Detiene el pulso y restaura el alfa */
        public void stopPulse() {
            // Cancelling leaves alpha wherever the animation stopped, so it is reset to 1
            // afterwards.
            if (pulseAnimator != null) {
                pulseAnimator.cancel();
                pulseAnimator = null;
            }
            layoutBadgeDescargando.setAlpha(1f);
        }
    }

    // ====================
    // Adapter overrides
    // ====================

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_episodio, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EpisodioCmd episodio = episodios[position];

        // Cargar thumbnail
        String urlThumb = episodio.getUrlPoster();
        // Null URLs and URLs that failed before skip Glide; the else branch clears any request
        // left from a previous bind and shows black.
        if (urlThumb != null && !failedImageUrls.contains(urlThumb)) {
            com.bumptech.glide.Glide.with(holder.imgEpisodioThumb.getContext())
                    .load(urlThumb)
                    .placeholder(android.R.color.black)
                    .error(android.R.color.black)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .set(GifOptions.DISABLE_ANIMATION, true)
                    .listener(new RequestListener<Drawable>() {
                        // Returning false lets Glide still set the resource or error drawable
                        // itself.
                        @Override public boolean onResourceReady(Drawable r, Object m, Target<Drawable> t, DataSource s, boolean f) { return false; }
                        @Override public boolean onLoadFailed(@Nullable GlideException e, Object m, Target<Drawable> t, boolean f) {
                            // Recorded so later binds of the same URL in this process skip the
                            // request.
                            failedImageUrls.add(urlThumb);
                            return false;
                        }
                    })
                    .centerCrop()
                    .into(holder.imgEpisodioThumb);
        } else {
            // Clearing cancels a load from a previous bind that could otherwise replace the black
            // placeholder.
            com.bumptech.glide.Glide.with(holder.imgEpisodioThumb.getContext())
                    .clear(holder.imgEpisodioThumb);
            holder.imgEpisodioThumb.setImageResource(android.R.color.black);
        }

        // Número del episodio
        holder.txtEpNumero.setText("EP. " + episodio.getNroItem());

        // Nombre
        holder.txtEpNombre.setText(episodio.getNombreEpisodio());

        // Estado visto/no-visto
        boolean visto = episodio.isVisto();
        // Each view is set in both branches because a recycled holder keeps the previous episode's
        // state.
        if (visto) {
            holder.itemView.setBackgroundColor(Color.parseColor("#0A1A12"));

            holder.viewVistoBorder.setVisibility(View.VISIBLE);
            holder.viewVistoOverlay.setVisibility(View.VISIBLE);

            holder.txtVistoCheck.setVisibility(View.VISIBLE);
            holder.txtVisto.setVisibility(View.VISIBLE);

            holder.txtEpNombre.setTextColor(Color.parseColor("#78909C"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#0D1520"));
            holder.viewVistoBorder.setVisibility(View.GONE);
            holder.viewVistoOverlay.setVisibility(View.GONE);
            holder.txtVistoCheck.setVisibility(View.GONE);
            holder.txtVisto.setVisibility(View.GONE);
            holder.txtEpNombre.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // Estado de descarga local
        String guidEp = episodio.getGuidEpisodio() != null
                ? episodio.getGuidEpisodio().toString() : null;
        // Episodes without guid never show a download state.
        DescargaLocal descargaLocal = guidEp != null ? descargasMap.get(guidEp) : null;

        // Siempre detener pulso antes de decidir el estado
        holder.stopPulse();

        // Downloading shows the pulsing badge and progress bar; "completado" shows only the static
        // badge; any other state, or no entry, hides all three.
        if (descargaLocal != null && "descargando".equals(descargaLocal.getEstado())) {
            holder.layoutBadgeLocal.setVisibility(View.GONE);
            holder.layoutBadgeDescargando.setVisibility(View.VISIBLE);
            holder.startPulse();

            // Barra de progreso: siempre visible mientras descarga
            int progreso = descargaLocal.getProgreso();
            holder.progressDescarga.setVisibility(View.VISIBLE);
            // A progress of 0 or less shows an indeterminate bar; e.g. 37 shows a determinate bar
            // at 37.
            if (progreso > 0) {
                holder.progressDescarga.setIndeterminate(false);
                holder.progressDescarga.setProgress(progreso);
            } else {
                // indeterminada hasta recibir un progreso mayor que cero
                holder.progressDescarga.setIndeterminate(true);
            }
        } else if (descargaLocal != null && "completado".equals(descargaLocal.getEstado())) {
            holder.layoutBadgeLocal.setVisibility(View.VISIBLE);
            holder.layoutBadgeDescargando.setVisibility(View.GONE);
            holder.progressDescarga.setVisibility(View.GONE);
        } else {
            holder.layoutBadgeLocal.setVisibility(View.GONE);
            holder.layoutBadgeDescargando.setVisibility(View.GONE);
            holder.progressDescarga.setVisibility(View.GONE);
        }

        // Listeners
        android.view.View.OnClickListener clickListener = v -> {
            if (listener != null) listener.onOpciones(episodio, nroTemp, descargaLocal);
        };
        holder.itemView.setOnClickListener(clickListener);
        holder.btnOpcionesEp.setOnClickListener(clickListener);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops the pulse before reuse; the Glide clear is skipped for a destroyed or finishing
        // activity, since Glide.with rejects a destroyed one.
        holder.stopPulse();
        android.content.Context ctx = holder.imgEpisodioThumb.getContext();
        if (ctx instanceof android.app.Activity) {
            android.app.Activity act = (android.app.Activity) ctx;
            if (act.isDestroyed() || act.isFinishing()) return;
        }
        com.bumptech.glide.Glide.with(ctx)
                .clear(holder.imgEpisodioThumb);
    }

    @Override
    public int getItemCount() {
        // Follows the current array, so it changes only through setEpisodios.
        return episodios.length;
    }
}
