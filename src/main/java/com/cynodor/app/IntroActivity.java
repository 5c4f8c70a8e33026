/*
 * Intro screen that binds its views, shows the installed version, takes the REST service and
 * database from the app singleton, then starts an IntroTask on a background thread. loadDownloads
 * posts another IntroTask to the UI thread and asynchronously queries completed downloads, handing
 * results to DownloadsCallback and errors to ErrorCallback.
 */
package com.cynodor.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cynodor.app.database.IAppDatabase;
import com.cynodor.app.network.api.IRestService;

import unnamed.DownloadsCallback;
import unnamed.ErrorCallback;
import unnamed.IntroTask;

public class IntroActivity extends AppCompatActivity {

    private static final String LABEL = "IntroActivity";

    public static final int INITIAL_STATE;

    public TextView statusLabel;
    public TextView versionText;
    public ProgressBar progressIndicator;
    public LinearLayout offlineLayout;
    public TextView viewDownloadsLabel;
    public IRestService restService;
    public IAppDatabase appDatabase;

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        statusLabel = findViewById(R.id.lblEstado);
        versionText = findViewById(R.id.txtVersion);
        progressIndicator = findViewById(R.id.activityIndicator);
        offlineLayout = findViewById(R.id.layoutSinConexion);
        viewDownloadsLabel = findViewById(R.id.btnVerDescargas);

        // Versión
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionStr = pInfo.versionName;
            int versionCode;
            // From API 28 the version code is read as a long; the int cast keeps only its low 32
            // bits.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = (int) pInfo.getLongVersionCode();
            } else {
                versionCode = pInfo.versionCode;
            }
            versionText.setText("v" + versionStr + " (" + versionCode + ")");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LABEL, "Error getting version: " + e.getMessage());
            versionText.setText("v?.?");
        }

        // Both services are assigned before the thread starts, so Thread.start guarantees the
        // background task sees them set.
        restService = CynodorApp.get().getRestService();
        appDatabase = CynodorApp.get().getAppDatabase();

        // Startup work runs off the UI thread
        new Thread(new IntroTask(this, 1)).start();
    }

    public final void loadDownloads() {
        // runOnUiThread runs the task at once when already on the UI thread, otherwise it queues
        // it.
        runOnUiThread(new IntroTask(this, 5));

        // The query does not block here; the exceptionally stage gets failures from the query or
        // from DownloadsCallback.
        appDatabase.getDescargasCompletadas()
                .thenAccept(new DownloadsCallback(this, 3))
                .exceptionally(new ErrorCallback(1));
    }
}
