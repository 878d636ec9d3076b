package com.cashfree.pg.core.api;

/**
 * Stand-in for the Cashfree SDK's checkout theme (the SDK is not served here). It holds the colours
 * the checkout screens read, as colour strings for Color.parseColor.
 */
public final class CFTheme {

    public String navigationBarBackgroundColor = "#6A3FD3";
    public String navigationBarTextColor = "#FFFFFF";
    public String primaryTextColor = "#11385B";
    public String buttonBackgroundColor = "#6A3FD3";
    public String buttonTextColor = "#FFFFFF";

    public String getNavigationBarBackgroundColor() {
        return navigationBarBackgroundColor;
    }

    public String getNavigationBarTextColor() {
        return navigationBarTextColor;
    }

    public String getPrimaryTextColor() {
        return primaryTextColor;
    }

    public String getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }
}
