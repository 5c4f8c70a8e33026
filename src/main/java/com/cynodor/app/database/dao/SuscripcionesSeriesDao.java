/*
 * Declares insert, delete, list-all and lookup-by-guidSerie operations on series subscriptions,
 * carried out by SuscripcionesSeriesDao_Impl.
 */
package com.cynodor.app.database.dao;

import com.cynodor.app.database.entity.SuscripcionesSeries;

import java.util.List;

public interface SuscripcionesSeriesDao {

    long insert(SuscripcionesSeries suscripcion);

    int delete(SuscripcionesSeries suscripcion);

    List<SuscripcionesSeries> getAll();

    SuscripcionesSeries getByGuidSerie(String guidSerie);
}
