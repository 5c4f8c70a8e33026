/*
 * A DialogFragment that guides the user through a sideloaded update. onCreateView reads the
 * arguments and wires the buttons, and showPanel switches among the three step panels. startUpdate
 * downloads the APK through the REST service and posts the outcome to the main thread. There,
 * onDownloadComplete either hands the file to the system installer through a FileProvider URI or
 * goes back to the first step. The panel fields are set only in onCreateView, so showPanel and the
 * download callbacks need the view to exist.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.cynodor.app.CynodorApp;
import com.cynodor.app.R;

import java.io.File;

/**
 * Update offer (layout dialog_update) in three steps: info (changelog, update / later), install
 * permission (settings / cancel) and download. A forced update can be neither cancelled nor put
 * off. Arguments: versionName, changelog, apkUrl, sha256, forceUpdate (see UpdateResultHandler).
 * The buttons are UpdateDialogClickListener's cases: 0 update, 1 later, 2 install settings.
 */
public final class UpdateDialog extends DialogFragment {
    /**
     * Set in onCreateView from the stepInfo, stepPermission and stepDownload views, and null until
     * then.
     */
    public View updatePanel;
    public View permissionPanel;
    public View installPanel;

    /** Back from the "unknown sources" settings, the update button's check runs again. */
    public final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> new UpdateDialogClickListener(this, 0).onClick(null));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        // requireArguments throws when the dialog is shown without a Bundle, so arguments must be
        // set before show.
        Bundle args = requireArguments();
        // A missing forceUpdate key reads as false, which makes the update optional.
        boolean forceUpdate = args.getBoolean("forceUpdate");
        // A non-cancelable dialog ignores back presses and outside taps. Together with the hidden
        // Later and Cancel buttons, this leaves no way to close it without updating.
        setCancelable(!forceUpdate);
        updatePanel = view.findViewById(R.id.stepInfo);
        permissionPanel = view.findViewById(R.id.stepPermission);
        installPanel = view.findViewById(R.id.stepDownload);
        ((TextView) view.findViewById(R.id.tvUpdateTitle)).setText("Nueva versión " + args.getString("versionName"));
        ((TextView) view.findViewById(R.id.tvChangelog)).setText(args.getString("changelog"));
        view.findViewById(R.id.tvForceUpdateNotice).setVisibility(forceUpdate ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btnLater).setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.btnCancelPermission).setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.btnUpdate).setOnClickListener(new UpdateDialogClickListener(this, 0));
        view.findViewById(R.id.btnLater).setOnClickListener(new UpdateDialogClickListener(this, 1));
        // Cancel on the permission step shares case 1 with Later.
        view.findViewById(R.id.btnCancelPermission).setOnClickListener(new UpdateDialogClickListener(this, 1));
        view.findViewById(R.id.btnGoToSettings).setOnClickListener(new UpdateDialogClickListener(this, 2));
        return view;
    }

    public final void showPanel(View panel) {
        // Exactly one panel is visible after each call. A view that is none of the three hides all
        // of them.
        updatePanel.setVisibility(panel == updatePanel ? View.VISIBLE : View.GONE);
        permissionPanel.setVisibility(panel == permissionPanel ? View.VISIBLE : View.GONE);
        installPanel.setVisibility(panel == installPanel ? View.VISIBLE : View.GONE);
    }

    /** Downloads the APK (REST, into cacheDir/<pkg>.apk); the result is handled on the main thread. */
    public final void startUpdate() {
        Log.d("UpdateDialog", "=== startUpdate() ===");
        showPanel(installPanel);
        // whenComplete may run on whatever thread ends the download, so the UI work is posted to
        // the main looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Any download error becomes a null file, which sends the dialog back to the first step.
        CynodorApp.get().getRestService().downloadUpdate(requireContext().getPackageName())
                .whenComplete((file, error) -> mainHandler.post(() -> onDownloadComplete(error == null ? file : null)));
    }

    public final void onDownloadComplete(File file) {
        // Skipped once the dialog is detached, because requireContext() would throw.
        if (isAdded()) {
            Log.d("UpdateDialog", "Descarga completada, archivo: " + file);
            if (file != null) {
                Log.d("UpdateDialog", "Instalando APK...");
                Context context = requireContext();
                Log.d("UpdateDownloader", "=== installApk() ===");
                Log.d("UpdateDownloader", "Archivo: " + file.getAbsolutePath());
                Log.d("UpdateDownloader", "Existe: " + file.exists());
                Log.d("UpdateDownloader", "Tama\u00f1o: " + file.length() + " bytes");
                // This must match the authority of a registered FileProvider, or getUriForFile
                // fails.
                String authority = context.getPackageName() + ".fileprovider";
                // getUriForFile throws IllegalArgumentException when the file lies outside
                // the provider's configured paths. The exception is not caught here.
                Uri uri = FileProvider.getUriForFile(context, authority, file);
                Log.d("UpdateDownloader", "Uri: " + uri);
                Intent intent = new Intent("android.intent.action.VIEW");
                // The APK MIME type lets the system route the VIEW intent to the package
                // installer.
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, so the installer can read the
                // content URI. 0x10000000 is FLAG_ACTIVITY_NEW_TASK, needed when starting
                // from a non-activity context.
                intent.addFlags(1);
                intent.addFlags(0x10000000);
                try {
                    context.startActivity(intent);
                    Log.d("UpdateDownloader", "Intent de instalaci\u00f3n lanzado");
                } catch (Exception exception) {
                    Log.e("UpdateDownloader", "Error al iniciar instalador: " + exception.getMessage(), exception);
                }
                // Reached even when startActivity failed, because that exception is caught
                // above.
                dismissAllowingStateLoss();
            } else {
                Log.e("UpdateDialog", "Archivo de descarga es null");
                // Back to the first step, so the update can be tried again.
                showPanel(updatePanel);
            }
        }
    }
}
