/*
 * Shows the user's favourites as a poster grid whose column count depends on screen width. It
 * observes GaleriaViewModel for the loading state and the list, and reloads on every resume and
 * whenever the activity-scoped session view model signals a positive refresh version. Tapping a
 * poster opens the title's detail screen, and first requests a rewarded video if the cooldown kept
 * in shared preferences has run out. After each list update it asks the application to load a
 * medium rectangle ad into the banner container, unless that container already has a tag.
 */
package com.cynodor.app.ui.galeria;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.CynodorApp;
import com.cynodor.app.R;
import com.cynodor.app.database.entity.Favoritos;
import com.cynodor.app.ui.SesionEventViewModel;
import com.cynodor.app.ui.ficha.FichaActivity;

import java.util.List;

import unnamed.TvUtils;

public class GaleriaFragment extends Fragment {

    private static final String PREFS_ADS                 = "ads_prefs";
    private static final String KEY_LAST_REWARDED_SHOWN   = "last_rewarded_shown_ms";
    /**
     * 3 × 60 × 60 × 1000 = 10,800,000 ms, which is three hours between rewarded videos.
     */
    private static final long   REWARDED_COOLDOWN_MS      = 3 * 60 * 60 * 1000L;

    private GaleriaViewModel viewModel;
    private FavoritoAdapter  adapter;

    private RecyclerView  rvGaleria;
    private LinearLayout  layoutCargando;
    private LinearLayout  layoutVacio;
    private TextView      txtConteo;

    // ── Ciclo de vida ────────────────────────────────────────────────────────────

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_galeria, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvGaleria     = view.findViewById(R.id.rvGaleria);
        layoutCargando = view.findViewById(R.id.layoutCargando);
        layoutVacio   = view.findViewById(R.id.layoutVacio);
        txtConteo     = view.findViewById(R.id.txtConteo);

        // The TV check is done once and passed to the adapter, which then adds focus handling to
        // every row.
        boolean tvMode = TvUtils.isAndroidTv(requireContext());

        adapter = new FavoritoAdapter(
                favorito -> onFavoritoClick(favorito),
                tvMode
        );

        // The column count is decided once per view creation, from the screen width at that
        // moment.
        rvGaleria.setLayoutManager(new GridLayoutManager(requireContext(), resolverColumnas()));
        rvGaleria.setAdapter(adapter);
        // Changes to the list's contents do not change the RecyclerView's own size, so layout
        // passes can skip measuring it again.
        rvGaleria.setHasFixedSize(true);

        // A 2 dp gap; on a screen of density 2.75 this is round(5.5) = 6 px.
        int gap = dpToPx(2);
        rvGaleria.addItemDecoration(new GridGapDecoration(gap));

        viewModel = new ViewModelProvider(this).get(GaleriaViewModel.class);

        // ViewModel de eventos de sesión con scope de Activity
        SesionEventViewModel sesionVm = new ViewModelProvider(requireActivity()).get(SesionEventViewModel.class);
        // The session view model belongs to the activity, so a refresh signalled from another
        // screen reloads this gallery; null versions and versions ≤ 0 are ignored.
        sesionVm.getGaleriaRefresh().observe(getViewLifecycleOwner(), version -> {
            if (version != null && version > 0) viewModel.cargar();
        });

        viewModel.isLoading().observe(getViewLifecycleOwner(), isLoading ->
                layoutCargando.setVisibility(Boolean.TRUE.equals(isLoading) ? View.VISIBLE : View.GONE));

        viewModel.getFavoritos().observe(getViewLifecycleOwner(), value -> {
            // The cast is needed because GaleriaViewModel exposes raw LiveData.
            List<Favoritos> favoritos = (List<Favoritos>) value;
            if (favoritos == null || favoritos.isEmpty()) {
                rvGaleria.setVisibility(View.GONE);
                layoutVacio.setVisibility(View.VISIBLE);
                txtConteo.setVisibility(View.GONE);
            } else {
                layoutVacio.setVisibility(View.GONE);
                rvGaleria.setVisibility(View.VISIBLE);
                txtConteo.setText(String.valueOf(favoritos.size()));
                txtConteo.setVisibility(View.VISIBLE);
                adapter.setItems(favoritos);
            }
            // This runs on every emission, so the tag check in setupMrecAd is the only thing that
            // stops repeated ad loads.
            setupMrecAd();
        });

        // On first display onResume follows and calls cargar again, so two loads are started.
        viewModel.cargar();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) viewModel.cargar();
    }

    // ── Navegación a ficha ───────────────────────────────────────────────────────

    private void onFavoritoClick(Favoritos favorito) {
        // Entries without a guid cannot open a detail screen and are ignored.
        if (favorito.getGuidTitulo() == null) return;
        abrirFichaConRewarded(favorito.getGuidTitulo());
    }

    private void abrirFichaConRewarded(String guidTitulo) {
        if (!isAdded()) return;

        SharedPreferences prefs = requireContext()
                .getSharedPreferences(PREFS_ADS, Context.MODE_PRIVATE);
        long lastRewarded      = prefs.getLong(KEY_LAST_REWARDED_SHOWN, 0L);
        long now               = System.currentTimeMillis();
        // Un reloj que retrocedió también habilita el anuncio
        boolean rewardedReady  = now < lastRewarded
                || (now - lastRewarded) >= REWARDED_COOLDOWN_MS;

        if (rewardedReady) {
            // The timestamp is saved before the ad is requested, so the cooldown starts even if no
            // ad is shown.
            prefs.edit().putLong(KEY_LAST_REWARDED_SHOWN, now).apply();
            CynodorApp.get().showRewardedVideo(requireActivity(), null, null);
        }
        // The detail screen opens straight after the ad request, whether or not an ad was
        // requested.
        Intent intent = new Intent(requireContext(), FichaActivity.class);
        intent.putExtra("extra_guid", guidTitulo);
        startActivity(intent);
    }

    // ── Grilla responsiva ────────────────────────────────────────────────────────

    private int resolverColumnas() {
        // For example, 360 dp gives 3 columns, 600–899 dp gives 4, and 900 dp or more gives 6.
        int widthDp = requireContext().getResources().getConfiguration().screenWidthDp;
        if (widthDp >= 900) return 6;
        if (widthDp >= 600) return 4;
        return 3;
    }

    // ── MREC ──────────────────────────────────────────────────────────────────────

    private void setupMrecAd() {
        // requireView is used because the caller is an observer bound to the view lifecycle, so
        // the view exists when it runs.
        View root = requireView();
        FrameLayout container = root.findViewById(R.id.bannerAdContainer);
        if (container == null) return;
        if (container.getTag() != null) return;

        CynodorApp.get().loadMrec(requireActivity(), container);
    }

    private void destroyMrecAd() {
        View root = getView();
        if (root == null) return;
        FrameLayout container = root.findViewById(R.id.bannerAdContainer);
        if (container == null) return;
        CynodorApp.get().getAdsManager().destroyBanner(container);
    }

    // ── Decoración de separación entre columnas ───────────────────────────────────

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel, so a fractional result such as 5.5 becomes 6.
        return Math.round(dp * requireContext().getResources().getDisplayMetrics().density);
    }

    public static class GridGapDecoration extends RecyclerView.ItemDecoration {
        private final int gap;
        public GridGapDecoration(int gap) { this.gap = gap; }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            // Every cell gets the same right and bottom offsets, so cells in a row stay equal in
            // width, and the last column and last row also have the gap.
            outRect.right  = gap;
            outRect.bottom = gap;
        }
    }
}
