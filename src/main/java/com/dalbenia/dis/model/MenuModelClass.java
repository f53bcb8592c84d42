package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One menu entry. menuName is the internal key the navigation code switches on (e.g. "feedetails",
 * "schoolstore"), menuTitle the label. Apart from a few special menu names, a webViewURL or
 * redirectURL that is set (and not the text "null") opens that page instead of a screen.
 */
public class MenuModelClass {

    @Expose
    @SerializedName("MenuName")
    private String menuName;

    @Expose
    @SerializedName("MenuTitle")
    private String menuTitle;

    @Expose
    @SerializedName(value = "IconURL", alternate = {"IconUrl"})
    private String iconURL;

    @Expose
    @SerializedName(value = "RedirectURL", alternate = {"RedirectUrl"})
    private String redirectURL;

    @Expose
    @SerializedName(value = "WebViewURL", alternate = {"WebViewUrl"})
    private String webViewURL;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getIconURL() {
        return iconURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }

    public String getWebViewURL() {
        return webViewURL;
    }

    public void setWebViewURL(String webViewURL) {
        this.webViewURL = webViewURL;
    }
}
