/*
 * Mutable data holder for one record: an int id, several text fields, a byte size, a progress
 * integer, a state string and a start value, each read and written through plain accessors with no
 * checks. Unset fields keep Java defaults (0, 0L, null). The state is a free-form String, and the
 * four constants below name its expected values, but setEstado accepts any string, so callers must
 * compare states with equals against these constants.
 */
package com.cynodor.app.database.entity;

public class DescargaLocal {
    private int id;

    private String guidEpisodio;
    private String titulo;
    private String rutaArchivo;
    private long tamanioBytes;
    /**
     * No range is enforced; any int, including negatives, is kept as set.
     */
    private int progreso;
    private String estado;
    private String url;
    private String referer;
    private String workerId;
    private long fechaInicio;

    /**
     * Comparing against these shared constants keeps spelling consistent, because a state
     * differing in case or spelling would never match.
     */
    public static final String ESTADO_DESCARGANDO = "descargando";
    public static final String ESTADO_COMPLETADO = "completado";
    public static final String ESTADO_FALLIDO = "fallido";
    public static final String ESTADO_CANCELADO = "cancelado";

    public String getEstado() {
        return estado;
    }

    public long getFechaInicio() {
        return fechaInicio;
    }

    public String getGuidEpisodio() {
        return guidEpisodio;
    }

    public int getId() {
        return id;
    }

    public int getProgreso() {
        return progreso;
    }

    public String getReferer() {
        return referer;
    }

    public String getRutaArchivo() {
        return rutaArchivo;
    }

    public long getTamanioBytes() {
        return tamanioBytes;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getUrl() {
        return url;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setFechaInicio(long fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public void setGuidEpisodio(String guidEpisodio) {
        this.guidEpisodio = guidEpisodio;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProgreso(int progreso) {
        this.progreso = progreso;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setRutaArchivo(String rutaArchivo) {
        this.rutaArchivo = rutaArchivo;
    }

    public void setTamanioBytes(long tamanioBytes) {
        this.tamanioBytes = tamanioBytes;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }
}
