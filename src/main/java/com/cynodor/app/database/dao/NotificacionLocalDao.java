package com.cynodor.app.database.dao;

import com.cynodor.app.database.entity.NotificacionLocal;

import java.util.List;

public interface NotificacionLocalDao {

    long insert(NotificacionLocal notif);

    // Solo mostramos las no eliminadas, ordenadas por fecha
    List<NotificacionLocal> getAll();

    // Marcamos como eliminada en lugar de borrar físicamente
    void softDeleteById(String id);

    /**
     * Counts only rows whose deleted flag is 0.
     */
    int countAll();

    // Mantenemos solo 10 ACTIVAS
    void pruneOld();
}
