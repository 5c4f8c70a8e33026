/*
 * Builds the home screen list: position 0 is always a hero carousel of featured items, and every
 * later position maps to index position minus one in rows, which holds category rows plus an ad
 * marker after each row titled "Documental". The fragment feeds it through setDestacados and
 * setCategorias, which replace the backing lists and notify only the affected ranges. Each holder
 * type binds its own content: the hero builds a DestacadoAdapter with dots and a timed slide loop
 * on the main thread, category rows build a horizontal PeliculaCardAdapter, and the ad slot asks
 * the application object to load into its container once.
 */
package com.cynodor.app.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cynodor.app.CynodorApp;
import com.cynodor.app.R;
import com.cynodor.app.dtos.Accion;
import com.cynodor.app.dtos.Destacado;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CategoriaRow;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {
        void onPlayClick(Destacado d);
        void onMiListaClick(Destacado d);
        void onPeliculaClick(Accion a);
    }

    private final Listener listener;

    // 0 => Hero, 1 => Row de categoría, 2 => MREC
    private static final int VIEW_TYPE_HERO = 0;
    private static final int VIEW_TYPE_ROW = 1;
    private static final int VIEW_TYPE_MREC = 2;

    // Marcador que indica dónde pegar el MREC.
    private static final Object MREC_ITEM = new Object();

    /**
     * Both lists start empty rather than null, so counting and binding work before any data
     * arrives: getItemCount is then 1, the hero alone.
     */
    private List<Object> rows = Collections.emptyList(); // CategoriaRow o MREC_ITEM
    private List<Destacado> destacados = Collections.emptyList();

    public HomeAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return 1 + rows.size(); // 1 Hero + N filas/MREC
    }

    @Override
    public int getItemViewType(int pos) {
        if (pos == 0) return VIEW_TYPE_HERO;
        // Shift by one because the hero takes position 0 but has no entry in rows.
        Object item = rows.get(pos - 1);
        return (item == MREC_ITEM) ? VIEW_TYPE_MREC : VIEW_TYPE_ROW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inf = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_HERO) {
            View v = inf.inflate(R.layout.item_home_hero, parent, false);
            return new HeroVH(v);
        } else if (viewType == VIEW_TYPE_MREC) {
            View v = inf.inflate(R.layout.item_mrec_home, parent, false);
            return new MrecVH(v);
        } else {
            View v = inf.inflate(R.layout.item_categoria, parent, false);
            return new RowVH(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch follows the holder class created from the view type, and a non-marker entry in
        // rows is only ever a CategoriaRow, which the cast relies on.
        if (holder instanceof HeroVH) {
            ((HeroVH) holder).bind(destacados, listener);
        } else if (holder instanceof MrecVH) {
            ((MrecVH) holder).bind();
        } else {
            ((RowVH) holder).bind((CategoriaRow) rows.get(position - 1), listener);
        }
    }

    public void setCategorias(List<CategoriaRow> categorias) {
        // Rebuilds rows from scratch: for [Recientes, Documental, Guerra] it yields [Recientes,
        // Documental, ad marker, Guerra], four items after the hero. A null list gives no rows.
        List<Object> nuevo = new ArrayList<>();
        List<CategoriaRow> in = categorias == null ? Collections.emptyList() : categorias;
        for (CategoriaRow c : in) {
            nuevo.add(c);
            if ("Documental".equals(c.titulo)) nuevo.add(MREC_ITEM);
        }

        // The old size must be read before the swap so the notify ranges compare old and new
        // counts.
        int antes = this.rows.size();
        this.rows = nuevo;
        int despues = this.rows.size();
        // Growing from 0 to 15 rows inserts positions 1 to 15, after the hero. Otherwise
        // positions 1 to despues are refreshed and the rows past them removed.
        if (antes < despues) {
            notifyItemRangeInserted(1 + antes, despues - antes);
        } else {
            notifyItemRangeChanged(1, despues);
            notifyItemRangeRemoved(1 + despues, antes - despues);
        }
    }

    /**
     * A recycled hero stops its slide loop; the next bind starts it again.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof HeroVH) {
            ((HeroVH) holder).autoSlideHandler.removeCallbacks(((HeroVH) holder).autoSlideRunnable);
        }
    }

    public void setDestacados(List<Destacado> destacados) {
        // Null becomes an empty list, so the hero binds with zero pages and no dots; only position
        // 0 is refreshed.
        this.destacados = destacados == null ? Collections.emptyList() : destacados;
        notifyItemChanged(0);
    }


    // ── MREC VIEW HOLDER ───────────────────────────────────────────────────────

    public static class MrecVH extends RecyclerView.ViewHolder {
        final FrameLayout container;

        public MrecVH(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.mrecAdContainer);
        }

        public void bind() {
            // Si el slot ya tiene contenido, no recargar.
            if (container.getChildCount() > 0) return;
            // The ad loader receives the hosting activity taken from the container's context and
            // the container to fill.
            Activity act = (Activity) container.getContext();
            CynodorApp.get().loadMrec(act, container);
        }
    }

    // ── HERO VIEW HOLDER ───────────────────────────────────────────────────────

    public static class HeroVH extends RecyclerView.ViewHolder {
        final ViewPager2 viewPager;
        final LinearLayout dotsContainer;

        // Auto-slide cada 4 segundos
        private static final long AUTO_SLIDE_DELAY_MS = 4000;
        /**
         * Posts to the main looper because the runnable moves the ViewPager2, which must happen on
         * the UI thread; one handler and runnable per holder let bind and onViewRecycled cancel
         * exactly this loop.
         */
        private final Handler autoSlideHandler = new Handler(Looper.getMainLooper());
        private final Runnable autoSlideRunnable = new Runnable() {
            @Override
            public void run() {
                // The next post happens only inside this check, so a pager without an adapter ends
                // the loop.
                if (viewPager != null && viewPager.getAdapter() != null) {
                    int currentItem = viewPager.getCurrentItem();
                    int totalItems = viewPager.getAdapter().getItemCount();
                    // Wraps past the last page: with 3 items the order is 0, 1, 2, 0.
                    int nextItem = (currentItem + 1) % totalItems;
                    viewPager.setCurrentItem(nextItem, true);
                    // Programar siguiente deslizamiento
                    autoSlideHandler.postDelayed(this, AUTO_SLIDE_DELAY_MS);
                }
            }
        };

        public HeroVH(@NonNull View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.bannerViewPager);
            dotsContainer = itemView.findViewById(R.id.dotsContainer);
        }

        /**
         * Redraws every dot on each call, so count and active index fully define the row; with 3
         * items and index 1 the middle dot is active.
         */
        private void setupDots(int count, int activeIndex) {
            dotsContainer.removeAllViews();
            Context ctx = dotsContainer.getContext();
            for (int i = 0; i < count; i++) {
                View dot = new View(ctx);
                // 8 dp converted to pixels, e.g. 16 px at density 2.0; the margins on the next
                // lines are raw pixels.
                int sizePx = (int) (8 * ctx.getResources().getDisplayMetrics().density);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizePx, sizePx);
                params.setMargins(4, 0, 4, 0);
                dot.setLayoutParams(params);
                
                if (i == activeIndex) {
                    dot.setBackgroundResource(R.drawable.shape_dot_active);
                } else {
                    dot.setBackgroundResource(R.drawable.shape_dot_inactive);
                }
                dotsContainer.addView(dot);
            }
        }

        public void bind(List<Destacado> destacados, Listener listener) {
            // Cancels any pending slide first so rebinding never leaves two loops stepping the
            // same pager.
            autoSlideHandler.removeCallbacks(autoSlideRunnable);

            // A fresh banner adapter per bind, holding the destacados list given here; its clicks
            // are relayed to the outer listener.
            DestacadoAdapter adapter = new DestacadoAdapter(destacados, new DestacadoAdapter.OnBannerClickListener() {
                @Override
                public void onPlayClick(Destacado d) {
                    if (listener != null) listener.onPlayClick(d);
                }

                @Override
                public void onMiListaClick(Destacado d) {
                    if (listener != null) listener.onMiListaClick(d);
                }
            });

            viewPager.setAdapter(adapter);
            setupDots(destacados.size(), 0);

            // Keeps the dots in step with manual swipes and automatic slides alike.
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    setupDots(destacados.size(), position);
                }
            });

            // Iniciar slide automático si hay más de 1 destacado
            if (destacados.size() > 1) {
                // The runnable posts itself again after each slide, so it keeps going every 4
                // seconds until the next bind or the holder's recycling removes it.
                autoSlideHandler.postDelayed(autoSlideRunnable, AUTO_SLIDE_DELAY_MS);
            }
        }
    }

    // ── ROW VIEW HOLDER ────────────────────────────────────────────────────────

    public static class RowVH extends RecyclerView.ViewHolder {
        final TextView txtTitulo;
        final RecyclerView rvPeliculas;

        public RowVH(@NonNull View itemView) {
            super(itemView);
            txtTitulo = itemView.findViewById(R.id.txtCategoriaTitulo);
            rvPeliculas = itemView.findViewById(R.id.rvPeliculas);
        }

        public void bind(CategoriaRow row, Listener listener) {
            txtTitulo.setText(row.titulo);

            // Layout manager and adapter are replaced on each bind, so a recycled row shows only
            // the new category's cards, starting from the first one.
            rvPeliculas.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            rvPeliculas.setHasFixedSize(false);
            rvPeliculas.setFocusable(false);
            rvPeliculas.setFocusableInTouchMode(false);

            // topIndex selects numbered badges for the top rows built in the view model.
            PeliculaCardAdapter adapter = new PeliculaCardAdapter(
                    row.peliculas,
                    row.topIndex,
                    accion -> notifyPeliculaClick(listener, accion)
            );
            rvPeliculas.setAdapter(adapter);
        }
        
        /**
         * Static so the lambda captures only the listener, not the holder; a null listener ignores
         * the click.
         */
        private static void notifyPeliculaClick(Listener l, Accion a) {
            if (l != null) l.onPeliculaClick(a);
        }
    }
}
