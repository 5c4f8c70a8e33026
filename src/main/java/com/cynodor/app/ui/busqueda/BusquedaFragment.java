/*
 * Shows a search screen that sends a text query, the selected genre ids and a sort order to
 * BusquedaViewModel, then renders the LiveData it returns as a paged result list. The layout
 * decides the mode: TV layouts get a grid and an on-screen key grid whose presses build the query
 * in a buffer and fire a search 500 ms after the last key, while phone and tablet layouts use an
 * EditText, a single-column list and swipe-right to toggle a favorite. Genre chips and the two
 * sort buttons each start a new search when clicked. Scrolling near the end loads the next page,
 * non-empty results request native ads, and finishing some page loads shows an interstitial.
 */
package com.cynodor.app.ui.busqueda;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.CynodorApp;
import com.cynodor.app.R;
import com.cynodor.app.dtos.GenerosConsultaDto;
import com.cynodor.app.ui.ficha.FichaActivity;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Holds view references only between onViewCreated and the view's destruction, while the search
 * state (genres, TV query, pending runnable) lives in fields that survive view re-creation.
 */
public class BusquedaFragment extends Fragment {

    private BusquedaViewModel viewModel;
    private ResultadoAdapter  adapter;
    private StartAppNativeAd nativeAd;

    /**
     * True when the inflated layout contains panelKeyboard. It picks between the TV grid plus key
     * grid and the phone list plus soft keyboard, and it also picks where buscar reads the query
     * from.
     */
    private boolean isTvLayout;
    private TextView      tvSearchDisplay;
    private EditText      etBuscar;
    private LinearLayout  chipGeneros;
    private RecyclerView  rvResultados;
    private ProgressBar   pbCargando;
    private ProgressBar   pbMas;
    private LinearLayout  layoutVacio;
    private TextView      txtVacio;
    private TextView      btnOrdenEstreno;
    private TextView      btnOrdenRegistro;

    /**
     * Genre ids in the order they were clicked, each present at most once. They are converted with
     * toIntArray on every search.
     */
    private final List<Integer> generosSeleccionados = new ArrayList<>();
    private boolean             ordenPorEstreno       = true;
    /**
     * Query typed on the TV key grid. It is trimmed only when read for a search, so a trailing
     * space still shows in tvSearchDisplay.
     */
    private final StringBuilder  tvSearchQuery  = new StringBuilder();
    /**
     * Bound to the main looper, so debounced searches run on the UI thread. Its queue outlives the
     * view, which is why onDestroyView clears it.
     */
    private final Handler        tvSearchHandler = new android.os.Handler(Looper.getMainLooper());
    /**
     * Latest pending debounced search, kept so it can be cancelled before a newer one is posted or
     * when the query is cleared.
     */
    private Runnable             tvSearchRunnable;

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_busqueda, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etBuscar             = view.findViewById(R.id.etBuscar);
        chipGeneros          = view.findViewById(R.id.chipGeneros);
        // Checked before any other setup, because the adapter, the layout manager and the swipe
        // handler below all depend on this flag.
        isTvLayout          = view.findViewById(R.id.panelKeyboard) != null;
        if (isTvLayout) {
            setupTvKeyboard(view);
        } else {
            // Tablet/móvil: tocar la búsqueda rápida abre el teclado directamente
            View searchBar = view.findViewById(R.id.searchBarContainer);
            if (searchBar != null) {
                searchBar.setOnClickListener(v -> {
                    etBuscar.requestFocus();
                    InputMethodManager imm = (InputMethodManager)
                            requireContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etBuscar, InputMethodManager.SHOW_IMPLICIT);
                });
            }
        }
        rvResultados         = view.findViewById(R.id.rvResultados);
        pbCargando           = view.findViewById(R.id.pbCargando);
        pbMas                = view.findViewById(R.id.pbMas);
        layoutVacio          = view.findViewById(R.id.layoutVacio);
        txtVacio             = view.findViewById(R.id.txtVacio);
        btnOrdenEstreno = view.findViewById(R.id.btnOrdenEstreno);
        btnOrdenRegistro     = view.findViewById(R.id.btnOrdenRegistro);

        viewModel = new ViewModelProvider(this).get(BusquedaViewModel.class);

        // A click opens FichaActivity with the item's GUID as a string. Items without a GUID do
        // nothing.
        adapter = new ResultadoAdapter(item -> {
            if (item.getGuid() != null) {
                Intent intent = new Intent(requireContext(), FichaActivity.class);
                intent.putExtra("extra_guid", item.getGuid().toString());
                startActivity(intent);
            }
        }, isTvLayout);
        if (isTvLayout) {
            GridLayoutManager glm = new GridLayoutManager(requireContext(), 4);
            // Rows of view type 0 fill 1 of the 4 columns, and every other type spans the whole
            // row. For example, a row of a different type between results breaks the grid onto a
            // new line.
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override public int getSpanSize(int position) {
                    return adapter.getItemViewType(position) == 0 ? 1 : 4;
                }
            });
            rvResultados.setLayoutManager(glm);
        } else {
            rvResultados.setLayoutManager(new LinearLayoutManager(requireContext()));
        }
        rvResultados.setAdapter(adapter);
        if (!isTvLayout) attachSwipeToFavorite();

        // Pages forward only while scrolling down. The cast works in both modes because
        // GridLayoutManager extends LinearLayoutManager.
        rvResultados.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy <= 0) return;
                LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                if (lm == null) return;
                int visible = lm.findLastVisibleItemPosition();
                int total   = lm.getItemCount();
                // Triggers within 4 rows of the end. With 20 items, a last visible position of 16
                // or more requests the next page, unless no more pages exist or a page load is
                // already running.
                if (visible >= total - 4
                        && Boolean.TRUE.equals(viewModel.hayMas().getValue())
                        && !Boolean.TRUE.equals(viewModel.isLoadingMore().getValue())) {
                    viewModel.cargarMas();
                }
            }
        });

        // IME action (Enter en teclados externos / algunos teléfonos)
        if (etBuscar != null && etBuscar.getVisibility() != View.GONE) {
            etBuscar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        }
        if (etBuscar != null) {
            etBuscar.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    buscar();
                    return true;
                }
                return false;
            });
        }

        viewModel.getGeneros().observe(getViewLifecycleOwner(),
                generos -> bindGeneros(generos));
        // Null or empty results show the empty message. Any non-empty emission, including a new
        // page, requests a fresh batch of native ads.
        viewModel.getResultados().observe(getViewLifecycleOwner(), titulos -> {
            adapter.setItems(titulos);
            boolean vacio = titulos == null || titulos.isEmpty();
            layoutVacio.setVisibility(vacio ? View.VISIBLE : View.GONE);
            if (vacio) txtVacio.setText("Sin resultados para esta búsqueda");
            else loadNativeAds();
        });

        viewModel.isLoading().observe(getViewLifecycleOwner(),
                cargando -> pbCargando.setVisibility(
                        Boolean.TRUE.equals(cargando) ? View.VISIBLE : View.GONE));

        // LiveData also delivers the current value when this observer attaches, so the page check
        // runs on view re-creation as well as when a page load finishes.
        viewModel.isLoadingMore().observe(getViewLifecycleOwner(), cargandoMas -> {
            pbMas.setVisibility(Boolean.TRUE.equals(cargandoMas)
                    ? View.VISIBLE : View.GONE);
            if (!Boolean.TRUE.equals(cargandoMas)) {
                int pagina = viewModel.getPaginaActual();
                if (pagina == 5 || pagina == 15 || pagina == 27
                        || pagina == 38 || pagina == 50 || pagina == 70) {
                    CynodorApp.get().showInterstitial(requireActivity());
                }
            }
        });

        btnOrdenEstreno.setOnClickListener(v -> setOrden(true));
        btnOrdenRegistro.setOnClickListener(v -> setOrden(false));

        // Loads genres for the chips, then searches only when the ViewModel has no results yet.
        // That keeps existing results after a configuration change.
        viewModel.cargarGeneros();
        viewModel.buscarSiNoHayResultados();
    }

    /**
     * Swiping right toggles the item in the favorites table instead of removing it, and the row is
     * then redrawn in place.
     */
    private void attachSwipeToFavorite() {
        final android.graphics.Paint bg = new android.graphics.Paint();
        bg.setColor(Color.parseColor("#FF7412"));

        ItemTouchHelper.SimpleCallback callback =
                new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {

                    @Override
                    public boolean onMove(@NonNull RecyclerView rv,
                                          @NonNull RecyclerView.ViewHolder vh,
                                          @NonNull RecyclerView.ViewHolder tgt) {
                        return false;
                    }

                    @Override
                    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder vh) {
                        return 0.35f;  // 35% del ancho para activar
                    }

                    @Override
                    public void onChildDraw(@NonNull Canvas c,
                                            @NonNull RecyclerView rv,
                                            @NonNull RecyclerView.ViewHolder vh,
                                            float dX, float dY,
                                            int actionState,
                                            boolean isActive) {
                        View item = vh.itemView;

                        // Paints the revealed strip, whose width follows dX, behind the row before
                        // the row itself is drawn by super.
                        if (dX > 0) {
                            c.drawRect(item.getLeft(), item.getTop(),
                                    item.getLeft() + dX, item.getBottom(), bg);

                            int iconSize = dpToPx(24);
                            int margin   = dpToPx(20);

                            // The icon appears only once the strip is wider than margin plus icon.
                            // At density 2 that is 40 + 48 = 88 px.
                            if (dX > margin + iconSize) {
                                android.graphics.drawable.Drawable icon =
                                        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_bookmark_off);
                                if (icon != null) {
                                    int iconTop = item.getTop() + (item.getHeight() - iconSize) / 2;
                                    icon.setBounds(
                                            item.getLeft() + margin,
                                            iconTop,
                                            item.getLeft() + margin + iconSize,
                                            iconTop + iconSize);
                                    icon.setTint(Color.WHITE);
                                    icon.draw(c);
                                }
                            }
                        }

                        super.onChildDraw(c, rv, vh, dX, dY, actionState, isActive);
                    }

                    @Override
                    public void onSwiped(@NonNull RecyclerView.ViewHolder vh, int direction) {
                        // The row may already have left the adapter during the swipe animation,
                        // and then there is nothing to toggle.
                        int pos = vh.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) return;

                        com.cynodor.app.dtos.Item titulo = adapter.getItemAt(pos);
                        if (titulo == null) {
                            // Without this call the swiped row would stay off-screen, because the
                            // item is never removed from the adapter.
                            adapter.notifyItemChanged(pos);
                            return;
                        }

                        com.cynodor.app.database.entity.Favoritos fav =
                                new com.cynodor.app.database.entity.Favoritos();
                        fav.setTituloId(titulo.getPeliculaId());
                        fav.setGuidTitulo(titulo.getGuid() != null
                                ? titulo.getGuid().toString() : null);
                        fav.setTitulo(titulo.getTitulo());
                        fav.setUrlFoto(titulo.getUrlFoto());

                        // After the toggle completes, the title is looked up again, and the
                        // message depends on whether a favorite now exists: a non-null result
                        // means it was saved. The toast goes through runOnUiThread so it shows on
                        // the main thread whichever thread completes the lookup. It is skipped if
                        // the fragment has lost its activity.
                        CynodorApp.get().getAppDatabase()
                                .toggleFavoritoCompleto(fav, false)
                                .thenAccept(affected ->
                                        CynodorApp.get().getAppDatabase()
                                                .getExisteFavoritoPorTituloId(titulo.getPeliculaId())
                                                .thenAccept(guardKey -> {
                                                    android.app.Activity act = getActivity();
                                                    if (act == null) return;
                                                    act.runOnUiThread(() -> {
                                                        String msg = guardKey != null
                                                                ? "✔ Guardado en Mi Lista"
                                                                : "Eliminado de Mi Lista";
                                                        Toast.makeText(act,
                                                                msg, Toast.LENGTH_SHORT).show();
                                                    });
                                                }));

                        // Runs at once, without waiting for the database work, so the row snaps
                        // back right away.
                        adapter.notifyItemChanged(pos);
                    }
                };

        new ItemTouchHelper(callback).attachToRecyclerView(rvResultados);
    }

    /**
     * Does nothing unless AdConfig.nativeAdsFlag is exactly 1. Each call replaces nativeAd with a
     * new request for 3 ads with images.
     */
    private void loadNativeAds() {
        if (getContext() == null) return;
        if (AdConfig.nativeAdsFlag != 1) return;
        nativeAd = new StartAppNativeAd(requireContext());
        NativeAdPreferences prefs = new NativeAdPreferences()
                .setAdsNumber(3)
                .setAutoBitmapDownload(true);
        nativeAd.loadAd(prefs, new AdEventListener() {
            @Override public void onReceiveAd(Ad ad) {
                // The ad can arrive after the fragment is detached, so results are handed to the
                // adapter only while it is still added, and on the UI thread.
                if (getActivity() == null || !isAdded()) return;
                ArrayList<NativeAdDetails> ads = nativeAd.getNativeAds();
                if (ads == null || ads.isEmpty()) return;
                getActivity().runOnUiThread(() -> adapter.setNativeAds(ads));
            }
            @Override public void onFailedToReceiveAd(Ad ad) {
                // silencioso
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending debounced search so it cannot run against the ViewModel after the view
        // is gone. Passing null clears every message and callback on this handler.
        tvSearchHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each key, space or backspace edits tvSearchQuery, refreshes the display and restarts the
     * debounce. Clear instead cancels the pending search and searches an empty query at once,
     * still filtered by the selected genres. Backspace on an empty query changes nothing and
     * schedules nothing.
     */
    private void setupTvKeyboard(View view) {
        tvSearchDisplay = view.findViewById(R.id.tvSearchDisplay);
        RecyclerView rvKeyboard = view.findViewById(R.id.rvKeyboard);
        if (rvKeyboard == null) return;
        GridLayoutManager glm = new GridLayoutManager(requireContext(), TvKeyboardAdapter.COLUMNS);
        TvKeyboardAdapter kb = new TvKeyboardAdapter(new TvKeyboardAdapter.OnKeyListener() {
            @Override public void onKeyPress(String ch) {
                tvSearchQuery.append(ch);
                updateSearchDisplay();
                debounceTvSearch();
            }
            @Override public void onSpace() {
                tvSearchQuery.append(" ");
                updateSearchDisplay();
                debounceTvSearch();
            }
            @Override public void onBackspace() {
                if (tvSearchQuery.length() > 0) {
                    tvSearchQuery.deleteCharAt(tvSearchQuery.length() - 1);
                    updateSearchDisplay();
                    debounceTvSearch();
                }
            }
            @Override public void onClear() {
                tvSearchQuery.setLength(0);
                updateSearchDisplay();
                if (tvSearchRunnable != null) tvSearchHandler.removeCallbacks(tvSearchRunnable);
                viewModel.buscar("", toIntArray(generosSeleccionados));
            }
        });
        // The key adapter supplies its own span sizes, so keys can be wider than one of its
        // COLUMNS cells.
        glm.setSpanSizeLookup(kb.getSpanSizeLookup());
        rvKeyboard.setLayoutManager(glm);
        rvKeyboard.setAdapter(kb);

    }

    private void updateSearchDisplay() {
        if (tvSearchDisplay != null) tvSearchDisplay.setText(tvSearchQuery.toString());
    }

    /**
     * Typing a, b, c less than 500 ms apart cancels the first two posts, so only one search runs.
     * The runnable reads the buffer when it fires, so it sees the text as it stands after the last
     * edit.
     */
    private void debounceTvSearch() {
        if (tvSearchRunnable != null) tvSearchHandler.removeCallbacks(tvSearchRunnable);
        tvSearchRunnable = () ->
                viewModel.buscar(tvSearchQuery.toString().trim(), toIntArray(generosSeleccionados));
        tvSearchHandler.postDelayed(tvSearchRunnable, 500);
    }

    /**
     * Rebuilds every chip on each emission so chips are not duplicated. New chips start unselected
     * and keep their genre id in the click closure. A null name shows an empty label.
     */
    private void bindGeneros(GenerosConsultaDto[] generos) {
        if (generos == null || getContext() == null) return;
        chipGeneros.removeAllViews();
        for (GenerosConsultaDto g : generos) {
            TextView chip = new TextView(requireContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMarginEnd(dpToPx(8));
            chip.setLayoutParams(lp);
            chip.setText(g.getNombreGenero() != null ? g.getNombreGenero().toUpperCase() : "");
            chip.setTextSize(11);
            chip.setLetterSpacing(0.08f);
            chip.setPadding(dpToPx(14), dpToPx(7), dpToPx(14), dpToPx(7));
            setChipUnselected(chip);

            chip.setOnClickListener(v -> toggleGenero(g.getGeneroId(), chip));
            chipGeneros.addView(chip);
        }
    }

    /**
     * Selecting or deselecting a genre starts a new search at once with the current query.
     */
    private void toggleGenero(int generoId, TextView chip) {
        if (generosSeleccionados.contains(generoId)) {
            // The cast removes by value. Passing the plain int would call remove(index), and id 3
            // would drop the fourth element instead.
            generosSeleccionados.remove((Integer) generoId);
            setChipUnselected(chip);
        } else {
            generosSeleccionados.add(generoId);
            setChipSelected(chip);
        }
        buscar();
    }

    /**
     * Also reused to style the two sort buttons, so those buttons share the chip look.
     */
    private void setChipSelected(TextView chip) {
        chip.setBackground(requireContext().getDrawable(R.drawable.shape_chip_busqueda_selected));
        chip.setTextColor(Color.WHITE);
    }

    private void setChipUnselected(TextView chip) {
        chip.setBackground(requireContext().getDrawable(R.drawable.shape_chip_busqueda));
        chip.setTextColor(Color.parseColor("#78909C"));
    }

    /**
     * Tells the ViewModel the sort order before searching, so the search that follows uses it,
     * then highlights exactly one of the two buttons.
     */
    private void setOrden(boolean porEstreno) {
        ordenPorEstreno = porEstreno;
        viewModel.setOrden(porEstreno);
        if (porEstreno) {
            setChipSelected(btnOrdenEstreno);
            setChipUnselected(btnOrdenRegistro);
        } else {
            setChipUnselected(btnOrdenEstreno);
            setChipSelected(btnOrdenRegistro);
        }
        buscar();
    }

    /**
     * Reads the TV buffer or the EditText depending on the layout. Both are trimmed, so
     * whitespace-only input searches an empty string.
     */
    private void buscar() {
        String query = isTvLayout
                ? tvSearchQuery.toString().trim()
                : etBuscar.getText().toString().trim();
        int[] ids = toIntArray(generosSeleccionados);
        viewModel.buscar(query, ids);
    }

    /**
     * Unboxes in list order, and an empty list gives a zero-length array.
     */
    private int[] toIntArray(List<Integer> list) {
        int[] arr = new int[list.size()];
        for (int i = 0; i < list.size(); i++) arr[i] = list.get(i);
        return arr;
    }

    /**
     * Rounds to the nearest pixel. For example, 24 dp at density 1.5 gives 36 px, and 7 dp at 1.5
     * gives 10.5, rounded to 11.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * requireContext().getResources().getDisplayMetrics().density);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Si se fue a segundo plano con error, reintentar al volver
        if (viewModel != null && viewModel.getError().getValue() != null) {
            viewModel.reintentar();
        }
    }
}
