/*
 * Hosts the home screen: it builds the HomeAdapter, observes the view model's loading, error,
 * featured and category LiveData, and pushes each value into the list or the status layouts.
 * Observers are tied to the view lifecycle, so they stop when the view is destroyed and are
 * registered again on the next onViewCreated. Clicks on a banner's play button or a card open
 * FichaActivity with the item's guid; the list button callback does nothing.
 */
package com.cynodor.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.R;
import com.cynodor.app.dtos.Accion;
import com.cynodor.app.dtos.Destacado;
import com.cynodor.app.ui.ficha.FichaActivity;

public class HomeFragment extends Fragment implements HomeAdapter.Listener {

    private HomeViewModel viewModel;
    private HomeAdapter adapter;

    private RecyclerView rvHome;
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    private TextView txtError;
    private TextView btnRetry;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvHome = view.findViewById(R.id.rvHome);
        loadingLayout = view.findViewById(R.id.loadingLayout);
        errorLayout = view.findViewById(R.id.errorLayout);
        txtError = view.findViewById(R.id.txtError);
        btnRetry = view.findViewById(R.id.btnRetry);

        // The fragment itself is the adapter's click listener.
        adapter = new HomeAdapter(this);
        rvHome.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvHome.setHasFixedSize(false);
        rvHome.setAdapter(adapter);

        // The click reads viewModel when pressed, after the assignment below has run.
        btnRetry.setOnClickListener(v -> viewModel.cargarDataInicio());

        // Scoped to this fragment, so the same view model, and any data it already holds, survives
        // view recreation and configuration changes.
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        // Observar estados
        viewModel.isLoading().observe(getViewLifecycleOwner(), isLoading -> {
            // A null value counts as not loading.
            loadingLayout.setVisibility(Boolean.TRUE.equals(isLoading) ? View.VISIBLE : View.GONE);
        });

        viewModel.getError().observe(getViewLifecycleOwner(), error -> {
            // A null error hides the panel; any message shows it with the text.
            if (error != null) {
                errorLayout.setVisibility(View.VISIBLE);
                txtError.setText(error);
            } else {
                errorLayout.setVisibility(View.GONE);
            }
        });

        // Each new list replaces the adapter's data; the adapter maps null to empty.
        viewModel.getDestacados().observe(getViewLifecycleOwner(), destacados -> {
            adapter.setDestacados(destacados);
        });

        viewModel.getCategorias().observe(getViewLifecycleOwner(), categorias -> {
            adapter.setCategorias(categorias);
        });

        // Cargar los datos solo si no hay datos ya en memoria
        viewModel.cargarDataInicio();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reintentar si la carga previa falló y aún no hay categorías
        if (viewModel != null && viewModel.getError().getValue() != null && viewModel.getCategorias().getValue() == null) {
            viewModel.cargarDataInicio();
        }
    }

    @Override
    public void onDestroyView() {
        // Recycling the rows stops the hero's slide loop along with the view it moves.
        rvHome.setAdapter(null);
        super.onDestroyView();
    }

    // ── CALLBACKS DE CLIC ──────────────────────────────────────────────────────

    @Override
    public void onPlayClick(Destacado d) {
        // A null guid leaves the click without effect; otherwise the guid's string form is passed
        // under "extra_guid".
        if (d.getGuid() != null) {
            Intent intent = new Intent(requireContext(), FichaActivity.class);
            intent.putExtra("extra_guid", d.getGuid().toString());
            startActivity(intent);
        }
    }

    @Override
    public void onMiListaClick(Destacado d) {
    }

    @Override
    public void onPeliculaClick(Accion a) {
        if (a.getGuid() != null) {
            Intent intent = new Intent(requireContext(), FichaActivity.class);
            intent.putExtra("extra_guid", a.getGuid().toString());
            startActivity(intent);
        }
    }
}
