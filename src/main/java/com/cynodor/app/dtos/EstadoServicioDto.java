/*
 * Gson model for a service-status response. It carries an id and status text, the caller's IP and
 * country, three base URLs, maintenance and update flags with a message and URLs, and ad and
 * display switches. Every field is a primitive, a String or one String array, so a missing key
 * becomes false, 0 or null. There is no logic: each getter returns the stored value unchanged.
 */
package com.cynodor.app.dtos;

import com.google.gson.annotations.SerializedName;

public class EstadoServicioDto {
    @SerializedName("id")
    private long id;

    /**
     * Text status sent alongside the separate boolean status; neither is derived from the other
     * here.
     */
    @SerializedName("estado")
    private String estado;

    @SerializedName("ipConsulta")
    private String ipConsulta;

    @SerializedName("paisConsulta")
    private String paisConsulta;

    /**
     * The three base-URL fields use lowercase keys fixed by SerializedName, so renaming a Java
     * field leaves the JSON mapping intact.
     */
    @SerializedName("urlbasecuevana3api")
    private String urlBaseCuevana3Api;

    @SerializedName("urlbasefembedapi")
    private String urlBaseFembedApi;

    @SerializedName("urlbasecuevana3providerapi")
    private String urlBaseCuevana3ProviderApi;

    @SerializedName("status")
    private boolean status;

    /**
     * Independent of requieremigracionapk; both are false when absent, and nothing here makes one
     * imply the other.
     */
    @SerializedName("requiereactualizacion")
    private boolean requiereActualizacion;

    @SerializedName("requieremigracionapk")
    private boolean requiereMigracionApk;

    @SerializedName("mensajemantenimiento")
    private String mensajeMantenimiento;

    /**
     * Kept as a String, so any version comparison must parse or compare text outside this class.
     */
    @SerializedName("versionplaystore")
    private String versionPlaystore;

    @SerializedName("urlnuevaapk")
    private String urlNuevaApk;

    /**
     * adsFree, adProviderId and bannedAdSources are separate fields that this class does not
     * relate to each other.
     */
    @SerializedName("adsFree")
    private boolean adsFree;

    // ID del proveedor de anuncios activo.
    @SerializedName("adProviderId")
    private long adProviderId;

    // Lista de sources de anuncios bloqueadas.
    @SerializedName("bannedAdSources")
    private String[] bannedAdSources;

    @SerializedName("permitirSubscripciones")
    private boolean permitirSubscripciones;

    /**
     * Its key is all lowercase while the neighbouring permitirSubscripciones key is camelCase, and
     * Gson matches keys case-sensitively.
     */
    @SerializedName("difuminarcaratulas")
    private boolean difuminarCaratulas;

    /**
     * Returns 0 when the key is absent, the primitive long default.
     */
    public long getAdProviderId() {
        return adProviderId;
    }

    /**
     * Returns the array itself, so writing to its elements changes this object; null when the key
     * is absent.
     */
    public String[] getBannedAdSources() {
        return bannedAdSources;
    }

    public String getEstado() {
        return estado;
    }

    public long getId() {
        return id;
    }

    public String getIpConsulta() {
        return ipConsulta;
    }

    public String getMensajeMantenimiento() {
        return mensajeMantenimiento;
    }

    public String getPaisConsulta() {
        return paisConsulta;
    }

    public String getUrlBaseCuevana3Api() {
        return urlBaseCuevana3Api;
    }

    public String getUrlBaseCuevana3ProviderApi() {
        return urlBaseCuevana3ProviderApi;
    }

    public String getUrlBaseFembedApi() {
        return urlBaseFembedApi;
    }

    public String getUrlNuevaApk() {
        return urlNuevaApk;
    }

    public String getVersionPlaystore() {
        return versionPlaystore;
    }

    public boolean isAdsFree() {
        return adsFree;
    }

    public boolean isDifuminarCaratulas() {
        return this.difuminarCaratulas;
    }

    public boolean isPermitirSubscripciones() {
        return this.permitirSubscripciones;
    }

    public boolean isRequiereActualizacion() {
        return requiereActualizacion;
    }

    public boolean isRequiereMigracionApk() {
        return requiereMigracionApk;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAdProviderId(long adProviderId) {
        this.adProviderId = adProviderId;
    }

    public void setAdsFree(boolean adsFree) {
        this.adsFree = adsFree;
    }

    /**
     * Stores the caller's array without copying it.
     */
    public void setBannedAdSources(String[] bannedAdSources) {
        this.bannedAdSources = bannedAdSources;
    }

    public void setDifuminarCaratulas(boolean difuminarCaratulas) {
        this.difuminarCaratulas = difuminarCaratulas;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIpConsulta(String ipConsulta) {
        this.ipConsulta = ipConsulta;
    }

    public void setMensajeMantenimiento(String mensajeMantenimiento) {
        this.mensajeMantenimiento = mensajeMantenimiento;
    }

    public void setPaisConsulta(String paisConsulta) {
        this.paisConsulta = paisConsulta;
    }

    public void setPermitirSubscripciones(boolean permitirSubscripciones) {
        this.permitirSubscripciones = permitirSubscripciones;
    }

    public void setRequiereActualizacion(boolean requiereActualizacion) {
        this.requiereActualizacion = requiereActualizacion;
    }

    public void setRequiereMigracionApk(boolean requiereMigracionApk) {
        this.requiereMigracionApk = requiereMigracionApk;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Replaces only this one base URL; the other two are set independently.
     */
    public void setUrlBaseCuevana3Api(String urlBaseCuevana3Api) {
        this.urlBaseCuevana3Api = urlBaseCuevana3Api;
    }

    public void setUrlBaseCuevana3ProviderApi(String urlBaseCuevana3ProviderApi) {
        this.urlBaseCuevana3ProviderApi = urlBaseCuevana3ProviderApi;
    }

    public void setUrlBaseFembedApi(String urlBaseFembedApi) {
        this.urlBaseFembedApi = urlBaseFembedApi;
    }

    public void setUrlNuevaApk(String urlNuevaApk) {
        this.urlNuevaApk = urlNuevaApk;
    }

    public void setVersionPlaystore(String versionPlaystore) {
        this.versionPlaystore = versionPlaystore;
    }
}
