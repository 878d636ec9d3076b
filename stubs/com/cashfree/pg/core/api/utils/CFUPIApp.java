package com.cashfree.pg.core.api.utils;

/**
 * Stand-in for the Cashfree SDK's installed UPI app entry (the SDK is not served here): package id,
 * name and icon as base64 PNG.
 */
public final class CFUPIApp {

    public final String appId;
    public final String displayName;
    public final String base64Icon;

    public CFUPIApp(String appId, String displayName, String base64Icon) {
        this.appId = appId;
        this.displayName = displayName;
        this.base64Icon = base64Icon;
    }

    public String getAppId() {
        return appId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getBase64Icon() {
        return base64Icon;
    }
}
