/*
 * Runs the passwordless login dialog as a bottom sheet driven by LoginViewModel's Estado: IDLE
 * shows the email step, CARGANDO a loading message, CODIGO_ENVIADO the code entry step, and
 * LOGIN_OK broadcasts the session change and closes the sheet. Button listeners check input
 * locally and forward it to the view model. LiveData observers tied to the view lifecycle drive
 * every layout change, error toast, sync message and the resend button state. While a code is
 * pending the sheet cannot be swiped, tapped away or cancelled, and leaving that step goes through
 * a confirmation that resets the view model.
 */
package com.cynodor.app.ui.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.cynodor.app.R;
import com.cynodor.app.ui.SesionEventViewModel;
import com.cynodor.app.ui.login.LoginViewModel.Estado;

/**
 * BottomSheet de autenticación por código de acceso.
 * Flujo: ingresa email → recibe código → ingresa código → acceso.
 */
public class LoginBottomSheet extends BottomSheetDialogFragment {

    /**
     * This optional hook runs after a successful login, once the session event has been posted and
     * the sheet dismissed.
     */
    public interface OnLoginSuccess {
        void onSuccess();
    }

    /**
     * The view model is scoped to this fragment rather than the activity, so the login state
     * belongs to one sheet instance.
     */
    private LoginViewModel viewModel;
    private OnLoginSuccess callback;

    // ── Vistas: Paso 1 — email ────────────────────────────────────────────────
    private LinearLayout      layoutPasoEmail;
    private TextInputEditText etEmail;
    private MaterialButton    btnEnviarCodigo;

    // ── Vistas: Paso 2 — código ───────────────────────────────────────────────
    private LinearLayout      layoutPasoCodigo;
    private TextView          txtEmailConfirmacion;
    private TextInputEditText etCodigo;
    private MaterialButton    btnVerificarCodigo;
    private MaterialButton    btnReenviarCodigo;

    // ── Vistas: cargando ──────────────────────────────────────────────────────
    private LinearLayout      layoutCargando;
    private TextView          txtCargandoMsg;

    // ── Vistas: cancelar ──────────────────────────────────────────────────────
    private MaterialButton    btnCancelar;

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet opens fully expanded and skips the collapsed state, so dragging down hides it
        // instead of stopping half-way.
        dialog.setOnShowListener(d -> {
            BottomSheetBehavior<?> behavior = dialog.getBehavior();
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        // Back presses go to the focused dialog, so the loading state holds the sheet here.
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK
                && viewModel != null && viewModel.getEstado().getValue() == Estado.CARGANDO);
        // viewModel is null until onViewCreated, so the key listener does not consume a back press
        // that arrives before then.
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        // ── Vincular vistas ────────────────────────────────────────────────────
        layoutPasoEmail      = view.findViewById(R.id.layoutPasoEmail);
        layoutPasoCodigo     = view.findViewById(R.id.layoutPasoCodigo);
        layoutCargando       = view.findViewById(R.id.layoutCargando);
        etEmail              = view.findViewById(R.id.etEmail);
        etCodigo             = view.findViewById(R.id.etCodigo);
        btnEnviarCodigo      = view.findViewById(R.id.btnEnviarCodigo);
        btnVerificarCodigo   = view.findViewById(R.id.btnVerificarCodigo);
        btnReenviarCodigo    = view.findViewById(R.id.btnReenviarCodigo);
        btnCancelar          = view.findViewById(R.id.btnCancelar);
        txtEmailConfirmacion = view.findViewById(R.id.txtEmailConfirmacion);
        txtCargandoMsg       = view.findViewById(R.id.txtCargandoMsg);

        // ── Botón back físico ──────────────────────────────────────────────────
        requireActivity().getOnBackPressedDispatcher().addCallback(
                getViewLifecycleOwner(),
                new androidx.activity.OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // This callback stays enabled, so back is always consumed here. It closes
                        // the sheet in IDLE, LOGIN_OK and ERROR, or when no state is set, and does
                        // nothing in the code step or during loading.
                        Estado estado = viewModel.getEstado().getValue();
                        if (estado != Estado.CODIGO_ENVIADO && estado != Estado.CARGANDO) {
                            dismiss();
                        }
                    }
                }
        );

        // ── Listeners ─────────────────────────────────────────────────────────
        btnEnviarCodigo.setOnClickListener(v -> {
            // A null Editable counts as empty. The trimmed text must match the platform email
            // pattern, and the view model lowercases it before sending.
            String email = etEmail.getText() != null
                    ? etEmail.getText().toString().trim() : "";
            if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                etEmail.setError("Ingresa un correo válido");
                return;
            }
            viewModel.solicitarCodigo(email);
        });

        btnVerificarCodigo.setOnClickListener(v -> {
            String input = etCodigo.getText() != null
                    ? etCodigo.getText().toString().trim() : "";
            // Only a lower bound is checked: four characters are rejected here, while six or more
            // reach the view model, which uppercases the code, so abc12 is sent as ABC12.
            if (input.length() < 5) {
                etCodigo.setError("Ingresa el código de 5 caracteres");
                return;
            }
            viewModel.verificarCodigo(input);
        });

        // The resend button is disabled through getReenvioUsado once the server confirms a resend.
        btnReenviarCodigo.setOnClickListener(v -> viewModel.reenviarCodigo());
        // Cancel does not dismiss the sheet. It asks for confirmation, and on yes it resets the
        // flow to the email step.
        btnCancelar.setOnClickListener(v -> confirmarVolver());

        // ── Observers ─────────────────────────────────────────────────────────
        viewModel.getEstado().observe(getViewLifecycleOwner(), this::onEstadoChanged);

        // All observers follow the view lifecycle, so they detach when the sheet's view is
        // destroyed. A null or empty error shows no toast.
        viewModel.getError().observe(getViewLifecycleOwner(), err -> {
            if (err != null && !err.isEmpty()) {
                Toast.makeText(requireContext(), err, Toast.LENGTH_LONG).show();
            }
        });

        // Only a true value changes the text. The loading layout is already visible, because
        // verificarCodigo sets CARGANDO before syncing starts.
        viewModel.getSyncing().observe(getViewLifecycleOwner(), syncing -> {
            if (Boolean.TRUE.equals(syncing)) {
                txtCargandoMsg.setText("Sincronizando galería...");
            }
        });

        // A null value counts as not used, so the button starts enabled.
        viewModel.getReenvioUsado().observe(getViewLifecycleOwner(), usado ->
                btnReenviarCodigo.setEnabled(!Boolean.TRUE.equals(usado))
        );
    }

    /**
     * Blocking is updated before the layout switch, so every state, ERROR included, reapplies the
     * cancel rules.
     */
    private void onEstadoChanged(Estado estado) {
        // bloquear cierre en CODIGO_ENVIADO
        actualizarBloqueo(estado);

        switch (estado) {
            case IDLE:
                mostrarPasoEmail();
                break;
            case CARGANDO:
                // Syncing is read here for the case where CARGANDO is delivered while syncing is
                // already true; a later change to syncing is handled by its own observer.
                boolean esSync = Boolean.TRUE.equals(viewModel.getSyncing().getValue());
                mostrarCargando(esSync ? "Sincronizando galería..." : "Enviando código...");
                break;
            case CODIGO_ENVIADO:
                mostrarPasoCodigo();
                break;
            case LOGIN_OK:
                // The notice is posted at activity scope so observing screens refresh. The
                // callback runs after dismiss, so it must not rely on this sheet's views.
                new ViewModelProvider(requireActivity())
                        .get(SesionEventViewModel.class)
                        .notificarCambioSesion();
                dismiss();
                if (callback != null) callback.onSuccess();
                break;
            // ERROR changes no layout; only the blocking rules above are applied.
            case ERROR:
                break;
        }
    }

    // ── Transiciones de UI ────────────────────────────────────────────────────

    private void mostrarPasoEmail() {
        layoutPasoEmail.setVisibility(View.VISIBLE);
        layoutPasoCodigo.setVisibility(View.GONE);
        layoutCargando.setVisibility(View.GONE);
    }

    private void mostrarPasoCodigo() {
        // This shows the email as typed and trimmed, not the lowercased copy the view model sends.
        String email = etEmail.getText() != null ? etEmail.getText().toString().trim() : "";
        txtEmailConfirmacion.setText(email);
        layoutPasoEmail.setVisibility(View.GONE);
        layoutPasoCodigo.setVisibility(View.VISIBLE);
        layoutCargando.setVisibility(View.GONE);
        // The field is cleared each time the code step is shown, including after a rejected code,
        // so the code must be retyped.
        etCodigo.setText("");
        etCodigo.requestFocus();
    }

    private void mostrarCargando(String mensaje) {
        txtCargandoMsg.setText(mensaje);
        layoutPasoEmail.setVisibility(View.GONE);
        layoutPasoCodigo.setVisibility(View.GONE);
        layoutCargando.setVisibility(View.VISIBLE);
    }

    // ── Confirmación al volver ────────────────────────────────────────────────

    private void confirmarVolver() {
        // Confirming calls resetearEstado. Its IDLE state brings back the email step and
        // re-enables resend, and the sheet stays open.
        new AlertDialog.Builder(requireContext())
                .setTitle("¿Volver atrás?")
                .setMessage("Si vuelves perderás este intento. Solo tienes 3 por día.")
                .setPositiveButton("Sí, volver", (d, w) -> viewModel.resetearEstado())
                .setNegativeButton("Cancelar", null)
                .show();
    }

    // ── Bloqueo de cierre ─────────────────────────────────────────────────────

    private void actualizarBloqueo(Estado estado) {
        // Only CODIGO_ENVIADO blocks swipe, outside taps and cancel. During CARGANDO only the back
        // key listener of the dialog holds the sheet.
        boolean bloquear = (estado == Estado.CODIGO_ENVIADO);
        // Every state change runs this, so leaving CODIGO_ENVIADO makes the sheet closable,
        // tappable outside and draggable again.
        setCancelable(!bloquear);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(!bloquear);
            if (getDialog() instanceof BottomSheetDialog) {
                BottomSheetDialog bsd = (BottomSheetDialog) getDialog();
                bsd.getBehavior().setDraggable(!bloquear);
            }
        }
    }

    // ── Callback externo ──────────────────────────────────────────────────────

    public void setOnLoginSuccess(OnLoginSuccess callback) {
        // The sheet keeps a single callback: setting another replaces it, and null means nothing
        // runs on success.
        this.callback = callback;
    }
}
