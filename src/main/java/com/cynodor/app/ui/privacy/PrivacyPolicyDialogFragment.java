/*
 * Builds a modal dialog that shows a privacy policy read as HTML through PrivacyPolicyReader.
 * onCreateDialog renders that HTML into a padded TextView with tappable links, wraps it in a
 * ScrollView and hands it to an AlertDialog whose single positive button closes the fragment
 * through dismissDialog.
 */
package com.cynodor.app.ui.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cynodor.app.R;

import java.io.IOException;

import androidx.core.text.HtmlCompat;
import unnamed.PrivacyPolicyReader;

/**
 * Muestra el aviso de privacidad dentro de un {@link AlertDialog}.
 * <p>
 * Los enlaces en el texto abren el navegador al pulsarlos.
 */
public class PrivacyPolicyDialogFragment extends DialogFragment {

    public static final String TAG = "PrivacyPolicyDialog";

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();

        // The cast truncates 20 dp in pixels, so density 2.0 gives 40 px and density 1.33 gives
        // 26.6, stored as 26.
        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());

        TextView tv = new TextView(context);
        tv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setPadding(padding, padding, padding, padding);
        CharSequence policy;
        try {
            policy = HtmlCompat.fromHtml(PrivacyPolicyReader.readPrivacyPolicy(context),
                    HtmlCompat.FROM_HTML_MODE_LEGACY);
        } catch (IOException e)
        {
            // A read failure is logged and the body falls back to empty text, so the dialog still
            // opens with its title and close button instead of failing.
            Log.e("PrivacyPolicyManager", "Error reading privacy policy", e);

            policy = "";
        }
        tv.setText(policy);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setLineSpacing(0, 1.15f);
        tv.setTypeface(Typeface.SANS_SERIF);
        // Without LinkMovementMethod the links produced from the HTML would be drawn but would not
        // respond to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setLinksClickable(true);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.addView(tv);

        return new AlertDialog.Builder(context)
                .setTitle(R.string.privacy_policy_dialog_title)
                .setView(scrollView)
                .setPositiveButton(R.string.privacy_policy_close, this::dismissDialog)
                .create();
    }

    /**
     * Matches the DialogInterface.OnClickListener signature. The button index is ignored because
     * only one button exists, and dismissing through the fragment lets the fragment manager remove
     * it along with its dialog.
     */
    private void dismissDialog(DialogInterface dialog, int ignoredWhich) {
        dismiss();
    }
}
