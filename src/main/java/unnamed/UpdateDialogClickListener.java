/*
 * Handles clicks for the update dialog's buttons, with one listener instance per button chosen by
 * an action code. Code 0 starts the update, but first shows the permission panel if the app cannot
 * yet install packages. Code 2 opens the system screen for granting that permission through the
 * dialog's launcher. Code 1 and any other code record a dismissal and close the dialog.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

/**
 * Manejador de clics de los botones del diálogo de actualización.
 */
public final class UpdateDialogClickListener implements View.OnClickListener {

    public final int switching_field;
    public final UpdateDialog dialog;

    public UpdateDialogClickListener(UpdateDialog updateDialogFragment, int action) {
        this.switching_field = action;
        this.dialog = updateDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        UpdateDialog updateDialogFragment;
        switch (this.switching_field) {
            case 0:
                updateDialogFragment = this.dialog;
                Log.d("UpdateDialog", "=== onUpdateClicked() ===");
                // The per-app install-unknown-apps permission and canRequestPackageInstalls exist
                // from API 26 on; earlier versions go straight to startUpdate.
                if (Build.VERSION.SDK_INT >= 26) {
                    boolean canRequestPackageInstalls = updateDialogFragment.requireContext().getPackageManager().canRequestPackageInstalls();
                    Log.d("UpdateDialog", "SDK >= O, tiene permiso: " + canRequestPackageInstalls);
                    if (!canRequestPackageInstalls) {
                        Log.d("UpdateDialog", "Sin permiso, mostrando paso permiso");
                        // Visibility 8 is GONE and 0 is VISIBLE, so only the permission panel
                        // shows and the update waits until the user grants access.
                        updateDialogFragment.updatePanel.setVisibility(8);
                        updateDialogFragment.permissionPanel.setVisibility(0);
                        updateDialogFragment.installPanel.setVisibility(8);
                        return;
                    }
                } else {
                    Log.d("UpdateDialog", "SDK < O, permisos automáticos");
                }
                updateDialogFragment.startUpdate();
                return;
            case 1:
                updateDialogFragment = this.dialog;
                InstallPermissionHelper.recordDismiss(updateDialogFragment.requireContext());
                // Allowing state loss lets the dismissal go ahead even if the fragment's state has
                // already been saved.
                updateDialogFragment.dismissAllowingStateLoss();
                return;
            case 2:
                updateDialogFragment = this.dialog;
                Log.d("UpdateDialog", "=== openInstallSettings() ===");
                // The package: URI points the settings screen at this app's own entry.
                Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + updateDialogFragment.requireContext().getPackageName()));
                Log.d("UpdateDialog", "Intent: " + intent.toString());
                updateDialogFragment.settingsLauncher.launch(intent);
                return;
            default:
                updateDialogFragment = this.dialog;
                InstallPermissionHelper.recordDismiss(updateDialogFragment.requireContext());
                updateDialogFragment.dismissAllowingStateLoss();
                return;
        }
    }
}
