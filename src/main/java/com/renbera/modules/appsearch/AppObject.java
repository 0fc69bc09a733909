/*
 * Mutable holder for one app's id, API key, package id, name and a listing-only flag, set and read
 * through plain accessors; it does no checking, so fields stay null, or false for the flag, until
 * set.
 */
package com.renbera.modules.appsearch;

public class AppObject {
    private String appId;
    private String apiKey;
    private String packageId;
    private boolean listingOnly;
    private String appName;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public boolean isListingOnly() {
        return listingOnly;
    }

    public void setListingOnly(boolean listingOnly) {
        this.listingOnly = listingOnly;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
