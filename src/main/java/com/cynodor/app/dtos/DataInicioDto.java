/*
 * Gson model for a home-screen payload: one list of Destacado entries and fifteen named lists of
 * Accion items, each under its own JSON key. Gson fills each list directly. A key missing from the
 * JSON leaves its list null rather than empty, so readers must null-check every getter. Getters
 * and setters pass the list reference itself, with no copy in either direction.
 */
package com.cynodor.app.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataInicioDto {

    /**
     * The only list of the larger Destacado type; all the others hold Accion items.
     */
    @SerializedName("destacados")
    private List<Destacado> destacados;


    /**
     * Gson keeps the element order of the JSON array, so any ranking the server sends survives
     * here.
     */
    @SerializedName("recientes")
    private List<Accion> recientes;

    @SerializedName("seriesTop")
    private List<Accion> seriesTop;

    @SerializedName("pelisTop")
    private List<Accion> pelisTop;


    /**
     * A JSON null for this key and a missing key both leave the field null.
     */
    @SerializedName("mejoresPuntuados")
    private List<Accion> mejoresPuntuados;

    @SerializedName("aleatorios")
    private List<Accion> aleatorios;

    @SerializedName("clasicos")
    private List<Accion> clasicos;

    @SerializedName("guerra")
    private List<Accion> guerra;
    @SerializedName("drama")
    private List<Accion> drama;
    @SerializedName("romance")
    private List<Accion> romance;
    @SerializedName("terror")
    private List<Accion> terror;

    /**
     * The field and getAccion share the element type's name, but this is just one of the fifteen
     * Accion lists.
     */
    @SerializedName("accion")
    private List<Accion> accion;

    @SerializedName("comedia")
    private List<Accion> comedia;

    @SerializedName("documental")
    private List<Accion> documental;

    @SerializedName("animacion")
    private List<Accion> animacion;

    @SerializedName("cienciaFiccion")
    private List<Accion> cienciaFiccion;

    /**
     * Returns the stored list, not a copy, so adding to or removing from it changes this object.
     */
    public List<Accion> getAccion()
    {
        return accion;
    }

    public List<Accion> getAleatorios()
    {
        return aleatorios;
    }

    public List<Accion> getAnimacion()
    {
        return animacion;
    }

    public List<Accion> getCienciaFiccion() {
        return cienciaFiccion;
    }

    public List<Accion> getClasicos()
    {
        return clasicos;
    }

    public List<Accion> getComedia()
    {
        return comedia;
    }
    /**
     * Null when the payload has no destacados key; callers must check before iterating.
     */
    public List<Destacado> getDestacados()
    {
        return destacados;
    }

    public List<Accion> getDocumental()
    {
        return documental;
    }

    public List<Accion> getDrama()
    {
        return drama;
    }

    public List<Accion> getGuerra()
    {
        return guerra;
    }

    public List<Accion> getMejoresPuntuados()
    {
        return mejoresPuntuados;
    }

    public List<Accion> getPelisTop()
    {
        return pelisTop;
    }

    public List<Accion> getRecientes()
    {
        return recientes;
    }

    public List<Accion> getRomance()
    {
        return romance;
    }

    public List<Accion> getSeriesTop()
    {
        return seriesTop;
    }

    public List<Accion> getTerror()
    {
        return terror;
    }

    /**
     * Stores the caller's list itself; later changes to that list show through getAccion.
     */
    public void setAccion(List<Accion> accion) {
        this.accion = accion;
    }

    public void setAleatorios(List<Accion> aleatorios) {
        this.aleatorios = aleatorios;
    }

    public void setAnimacion(List<Accion> animacion) {
        this.animacion = animacion;
    }

    public void setCienciaFiccion(List<Accion> cienciaFiccion) {
        this.cienciaFiccion = cienciaFiccion;
    }

    public void setClasicos(List<Accion> clasicos) {
        this.clasicos = clasicos;
    }

    public void setComedia(List<Accion> comedia) {
        this.comedia = comedia;
    }

    /**
     * Passing null makes getDestacados return null again.
     */
    public void setDestacados(List<Destacado> destacados) {
        this.destacados = destacados;
    }

    public void setDocumental(List<Accion> documental) {
        this.documental = documental;
    }

    public void setDrama(List<Accion> drama) {
        this.drama = drama;
    }

    public void setGuerra(List<Accion> guerra) {
        this.guerra = guerra;
    }

    public void setMejoresPuntuados(List<Accion> mejoresPuntuados) {
        this.mejoresPuntuados = mejoresPuntuados;
    }

    public void setPelisTop(List<Accion> pelisTop) {
        this.pelisTop = pelisTop;
    }

    public void setRecientes(List<Accion> recientes) {
        this.recientes = recientes;
    }


    public void setRomance(List<Accion> romance) {
        this.romance = romance;
    }

    public void setSeriesTop(List<Accion> seriesTop) {
        this.seriesTop = seriesTop;
    }

    /**
     * Like every setter here, keeps the caller's list reference, so changes to it after the call
     * are visible through getTerror.
     */
    public void setTerror(List<Accion> terror) {
        this.terror = terror;
    }
}
