/*
 * Holds one title's full record as read from or written to JSON. Gson binds each field to an
 * all-lowercase key through @SerializedName, so a key spelled peliculaId instead of peliculaid
 * would not match. The class has no logic of its own: every getter returns its field and every
 * setter replaces it. The flag fields are boxed Boolean, so a key missing from the JSON leaves
 * them null and callers must check before unboxing. The numeric fields are primitives that fall
 * back to 0 when their key is absent.
 */
package com.cynodor.app.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.UUID;

public class FichaDto {

    /**
     * Primitive double, so an absent key reads as 0.0 and cannot be told apart from a real zero
     * value.
     */
    @SerializedName("calificacion")
    private double calificacion;

    /**
     * Boxed like the other flags in this class: null means the key was absent or null in the JSON,
     * and unboxing it in an if or with ! throws NullPointerException.
     */
    @SerializedName("destacado")
    private Boolean destacado;

    /**
     * A long with no unit fixed by this class; an absent key leaves it at 0.
     */
    @SerializedName("duracion")
    private long duracion;

    @SerializedName("esanime")
    private Boolean esAnime;

    /**
     * Typed as String, not Boolean, unlike the other es-prefixed fields, so callers compare it as
     * text rather than unboxing it.
     */
    @SerializedName("esplayid")
    private String esPlayId;

    @SerializedName("esserie")
    private Boolean esSerie;

    /**
     * The three Date fields are converted with whatever date format the Gson instance in use is
     * configured with, and a string that format cannot parse makes deserialization fail.
     */
    @SerializedName("fechaestreno")
    private Date fechaEstreno;

    @SerializedName("fecharegistro")
    private Date fechaRegistro;

    @SerializedName("fechareporte")
    private Date fechaReporte;

    /**
     * A single String rather than a list, so any splitting into separate entries is left to
     * callers.
     */
    @SerializedName("generos")
    private String generos;

    /**
     * Gson reads a UUID from its standard textual form, and a malformed value makes the whole
     * parse fail.
     */
    @SerializedName("guidpelicula")
    private UUID guidPelicula;

    @SerializedName("librederechos")
    private Boolean libreDerechos;

    @SerializedName("nopublico")
    private Boolean noPublico;

    @SerializedName("otrotitulo")
    private String otroTitulo;

    @SerializedName("pais")
    private String pais;

    /**
     * Read from the lowercase key peliculaid, which TemporadasDto also uses, while Item spells its
     * key peliculaId.
     */
    @SerializedName("peliculaid")
    private long peliculaId;

    @SerializedName("permitirsubscripcion")
    private Boolean permitirSubscripcion;

    @SerializedName("reportelinkcaido")
    private Boolean reporteLinkCaido;

    @SerializedName("sinopsis")
    private String sinopsis;

    @SerializedName("titulolatino")
    private String tituloLatino;

    @SerializedName("titulooriginal")
    private String tituloOriginal;

    /**
     * Held as a String, not a number.
     */
    @SerializedName("top")
    private String top;

    /**
     * The URL fields are plain strings with no checks here, and null and empty values pass through
     * unchanged.
     */
    @SerializedName("urlimagendestacada")
    private String urlImagenDestacada;

    @SerializedName("urlimagenportada")
    private String urlImagenPortada;

    @SerializedName("urltrailer")
    private String urlTrailer;

    @SerializedName("urlvideo")
    private String urlVideo;

    public double getCalificacion() {
        return calificacion;
    }

    public Boolean getDestacado() {
        return destacado;
    }

    public long getDuracion() {
        return duracion;
    }

    public Boolean getEsAnime() {
        return esAnime;
    }

    public String getEsPlayId() {
        return esPlayId;
    }

    public Boolean getEsSerie() {
        return esSerie;
    }

    public Date getFechaEstreno() {
        return fechaEstreno;
    }

    public Date getFechaRegistro() {
        return fechaRegistro;
    }

    public Date getFechaReporte() {
        return fechaReporte;
    }

    public String getGeneros() {
        return generos;
    }

    public UUID getGuidPelicula() {
        return guidPelicula;
    }

    public Boolean getLibreDerechos() {
        return libreDerechos;
    }

    public Boolean getNoPublico() {
        return noPublico;
    }

    public String getOtroTitulo() {
        return otroTitulo;
    }

    public String getPais() {
        return pais;
    }

    public long getPeliculaId() {
        return peliculaId;
    }

    public Boolean getPermitirSubscripcion() {
        return permitirSubscripcion;
    }

    public Boolean getReporteLinkCaido() {
        return reporteLinkCaido;
    }

    public String getSinopsis() {
        return sinopsis;
    }

    public String getTituloLatino() {
        return tituloLatino;
    }

    public String getTituloOriginal() {
        return tituloOriginal;
    }

    public String getTop() {
        return top;
    }

    public String getUrlImagenDestacada() {
        return urlImagenDestacada;
    }

    public String getUrlImagenPortada() {
        return urlImagenPortada;
    }

    public String getUrlTrailer() {
        return urlTrailer;
    }

    public String getUrlVideo() {
        return urlVideo;
    }

    public void setCalificacion(double calificacion) {
        this.calificacion = calificacion;
    }

    public void setDestacado(Boolean destacado) {
        this.destacado = destacado;
    }

    public void setDuracion(long duracion) {
        this.duracion = duracion;
    }

    public void setEsAnime(Boolean esAnime) {
        this.esAnime = esAnime;
    }

    public void setEsPlayId(String esPlayId) {
        this.esPlayId = esPlayId;
    }

    public void setEsSerie(Boolean esSerie) {
        this.esSerie = esSerie;
    }

    public void setFechaEstreno(Date fechaEstreno) {
        this.fechaEstreno = fechaEstreno;
    }

    public void setFechaRegistro(Date fechaRegistro) {
        this.fechaRegistro = fechaRegistro;
    }

    public void setFechaReporte(Date fechaReporte) {
        this.fechaReporte = fechaReporte;
    }

    public void setGeneros(String generos) {
        this.generos = generos;
    }

    public void setGuidPelicula(UUID guidPelicula) {
        this.guidPelicula = guidPelicula;
    }

    public void setLibreDerechos(Boolean libreDerechos) {
        this.libreDerechos = libreDerechos;
    }

    public void setNoPublico(Boolean noPublico) {
        this.noPublico = noPublico;
    }

    public void setOtroTitulo(String otroTitulo) {
        this.otroTitulo = otroTitulo;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public void setPeliculaId(long peliculaId) {
        this.peliculaId = peliculaId;
    }

    public void setPermitirSubscripcion(Boolean permitirSubscripcion) {
        this.permitirSubscripcion = permitirSubscripcion;
    }

    public void setReporteLinkCaido(Boolean reporteLinkCaido) {
        this.reporteLinkCaido = reporteLinkCaido;
    }

    public void setSinopsis(String sinopsis) {
        this.sinopsis = sinopsis;
    }

    public void setTituloLatino(String tituloLatino) {
        this.tituloLatino = tituloLatino;
    }

    public void setTituloOriginal(String tituloOriginal) {
        this.tituloOriginal = tituloOriginal;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setUrlImagenDestacada(String urlImagenDestacada) {
        this.urlImagenDestacada = urlImagenDestacada;
    }

    public void setUrlImagenPortada(String urlImagenPortada) {
        this.urlImagenPortada = urlImagenPortada;
    }

    public void setUrlTrailer(String urlTrailer) {
        this.urlTrailer = urlTrailer;
    }

    public void setUrlVideo(String urlVideo) {
        this.urlVideo = urlVideo;
    }
}
