/*
 * Shows a modal bottom sheet of actions for one episode. newInstance packs the episode data into
 * the arguments, and onViewCreated reads them back to decide which options are visible. Most
 * options pass their data to the Listener set through setListener and then dismiss the sheet, so
 * with no listener those clicks only close it. The cast option works asynchronously instead: it
 * parses the guid as a UUID, shows a loading state, and asks the app's REST service for a video
 * URL. On completion it returns to the UI thread, restores the row, and then either shows an
 * interstitial before casting or shows an error toast. The listener is held only in a field, not
 * in the arguments, so a recreated sheet has none until setListener is called again.
 */
package com.cynodor.app.ui.ficha;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.cynodor.app.CynodorApp;
import com.cynodor.app.R;
import com.cynodor.app.database.entity.DescargaLocal;
import com.cynodor.app.dtos.VideoData;

import java.io.File;
import java.util.UUID;

import unnamed.CastHelper;
import unnamed.TvUtils;

/**
 * Bottom sheet modal con opciones para un episodio:
 * - Play
 * - Ver Servidores
 * - WebVideo Caster → pide la URL del video y la lanza tras un intersticial
 * - Play Local → archivo ya descargado
 * - Cancelar una descarga en curso
 */
public class EpisodioOpcionesBottomSheet extends BottomSheetDialogFragment {

    /**
     * newInstance writes these keys and onViewCreated reads them with defaults, so changing a key
     * on only one side makes the reader silently fall back to its default.
     */
    private static final String ARG_GUID          = "guid";
    private static final String ARG_NRO_EP        = "nroEp";
    private static final String ARG_NRO_TEMP      = "nroTemp";
    private static final String ARG_TITULO        = "titulo";
    private static final String ARG_URL_POSTER    = "urlPoster";
    private static final String ARG_ARCHIVO_LOCAL = "archivoLocal";
    private static final String ARG_DESCARGA_ESTADO = "descargaEstado";
    private static final String ARG_MOSTRAR_SERVIDORES = "mostrarServidores";
    private static final String ARG_DESCARGA_ID   = "descargaId";

    /**
     * One callback per option; every caller checks for null first, and onCast fires only after the
     * cast has been started.
     */
    public interface Listener {
        void onPlay(String guid, String titulo, int nroTemp);
        void onServidores(String guid, int nroTemp, int nroEp, String titulo);
        void onCast(String guid);
        void onPlayLocal(String archivoLocal, String titulo);
        void onCancelarDescarga(int id);
    }

    private Listener listener;

    /**
     * Download state and id are stored only when desc is non-null, and the file path only when
     * that state is "completado", so an unfinished download never supplies a path for Play Local.
     */
    public static EpisodioOpcionesBottomSheet newInstance(String guid, int nroEp, int nroTemporada,
            String titulo, String urlPoster, @Nullable DescargaLocal desc, boolean mostrarServidores) {
        EpisodioOpcionesBottomSheet sheet = new EpisodioOpcionesBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_GUID, guid);
        args.putInt(ARG_NRO_EP, nroEp);
        args.putInt(ARG_NRO_TEMP, nroTemporada);
        args.putString(ARG_TITULO, titulo);
        args.putString(ARG_URL_POSTER, urlPoster);
        args.putBoolean(ARG_MOSTRAR_SERVIDORES, mostrarServidores);
        if (desc != null) {
            args.putString(ARG_DESCARGA_ESTADO, desc.getEstado());
            args.putInt(ARG_DESCARGA_ID, desc.getId());
            if ("completado".equals(desc.getEstado())) {
                args.putString(ARG_ARCHIVO_LOCAL, desc.getRutaArchivo());
            }
        }
        sheet.setArguments(args);
        return sheet;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_bottom_sheet_episodio_opciones, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posted so it runs once the dialog's views exist; the sheet container is then tinted and
        // expanded, and skipCollapsed makes a downward swipe hide it instead of stopping at the
        // peek height.
        view.post(() -> {
            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            if (dialog != null) {
                View bottomSheet = dialog.findViewById(
                        com.google.android.material.R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    bottomSheet.setBackgroundColor(Color.parseColor("#0D1520"));
                    BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    behavior.setSkipCollapsed(true);
                }
            }
        });

        Bundle args = getArguments();
        // Without arguments there is nothing to show, so the sheet closes itself right away.
        if (args == null) { dismiss(); return; }

        String guid       = args.getString(ARG_GUID, "");
        int nroEp         = args.getInt(ARG_NRO_EP, 0);
        int nroTemp       = args.getInt(ARG_NRO_TEMP, 0);
        String titulo     = args.getString(ARG_TITULO, "");
        String urlPoster  = args.getString(ARG_URL_POSTER, "");
        // These default to null rather than empty, because null is what the Play Local and Cancel
        // checks below treat as "no download".
        String archivoLocal = args.getString(ARG_ARCHIVO_LOCAL, null);
        String descEstado = args.getString(ARG_DESCARGA_ESTADO, null);
        // -1 marks "no download id"; the cancel option is enabled only for any other value.
        int descargaId = args.getInt(ARG_DESCARGA_ID, -1);

        // Poster mini
        ImageView imgThumb = view.findViewById(R.id.imgOpcionesThumb);
        Glide.with(this).load(urlPoster).placeholder(android.R.color.black).centerCrop().into(imgThumb);

        // Chip EP + Título
        TextView txtNroEp = view.findViewById(R.id.txtOpcionesEpNumero);
        // Defaults to true, so the servers option shows unless the caller passed false.
        boolean mostrarServidores = args.getBoolean(ARG_MOSTRAR_SERVIDORES, true);
        // For example, nroEp 3 and nroTemp 1 give "EP. 3  ·  T1"; when both are 0 the chip is
        // hidden.
        if (nroEp > 0 || nroTemp > 0) {
            txtNroEp.setText("EP. " + nroEp + "  ·  T" + nroTemp);
        } else {
            txtNroEp.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.txtOpcionesTitulo))
            .setText(titulo);

        // ── Play Online ───────────────────────────────────────
        view.findViewById(R.id.optPlay).setOnClickListener(v -> {
            // Only the season number is forwarded here; the episode number goes only to
            // onServidores.
            if (listener != null) listener.onPlay(guid, titulo, nroTemp);
            dismiss();
        });

        // ── Servidores ────────────────────────────────────────
        LinearLayout optServidores = view.findViewById(R.id.optServidores);
        if (mostrarServidores) {
            optServidores.setOnClickListener(v -> {
                if (listener != null) listener.onServidores(guid, nroTemp, nroEp, titulo);
                dismiss();
            });
        } else {
            optServidores.setVisibility(View.GONE);
        }

        // ── Cast ──────────────────────────────────────────────
        LinearLayout optCast = view.findViewById(R.id.optCast);
        // When TvUtils.isAndroidTv reports true the cast row is hidden; otherwise its progress,
        // arrow and subtitle views are captured so the asynchronous flow can switch them between
        // loading and normal states.
        if (TvUtils.isAndroidTv(requireContext())) {
            optCast.setVisibility(View.GONE);
        } else {
            ProgressBar progressCast  = view.findViewById(R.id.progressCast);
            TextView    txtArrow      = view.findViewById(R.id.txtCastArrow);
            TextView    txtCastSub    = view.findViewById(R.id.txtCastSubtitle);
            optCast.setOnClickListener(v -> startCast(guid, progressCast, txtArrow, txtCastSub, optCast, v));
        }

        // ── Play Local ────────────────────────────────────────
        LinearLayout optPlayLocal = view.findViewById(R.id.optPlayLocal);
        // Requires both a stored path (a completed download) and a file that still exists on disk
        // at the moment the view is built.
        if (archivoLocal != null && new File(archivoLocal).exists()) {
            optPlayLocal.setVisibility(View.VISIBLE);
            optPlayLocal.setOnClickListener(v -> playLocalClick(archivoLocal, titulo, v));
        }

        // ── Cancelar Descarga ─────────────────────────────────
        LinearLayout optCancelar = view.findViewById(R.id.optCancelarDescarga);
        // Offered only for a download in the "descargando" state that has a real id.
        if ("descargando".equals(descEstado) && descargaId != -1) {
            optCancelar.setVisibility(View.VISIBLE);
            optCancelar.setOnClickListener(v -> cancelarDescarga(descargaId, v));
        }
    }

    /**
     * Hands the id to the host and closes the sheet; the cancellation itself is left to the
     * listener.
     */
    private void cancelarDescarga(int id, View anchor) {
        if (listener != null) listener.onCancelarDescarga(id);
        dismiss();
    }

    /**
     * Hands the stored path and title to the host, then closes the sheet.
     */
    private void playLocalClick(String archivoLocal, String titulo, View anchor) {
        if (listener != null) listener.onPlayLocal(archivoLocal, titulo);
        dismiss();
    }

    /**
     * Click entry point for the cast row; the work is done in lanzarCast.
     */
    private void startCast(String guid, ProgressBar progressBar, TextView txtArrow,
                           TextView txtCastSub, LinearLayout optCast, View anchor) {
        lanzarCast(guid, progressBar, txtArrow, txtCastSub, optCast);
    }

    // ─────────────────────────────────────────────────────────
    // WebVideo Caster
    // ─────────────────────────────────────────────────────────

    private void lanzarCast(String guid,
                             ProgressBar progressBar,
                             TextView txtArrow,
                             TextView txtCastSub,
                             LinearLayout optCast) {
        // A null or empty guid ends here with no feedback at all.
        if (guid == null || guid.isEmpty()) return;

        UUID peliculaId;
        // Parsing first means a malformed guid shows a toast and never reaches the loading state
        // or the network.
        try { peliculaId = UUID.fromString(guid); }
        catch (Exception e) { Toast.makeText(requireContext(), "GUID inválido", Toast.LENGTH_SHORT).show(); return; }

        // Estado cargando
        progressBar.setVisibility(View.VISIBLE);
        txtArrow.setVisibility(View.GONE);
        txtCastSub.setText("Obteniendo enlace…");
        // Disabling the row blocks a second request while one is pending; the success and error
        // paths both re-enable it through restaurarEstadoCast.
        optCast.setEnabled(false);

        // Pedir la URL del video al backend
        CynodorApp.get().getRestService()
            .obtenerUrlVideoPorPeliculaId(peliculaId)
            .thenAccept(data -> onCastUrlReady(progressBar, txtArrow, txtCastSub, optCast, guid, data))
            .exceptionally(err -> onCastUrlError(progressBar, txtArrow, txtCastSub, optCast, err));
    }

    private void onCastUrlReady(ProgressBar progressBar, TextView txtArrow, TextView txtCastSub,
                                LinearLayout optCast, String guid, VideoData data) {
        // The future may complete on another thread, so UI work is moved to the main thread; if
        // the fragment no longer has an activity, the result is dropped.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> mostrarResultadoCast(progressBar, txtArrow, txtCastSub, optCast, data, guid));
    }

    private void mostrarResultadoCast(ProgressBar progressBar, TextView txtArrow, TextView txtCastSub,
                                      LinearLayout optCast, VideoData data, String guid) {
        // The row is restored first, whatever the result.
        restaurarEstadoCast(progressBar, txtArrow, txtCastSub, optCast);
        if (data != null && data.getUrl() != null) {
            // The title is not carried through the request chain, so it is read back from the
            // arguments.
            String titulo = getArguments() != null ? getArguments().getString(ARG_TITULO) : null;
            String url = data.getUrl();
            // The activity is captured after dismissing, and the interstitial callback uses that
            // reference rather than going back through the fragment.
            dismiss();
            FragmentActivity activity = getActivity();
            if (activity == null) return;
            CynodorApp.get().showInterstitialForCast(activity, () -> abrirEnCaster(activity, url, titulo, guid));
            return;
        }
        // Reached when data is null or carries no URL.
        Toast.makeText(optCast.getContext(), "No se pudo obtener el enlace", Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the cast through CastHelper with the resolved URL and title, then reports the guid to
     * the listener.
     */
    private void abrirEnCaster(Activity activity, String url, String titulo, String guid) {
        CastHelper.startCast(activity, url, titulo);
        if (listener != null) listener.onCast(guid);
    }

    /**
     * exceptionally needs a return value, so this returns null as Void; it uses the same activity
     * guard as the success path.
     */
    private Void onCastUrlError(ProgressBar progressBar, TextView txtArrow, TextView txtCastSub,
                                LinearLayout optCast, Throwable err) {
        if (getActivity() == null) return null;
        getActivity().runOnUiThread(() -> mostrarErrorCast(progressBar, txtArrow, txtCastSub, optCast));
        return null;
    }

    /**
     * Restores the row before showing the error, so the option can be tapped again.
     */
    private void mostrarErrorCast(ProgressBar progressBar, TextView txtArrow, TextView txtCastSub,
                                  LinearLayout optCast) {
        restaurarEstadoCast(progressBar, txtArrow, txtCastSub, optCast);
        Toast.makeText(optCast.getContext(), "Error al obtener enlace", Toast.LENGTH_SHORT).show();
    }

    // Devuelve la opción de cast a su estado normal
    private void restaurarEstadoCast(ProgressBar progressBar, TextView txtArrow, TextView txtCastSub,
                                     LinearLayout optCast) {
        progressBar.setVisibility(View.GONE);
        txtArrow.setVisibility(View.VISIBLE);
        txtCastSub.setText("WebVideo Caster");
        optCast.setEnabled(true);
    }
}
