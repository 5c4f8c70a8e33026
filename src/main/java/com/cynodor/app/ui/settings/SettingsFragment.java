/*
 * Shows either the stored user session or a login prompt, driven by LiveData from
 * SettingsViewModel. onViewCreated binds the views, subscribes updateSession and updateLoading and
 * wires both buttons. onResume and a successful login call cargar to refresh the session, while
 * logout hands off to cerrarSesion, whose loading flag drives the progress section.
 */
package com.cynodor.app.ui.settings;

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

import com.google.android.material.button.MaterialButton;
import com.cynodor.app.R;
import com.cynodor.app.database.entity.Session;
import com.cynodor.app.ui.login.LoginBottomSheet;

/**
 * Pantalla de ajustes.
 * <p>
 * Muestra la sesión actual y permite iniciar o cerrar sesión.
 */
public class SettingsFragment extends Fragment {

    private LinearLayout layoutConSesion, layoutSinSesion, layoutCargando;
    private TextView txtAvatar, txtNombre, txtEmail;
    private MaterialButton btnIniciarSesion, btnCerrarSesion;
    private SettingsViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    /**
     * viewModel is assigned in onViewCreated, which runs before onResume, so the field is set when
     * this reload fires.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Cada vez que la pantalla se hace visible recargamos la sesión, para que
        // el estado (con o sin sesión) refleje siempre el último login o logout.
        viewModel.cargar();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        layoutConSesion = view.findViewById(R.id.layoutConSesion);
        layoutSinSesion = view.findViewById(R.id.layoutSinSesion);
        layoutCargando  = view.findViewById(R.id.layoutCargando);
        txtAvatar       = view.findViewById(R.id.txtAvatar);
        txtNombre       = view.findViewById(R.id.txtNombre);
        txtEmail        = view.findViewById(R.id.txtEmail);
        btnIniciarSesion = view.findViewById(R.id.btnIniciarSesion);
        btnCerrarSesion  = view.findViewById(R.id.btnCerrarSesion);

        // Scoped to this fragment, so the same instance and its values survive configuration
        // changes. getSesion and isCargando return raw LiveData, hence the casts below. Observing
        // with the view lifecycle owner stops updates once the view and the fields bound above are
        // destroyed.
        viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);

        // Sesión
        viewModel.getSesion().observe(getViewLifecycleOwner(),
                session -> updateSession((Session) session));

        // Loading
        viewModel.isCargando().observe(getViewLifecycleOwner(),
                cargando -> updateLoading((Boolean) cargando));

        btnIniciarSesion.setOnClickListener(v -> openLoginSheet(v));
        btnCerrarSesion.setOnClickListener(v -> logout(v));
    }

    /**
     * A null session shows the signed-out state. Otherwise a null name becomes "—" and a null
     * email an empty string, and the avatar is the first character of the name in upper case:
     * "ana" gives "A", a null name gives "—", and an empty name leaves the avatar blank.
     */
    private void updateSession(Session session) {
        if (session != null) {
            String nombre = session.getNombre() != null
                    ? session.getNombre() : "—";
            txtNombre.setText(nombre);
            txtEmail .setText(session.getEmail()  != null
                    ? session.getEmail() : "");
            txtAvatar.setText(nombre.isEmpty()
                    ? "" : nombre.substring(0, 1).toUpperCase());

            layoutConSesion .setVisibility(View.VISIBLE);
            layoutSinSesion .setVisibility(View.GONE);
            btnCerrarSesion .setVisibility(View.VISIBLE);
            btnIniciarSesion.setVisibility(View.GONE);
        } else {
            layoutConSesion .setVisibility(View.GONE);
            layoutSinSesion .setVisibility(View.VISIBLE);
            btnCerrarSesion .setVisibility(View.GONE);
            btnIniciarSesion.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Boolean.TRUE.equals treats null as not loading. The logout button stays disabled while
     * loading, so it cannot be tapped again before the running logout finishes.
     */
    private void updateLoading(Boolean cargando) {
        layoutCargando.setVisibility(Boolean.TRUE.equals(cargando)
                ? View.VISIBLE : View.GONE);
        btnCerrarSesion.setEnabled(!Boolean.TRUE.equals(cargando));
    }

    private void onReloadRequested() {
        viewModel.cargar();
    }

    private void openLoginSheet(View view) {
        LoginBottomSheet sheet = new LoginBottomSheet();
        // On successful login the sheet's callback reloads the session, so the screen switches to
        // the signed-in state without waiting for the next onResume.
        sheet.setOnLoginSuccess(this::onReloadRequested);
        sheet.show(getParentFragmentManager(), "login");
    }

    private void logout(View view) {
        viewModel.cerrarSesion();
    }
}
