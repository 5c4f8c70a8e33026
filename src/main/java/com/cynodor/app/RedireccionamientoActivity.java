package com.cynodor.app;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ActionClickListener;

/**
 * Pantalla de redirección: guarda la URL recibida en el intent y la deja
 * disponible para la acción del botón.
 */
public class RedireccionamientoActivity extends AppCompatActivity {

    public String url;
    public static final int defaultCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redireccionamiento);

        // Null when the intent has no "url" extra. It is stored in a public field before the
        // button's listener is created.
        url            = getIntent().getStringExtra("url");

        Button btnUpdate = findViewById(R.id.btnUpdate);
        btnUpdate.setOnClickListener(new ActionClickListener(this, 11));
    }
}
