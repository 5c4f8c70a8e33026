/*
 * Shows the update screen and decides between two states from VersionChecker.isUpdateRequired. The
 * first state wires the update button to an ActionClickListener action. The second state replaces
 * the message text and hides the button.
 */
package com.cynodor.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ActionClickListener;
import unnamed.VersionChecker;

public class UpdateActivity extends AppCompatActivity {

    public static final int defaultCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        Button btnUpdate = findViewById(R.id.btnUpdate);
        TextView tvMensaje = findViewById(R.id.lblMensaje);

        // The button gets its click action only when isUpdateRequired returns false. Otherwise the
        // user sees just the notice text, with no button to press.
        if (!VersionChecker.isUpdateRequired(this)) {
            btnUpdate.setOnClickListener(new ActionClickListener(this, 14));
        } else {
            // Mostrar mensaje de actualización forzada
            tvMensaje.setText("Esta versión requiere actualización. Contacta al administrador o reinstala la app desde la fuente original.");

            // Ocultar botón si es actualización forzada
            btnUpdate.setVisibility(View.GONE);
        }
    }
}
