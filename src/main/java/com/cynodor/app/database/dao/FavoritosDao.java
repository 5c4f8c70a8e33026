/*
 * Declares the favourite-title operations: insert, delete by entity, by title id or all, and
 * lookups.
 */
package com.cynodor.app.database.dao;

import com.cynodor.app.database.entity.Favoritos;

import java.util.List;

public interface FavoritosDao {

    long insert(Favoritos fav);

    int delete(Favoritos fav);

    int deleteByTituloId(long tituloId);

    List<Favoritos> getAll();

    Favoritos getByTituloId(long tituloId);

    int deleteAll();
}
