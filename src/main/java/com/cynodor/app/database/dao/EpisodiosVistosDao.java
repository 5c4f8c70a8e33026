/*
 * Declares storage for watched-episode records, fetched either as a list per series GUID or singly
 * per episode GUID.
 */
package com.cynodor.app.database.dao;

import com.cynodor.app.database.entity.EpisodiosVistos;

import java.util.List;

public interface EpisodiosVistosDao {

    long insert(EpisodiosVistos episodio);

    List<EpisodiosVistos> getByGuidSerie(String serieGuid);

    EpisodiosVistos getByGuidEpisodio(String guidEpisodio);

    int delete(EpisodiosVistos episodio);

}
