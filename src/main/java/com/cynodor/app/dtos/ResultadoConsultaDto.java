/*
 * Read-only Gson DTO for one page of search results: the total page count and that page's items.
 */
package com.cynodor.app.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of POST /v2/movies/search. pages is the total page count, which BusquedaViewModel
 * compares with the 1-based page it asked for.
 */
public class ResultadoConsultaDto {

    @SerializedName("pages")
    private int pages;

    /**
     * When the JSON omits the key, items stays null rather than empty, and pages likewise reads 0.
     */
    @SerializedName("items")
    private List<Item> items;

    public int getPages() {
        return pages;
    }

    public List<Item> getItems() {
        return items;
    }
}
