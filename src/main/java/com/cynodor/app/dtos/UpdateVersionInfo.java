/*
 * Holds version metadata read from JSON: two int version codes, a name, a download link, a hash
 * string, a changelog, a publish date and a force flag. It only stores these values, and no
 * comparison or hash check happens in this class.
 */
package com.cynodor.app.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class UpdateVersionInfo {
    @SerializedName("apkUrl")
    private String apkUrl;

    @SerializedName("changelog")
    private String changelog;

    /**
     * Primitive boolean, so a missing key reads as false.
     */
    @SerializedName("forceUpdate")
    private boolean forceUpdate;

    /**
     * Both version codes are ints that default to 0 when their key is absent, and any comparison
     * against them would treat that 0 as a real value.
     */
    @SerializedName("minVersionCode")
    private int minVersionCode;

    @SerializedName("publishedAt")
    private Date publishedAt;

    /**
     * Kept as the received text, with no hashing or format check in this class.
     */
    @SerializedName("sha256")
    private String sha256;

    @SerializedName("versionCode")
    private int versionCode;

    @SerializedName("versionName")
    private String versionName;

    public String getApkUrl() {
        return apkUrl;
    }

    public String getChangelog() {
        return changelog;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public Date getPublishedAt() {
        return publishedAt;
    }

    public String getSha256() {
        return sha256;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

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
