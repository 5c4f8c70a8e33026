/*
 * Shows the account sheet. It starts on a loading layout, reads the current session from the app
 * database asynchronously, and then shows either the signed-in layout (name, email and initial) or
 * the signed-out layout. mostrar keeps exactly one of the three layouts visible. Both asynchronous
 * results are checked against isAdded and moved to the UI thread before any view is touched.
 * Signing out ends the session and clears favourites before it notifies the activity-scoped
 * SesionEventViewModel, while signing in hands over to LoginBottomSheet.
 */
package com.cynodor.app.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.cynodor.app.CynodorApp;
import com.cynodor.app.R;
import com.cynodor.app.database.entity.Session;
import com.cynodor.app.ui.SesionEventViewModel;
import com.cynodor.app.ui.privacy.PrivacyPolicyDialogFragment;

public class AccountBottomSheet extends BottomSheetDialogFragment {

    /**
     * These are the three alternative content layouts. mostrar compares against these references,
     * so they must be bound before the first call to mostrar.
     */
    private LinearLayout layoutCargando;
    private LinearLayout layoutConSesion;
    private LinearLayout layoutSinSesion;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        layoutCargando  = view.findViewById(R.id.layoutCargando);
        layoutConSesion = view.findViewById(R.id.layoutConSesion);
        layoutSinSesion = view.findViewById(R.id.layoutSinSesion);

        TextView txtAvatar         = view.findViewById(R.id.txtAvatar);
        TextView txtNombre         = view.findViewById(R.id.txtNombre);
        TextView txtEmail          = view.findViewById(R.id.txtEmail);
        MaterialButton btnCerrarSesion  = view.findViewById(R.id.btnCerrarSesion);
        MaterialButton btnIniciarSesion = view.findViewById(R.id.btnIniciarSesion);

        // Estado inicial de carga
        mostrar(layoutCargando);

        // The session lookup finishes later and possibly elsewhere, so its result goes to
        // bindSessionOnUiThread; until then the loading layout stays visible.
        CynodorApp.get().getAppDatabase()
                .obtenerSesionActual()
                .thenAccept(sesion ->
                        bindSessionOnUiThread(txtNombre, txtEmail, txtAvatar, sesion)
                );

        // Política de privacidad — abre el dialog
        view.findViewById(R.id.btnPoliticaPrivacidad).setOnClickListener(v ->
                new PrivacyPolicyDialogFragment()
                        .show(getParentFragmentManager(), "PrivacyPolicyDialog")
        );

        btnCerrarSesion.setOnClickListener(v -> cerrarSesion());

        btnIniciarSesion.setOnClickListener(v -> openLoginSheet());
    }

    private void openLoginSheet() {
        dismiss();
        LoginBottomSheet loginSheet = new LoginBottomSheet();
        loginSheet.setOnLoginSuccess(() -> {
            // el cambio de sesión ya se notifica vía SesionEventViewModel
        });
        loginSheet.show(getParentFragmentManager(), "login");
    }

    private void cerrarSesion() {
        // The sheet switches to the loading layout while both database steps run. Favourites are
        // cleared only after cerrarSesion completes, and the final step runs only if both complete
        // normally.
        mostrar(layoutCargando);

        CynodorApp.get().getAppDatabase()
                .cerrarSesion()
                .thenCompose(v ->
                        CynodorApp.get().getAppDatabase().limpiarFavoritos()
                )
                .thenAccept(v -> {
                    // The futures may finish after the sheet was dismissed, and requireActivity
                    // would throw on a detached fragment.
                    if (!isAdded()) return;

                    FragmentActivity activity = requireActivity();
                    activity.runOnUiThread(() -> {
                        // Activity scope lets every screen that observes the same
                        // SesionEventViewModel refresh after sign-out, and the sheet is closed
                        // only after that notice is posted.
                        new ViewModelProvider(activity)
                                .get(SesionEventViewModel.class)
                                .notificarCambioSesion();
                        dismiss();
                    });
                });
    }

    private void bindSession(TextView txtNombre, TextView txtEmail,
                             TextView txtAvatar, @Nullable Session sesion) {
        if (sesion != null) {
            // A null or empty name falls back to a dash, which also keeps the substring below from
            // failing. For example the name ana gives the avatar A, and no name gives the avatar
            // —.
            String nombre = sesion.getNombre() != null && !sesion.getNombre().isEmpty()
                    ? sesion.getNombre() : "—";
            txtNombre.setText(nombre);
            txtEmail.setText(sesion.getEmail() != null ? sesion.getEmail() : "");
            txtAvatar.setText(nombre.substring(0, 1).toUpperCase());
            mostrar(layoutConSesion);
        } else {
            mostrar(layoutSinSesion);
        }
    }
    
    private void bindSessionOnUiThread(TextView txtNombre, TextView txtEmail, TextView txtAvatar, @Nullable Session sesion) {
        // The session future can complete on a background thread after the fragment is detached,
        // so views are touched only from the UI thread and only while attached.
        if (!isAdded()) return;
        
        requireActivity().runOnUiThread(() -> bindSession(txtNombre, txtEmail, txtAvatar, sesion));
    }

    /**
     * Identity comparison makes exactly one layout visible; passing any layout other than the
     * three fields hides all of them.
     */
    private void mostrar(LinearLayout layout) {
        layoutCargando .setVisibility(layout == layoutCargando  ? View.VISIBLE : View.GONE);
        layoutConSesion.setVisibility(layout == layoutConSesion ? View.VISIBLE : View.GONE);
        layoutSinSesion.setVisibility(layout == layoutSinSesion ? View.VISIBLE : View.GONE);
    }
}
