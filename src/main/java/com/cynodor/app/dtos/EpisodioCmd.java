/*
 * Gson model for one episode. Its JSON keys are all lowercase while the Java fields are camelCase,
 * and SerializedName maps them one by one. It also holds a visto flag with no explicit key.
 */
package com.cynodor.app.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class EpisodioCmd
{
    /**
     * The JSON key is nroitem in lowercase; Gson matches keys case-sensitively, so nroItem in a
     * payload would be ignored.
     */
    @SerializedName("nroitem")
    private int nroItem;

    /**
     * Stored as long, while nroItem is an int.
     */
    @SerializedName("episodioid")
    private long episodioId;

    @SerializedName("nombreepisodio")
    private String nombreEpisodio;

    @SerializedName("urlepisodio")
    private String urlEpisodio;

    @SerializedName("pelisplusurl")
    private String pelisPlusUrl;

    /**
     * Gson reads this from the JSON as a UUID string, and a malformed value fails deserialization.
     */
    @SerializedName("guidepisodio")
    private UUID guidEpisodio;

    @SerializedName("temporadaid")
    private long temporadaId;

    @SerializedName("urlposter")
    private String urlPoster;

    /**
     * Has no SerializedName, so Gson maps it to a JSON key named exactly visto. If the payload
     * lacks that key it stays false, and it is written out whenever the object is serialized.
     */
    private boolean visto;

    public long getEpisodioId()
    {
        return episodioId;
    }

    public UUID getGuidEpisodio()
    {
        return guidEpisodio;
    }

    public String getNombreEpisodio()
    {
        return nombreEpisodio;
    }

    public int getNroItem()
    {
        return nroItem;
    }

    public String getPelisPlusUrl()
    {
        return pelisPlusUrl;
    }

    public long getTemporadaId()
    {
        return temporadaId;
    }

    public String getUrlEpisodio()
    {
        return urlEpisodio;
    }

    public String getUrlPoster()
    {
        return urlPoster;
    }

    public boolean isVisto() {
        return visto;
    }

    public void setEpisodioId(long episodioId) {
        this.episodioId = episodioId;
    }

    public void setGuidEpisodio(UUID guidEpisodio) {
        this.guidEpisodio = guidEpisodio;
    }

    public void setNombreEpisodio(String nombreEpisodio) {
        this.nombreEpisodio = nombreEpisodio;
    }

    public void setNroItem(int nroItem) {
        this.nroItem = nroItem;
    }

    public void setPelisPlusUrl(String pelisPlusUrl) {
        this.pelisPlusUrl = pelisPlusUrl;
    }

    public void setTemporadaId(long temporadaId) {
        this.temporadaId = temporadaId;
    }

    public void setUrlEpisodio(String urlEpisodio) {
        this.urlEpisodio = urlEpisodio;
    }

    public void setUrlPoster(String urlPoster) {
        this.urlPoster = urlPoster;
    }

    /**
     * The way app code marks the episode after loading, since the server payload may not carry
     * visto.
     */
    public void setVisto(boolean visto) {
        this.visto = visto;
    }
}
