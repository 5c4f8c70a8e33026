/*
 * Declares inserting a visit-history record and reading back every record.
 */
package com.cynodor.app.database.dao;

import com.cynodor.app.database.entity.HistorialVisitas;

import java.util.List;

public interface HistorialVisitasDao {

    long insert(HistorialVisitas historialVisitas);

    List<HistorialVisitas> getAll();
}
