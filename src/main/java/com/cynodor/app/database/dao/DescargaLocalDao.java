/*
 * Declares the operations on stored downloads that DescargaLocalDao_Impl runs synchronously
 * against descargas_locales. Rows are keyed by int id, and getById and getCompletadaPorGuid return
 * null when nothing matches.
 */
package com.cynodor.app.database.dao;

import com.cynodor.app.database.entity.DescargaLocal;

import java.util.List;

public interface DescargaLocalDao {

    List<DescargaLocal> getAll();

    List<DescargaLocal> getCompletadas();

    DescargaLocal getCompletadaPorGuid(String guidEpisodio);

    DescargaLocal getById(int id);

    long insert(DescargaLocal descarga);

    int delete(DescargaLocal descarga);

    void updateProgreso(int id, int progreso);

    void updateEstado(int id, String estado);

    void updateRuta(int id, String ruta, long tamanio);

    void updateWorkerId(int id, String workerId);

    void deleteById(int id);
}
