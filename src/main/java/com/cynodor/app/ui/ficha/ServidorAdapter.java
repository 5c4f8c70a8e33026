/*
 * Binds an array of server options to a RecyclerView, with each row showing a 1-based badge, a
 * name and an optional tag, and reports the tapped server to a callback. The array is fixed at
 * construction, and null is treated as an empty list.
 */
package com.cynodor.app.ui.ficha;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.R;
import com.cynodor.app.dtos.ServidorOpcionalDto;

import unnamed.FileNameUtils;

public class ServidorAdapter extends RecyclerView.Adapter<ServidorAdapter.VH> {

    public interface OnServidorClick {
        void onClick(ServidorOpcionalDto servidor);
    }

    private ServidorOpcionalDto[] servidores;

    private final OnServidorClick listener;

    public ServidorAdapter(ServidorOpcionalDto[] servidores, OnServidorClick listener){
        // Replacing null with an empty array keeps getItemCount and binding free of null checks.
        this.servidores = servidores != null ? servidores : new ServidorOpcionalDto[0];
        this.listener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        View v = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_servidor, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position){
        ServidorOpcionalDto servidor = servidores[position];

        // The badge is 1-based: position 0 shows "1".
        holder.txtBadge.setText(String.valueOf(position + 1));
        // A server without a name gets a label built by FileNameUtils.concat from "Servidor " and
        // its badge number, for example "3" for the third row.
        holder.txtNombre.setText(servidor.getNombre() != null ? servidor.getNombre() : FileNameUtils.concat("Servidor ", String.valueOf(position + 1)));

        // A null or empty tag hides the view; both branches set visibility because recycled rows
        // keep the state from their previous binding.
        if (servidor.getTag() != null && !servidor.getTag().isEmpty()){
            holder.txtTag.setText(servidor.getTag().toUpperCase());
            holder.txtTag.setVisibility(View.VISIBLE);
        } else {
            holder.txtTag.setVisibility(View.GONE);
        }

        // The lambda captures the server bound at this moment, and each rebinding replaces it.
        holder.itemView.setOnClickListener(v -> handleItemClick(servidor, v));
    }

    private void handleItemClick(ServidorOpcionalDto servidor, View v) {
        if (listener != null) listener.onClick(servidor);
    }

    @Override
    public int getItemCount(){ return servidores.length; }

    /**
     * Caches the three text views so each row view is searched only once.
     */
    public static class VH extends RecyclerView.ViewHolder {
        final TextView txtBadge;

        final TextView txtNombre;

        final TextView txtTag;

        public VH(@NonNull View v){
            super(v);
            txtBadge = v.findViewById(R.id.txtBadge);
            txtNombre = v.findViewById(R.id.txtNombreServidor);
            txtTag = v.findViewById(R.id.txtTag);
        }
    }
}
