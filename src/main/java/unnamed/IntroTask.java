/*
 * Runs one step of the intro screen's startup flow, chosen by action. Action 0 shows the downloads
 * label; 1 checks connectivity and service status; 2 shows a server error; 3 sends the user to
 * update; 4 opens the main screen; any other value shows the offline layout. Step 1 blocks on
 * futures and posts its follow-up steps as new instances through runOnUiThread, while the other
 * steps touch views directly. Step 1 also stores the status and ad settings in ServiceState and
 * AdConfig for later screens.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cynodor.app.IntroActivity;
import com.cynodor.app.MainActivity;
import com.cynodor.app.MainSideViewActivity;
import com.cynodor.app.UpdateActivity;
import com.cynodor.app.database.entity.Session;
import com.cynodor.app.dtos.EstadoServicioDto;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.UUID;

import javax.net.ssl.SSLException;

public final class IntroTask implements Runnable {
    public final int action;
    public final IntroActivity activity;

    public IntroTask(IntroActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void run() {
        final int action = this.action;
        final IntroActivity activity = this.activity;
        String versionText;
        switch (action) {
            case 0:
                activity.viewDownloadsLabel.setVisibility(View.VISIBLE);
                // Tapping the label runs ClickAction with action 4.
                activity.viewDownloadsLabel.setOnClickListener(new ClickAction(activity, 4));
                return;

            case 1:
                try {
                    ConnectivityManager cm =
                            (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Capabilities stay null when no ConnectivityManager is returned, which skips
                    // the status check and loads downloads below.
                    NetworkCapabilities capabilities = null;
                    if (cm != null) {
                        capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                    }

                    if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        UUID userGuid = null;
                        // Any failure reading the session leaves userGuid null, and the status
                        // request is still made without a user.
                        try {
                            Session session = activity.appDatabase.obtenerSesionActual().get();
                            if (session != null && session.getUserGuid() != null)
                                userGuid = UUID.fromString(session.getUserGuid());
                        } catch (Exception ignored) {}

                        // Blocks until the request completes; a failure surfaces as an exception
                        // handled by the catch below.
                        EstadoServicioDto status = activity.restService.obtenerEstadoServicioV2(13, userGuid).get();

                        // A null status shows the server error through step 2.
                        if (status == null) {
                            activity.runOnUiThread(new IntroTask(activity, 2));
                            return;
                        }
                        // Kept for VersionChecker on the update screen.
                        ServiceState.config = status;

                        // Versions compare as decimals, so "1.10" is smaller than "1.9". A missing
                        // remote version defaults to "1". A null or non-numeric version throws and
                        // ends in the generic error path.
                        versionText = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                        BigDecimal local = new BigDecimal(versionText.trim());
                        versionText = status.getVersionPlaystore() != null ? status.getVersionPlaystore() : "1";
                        BigDecimal remote = new BigDecimal(versionText.trim());

                        // Only the "Ok" and "BloqueoRegional" states proceed; any other state
                        // returns without posting a step, leaving the screen as it is.
                        if ("Ok".equals(status.getEstado()) || "BloqueoRegional".equals(status.getEstado())) {
                            // The notice (APK migration with the new APK's URL) takes priority
                            // over the update check and over navigation.
                            if (status.isRequiereMigracionApk() && status.getUrlNuevaApk() != null && !status.getUrlNuevaApk().isEmpty()) {
                                activity.runOnUiThread(new UiAction(activity, 18, status));
                            } else if (status.isRequiereActualizacion() && local.compareTo(remote) < 0) {
                                // An update is forced only when the service asks for one and the
                                // local version is strictly lower, e.g. local 2.0 against remote
                                // 2.1.
                                activity.runOnUiThread(new IntroTask(activity, 3));
                            } else {
                                // Step 4 reads this flag to choose the side-view main screen.
                                ServiceState.regionBlocked = "BloqueoRegional".equals(status.getEstado());
                                // The status's ad settings; an ads-free status turns ads off.
                                AdConfig.adProviderId = status.isAdsFree() ? 0 : status.getAdProviderId();
                                // A null list leaves the previously stored blocked URLs in place.
                                if (status.getBannedAdSources() != null) AdConfig.blockedUrls = status.getBannedAdSources();

                                activity.runOnUiThread(new IntroTask(activity, 4));
                            }
                            return;
                        }
                        return;
                    }

                    // Reached only when no internet capability is found, because every path with
                    // internet returns above.
                    activity.loadDownloads();
                } catch (Exception e) {

                    Log.e("IntroActivity", "onAppearing error", e);
                    // network failures fall back to the offline path
                    for (Throwable t = e; t != null; t = t.getCause()) {
                        // Every listed type is an IOException subclass, so any I/O exception in
                        // the cause chain takes the offline path, e.g. a wrapper exception whose
                        // cause is a SocketTimeoutException.
                        if (t instanceof SocketException || t instanceof UnknownHostException || t instanceof ConnectException || t instanceof SocketTimeoutException || t instanceof SSLException || t instanceof IOException) {
                            activity.loadDownloads();
                            return;
                        }
                    }

                    // Other errors show the message with the direct cause's message on a second
                    // line; with a cause, a null message is rendered as the text null.
                    String msg = e.getMessage();
                    if (e.getCause() != null) {
                        msg = msg + "\n" + e.getCause().getMessage();
                    }

                    activity.runOnUiThread(new UiAction(activity, 19, msg));
                }

                return;

            case 2:
                activity.progressIndicator.setVisibility(View.GONE);
                activity.statusLabel.setText("Error al contactar el servidor. Intente nuevamente.");
                return;

            case 3:
                // Shows a long toast, opens the app's store listing with a view intent, then
                // starts UpdateActivity and closes this screen.
                Toast.makeText(activity, "Debe actualizar el aplicativo", Toast.LENGTH_LONG).show();

                String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                Intent promptUpdate = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(promptUpdate);

                activity.startActivity(new Intent(activity, UpdateActivity.class));
                activity.finish();
                return;

            case 4:
                Intent intent;
                if (ServiceState.regionBlocked) {
                    intent = new Intent(activity, MainSideViewActivity.class);
                } else {
                    intent = new Intent(activity, MainActivity.class);
                }

                activity.startActivity(intent);
                activity.finish();
                return;

            default:
                // Any action outside 0 to 4 replaces the progress and status views with the
                // offline layout.
                activity.progressIndicator.setVisibility(View.GONE);
                activity.statusLabel.setVisibility(View.GONE);
                activity.offlineLayout.setVisibility(View.VISIBLE);
        }
    }
}
