/*
 * Gson model for one entry of an update manifest array. It gives where the APK is, its version, a
 * minimum version and a force flag, the expected package name and SHA-256 digest, and a
 * publication date with notes. It holds no logic: every field is filled by Gson or the setters and
 * read back unchanged.
 */
package com.cynodor.app.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * AppUpdateManifestEntry — Una entrada en el array del servidor.
 */
public class AppUpdateManifestEntry {

    // ── APK ────────────────────────────────────────────────────────────────

    /** URL del servidor donde se aloja el APK. */
    @SerializedName("apkUrl")
    private String apkUrl;

    // ── Versión ────────────────────────────────────────────────────────────

    /** versionCode de esta versión. */
    @SerializedName("versionCode")
    private int versionCode;

    /** versionName legible. */
    @SerializedName("versionName")
    private String versionName;

    /** versionCode mínimo. */
    @SerializedName("minVersionCode")
    private int minVersionCode;

    /** Indica si la actualización es obligatoria. */
    @SerializedName("forceUpdate")
    private boolean forceUpdate;

    // ── Seguridad ──────────────────────────────────────────────────────────

    /** package name del APK. */
    @SerializedName("packageName")
    private String packageName;

    /** SHA-256 del APK. */
    @SerializedName("sha256")
    private String sha256;

    // ── Metadatos ──────────────────────────────────────────────────────────

    /** Fecha de publicación. */
    @SerializedName("publishedAt")
    private Date publishedAt;

    /** Changelog de la versión. */
    @SerializedName("changelog")
    private String changelog;

    /**
     * Returns the manifest string as given; this class does no URL parsing or checking.
     */
    public String getApkUrl() {
        return apkUrl;
    }

    public String getChangelog() {
        return changelog;
    }

    /**
     * Returns 0 when the JSON omits minVersionCode, because the field is a primitive int that Gson
     * leaves at its default.
     */
    public int getMinVersionCode() {
        return minVersionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it changes this entry too.
     */
    public Date getPublishedAt() {
        return publishedAt;
    }

    /**
     * Returned exactly as the manifest sent it; no case, length or hex check is done here.
     */
    public String getSha256() {
        return sha256;
    }

    /**
     * Also 0 when the key is absent, the same value a real entry could carry, so the two cases
     * look alike.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * False when the JSON lacks forceUpdate, the default for a primitive boolean.
     */
    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setMinVersionCode(int minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Stores the given Date reference, not a copy.
     */
    public void setPublishedAt(Date publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
