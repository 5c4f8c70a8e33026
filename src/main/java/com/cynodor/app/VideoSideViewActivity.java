/*
 * Loads an embed page for the identifier passed in the intent into a WebView.
 * ProgressWebViewClient drives the progress bar while the page loads. The back key walks back
 * through the WebView's history before it leaves the activity.
 */
package com.cynodor.app;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.FileNameUtils;
import unnamed.ProgressWebViewClient;

public class VideoSideViewActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_side_view);

        String identifier = getIntent().getStringExtra("identifier");
        String title      = getIntent().getStringExtra("title");

        // A missing title extra keeps the activity's default title.
        if (title != null) {
            setTitle(title);
        }

        // URL de inserción del archivo (archive_base_url) para el identificador recibido
        String url = FileNameUtils.join(getString(R.string.archive_base_url) + "/embed/", identifier);

        WebView webView       = findViewById(R.id.webView);
        ProgressBar progress  = findViewById(R.id.progressBar);

        WebSettings s = webView.getSettings();
        // This lets scripts on the embedded page run and lets media start without a user tap.
        s.setJavaScriptEnabled(true);
        s.setMediaPlaybackRequiresUserGesture(false);
        // Together these fit a wide page to the screen width instead of showing it zoomed in.
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);

        webView.setWebViewClient(new ProgressWebViewClient(this, progress));
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
    }

    @Override
    public final void onBackPressed() {
        WebView webView = findViewById(R.id.webView);
        // Back steps through pages visited inside the WebView first, and only when that history is
        // empty does the default back handling run.
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }
}
