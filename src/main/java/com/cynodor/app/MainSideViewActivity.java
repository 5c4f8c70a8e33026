/*
 * Shows a two-column grid of films that can be searched and filtered by genre, opening
 * VideoSideViewActivity when one is tapped. Listing type, query and page live in fields that the
 * search, genre and scroll listeners reach through this activity. cargarMovies loads one page off
 * the UI thread for the current values.
 */
package com.cynodor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;

import unnamed.GenreSelectionListener;
import unnamed.IndexedCallback;
import unnamed.InfiniteScrollListener;
import unnamed.MovieLoader;
import unnamed.MoviesAdapter;
import unnamed.MoviesLoadedHandler;
import unnamed.MoviesSupplier;
import unnamed.SearchQueryListener;

public class MainSideViewActivity extends AppCompatActivity {

    public final MovieLoader movieLoader = new MovieLoader();
    public final ArrayList movies = new ArrayList<>();
    public MoviesAdapter moviesAdapter;
    public String listingType = "classic";
    public String searchQuery = "";
    public int currentPage = 1;
    public boolean loading = false;
    public ProgressBar progressBar;
    public FrameLayout bannerContainer;
    /**
     * Spinner labels; index 0 is selected at start.
     */
    public static final String[] GENRES = {
            "Todos", "Horror", "Comedy", "Sci-Fi", "Drama",
            "Adventure", "Western", "Silent", "Film Noir"
    };

    /**
     * Copies listing type, query and page into locals before the asynchronous load, so later field
     * changes do not alter a request already made. A refresh leaves the progress bar as it is, and
     * a normal load shows it. Loaded results go to MoviesLoadedHandler with this activity, and
     * failures go to IndexedCallback.
     */
    public final void cargarMovies(boolean refresh) {
        if (!refresh) runOnUiThread(() -> progressBar.setVisibility(View.VISIBLE));

        String tipoLista = listingType;
        String query = searchQuery;
        int pagina = currentPage;

        CompletableFuture.supplyAsync(new MoviesSupplier(movieLoader, tipoLista, query, pagina),
                        Executors.newCachedThreadPool())
                .thenAccept(new MoviesLoadedHandler(this, 6))
                .exceptionally(new IndexedCallback(this, 2));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_side_view);
        setTitle("Clásicos del Cine");

        progressBar = findViewById(R.id.progressBar);
        bannerContainer = findViewById(R.id.bannerContainer);

        RecyclerView recycler = findViewById(R.id.moviesRecyclerView);
        GridLayoutManager gl = new GridLayoutManager(this, 2);
        recycler.setLayoutManager(gl);

        // A tap passes the movie's identifier and title as extras to VideoSideViewActivity.
        moviesAdapter = new MoviesAdapter(movies, movie -> {
            Intent intent = new Intent(this, VideoSideViewActivity.class);
            intent.putExtra("identifier", movie.getIdentifier());
            intent.putExtra("title", movie.getTitle());
            startActivity(intent);
        });
        recycler.setAdapter(moviesAdapter);

        recycler.addOnScrollListener(new InfiniteScrollListener(this, gl));

        SearchView searchBar = findViewById(R.id.searchBar);
        searchBar.setOnQueryTextListener(new SearchQueryListener(this));

        Spinner genrePicker = findViewById(R.id.genrePicker);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, GENRES);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genrePicker.setAdapter(spinnerAdapter);
        genrePicker.setSelection(0);

        genrePicker.setOnItemSelectedListener(new GenreSelectionListener(this));

        // The first load runs with refresh false so the progress bar shows, and it starts only
        // after every listener is attached. Ads are requested after it.
        cargarMovies(false);
        CynodorApp.get().showInterstitial(this);
        CynodorApp.get().loadBanner("Banner_Android", this, bannerContainer);
    }
}
