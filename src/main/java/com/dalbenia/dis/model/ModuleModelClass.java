package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One menu module (a titled group of menus), as Gson reads it from the GetMobileAppMenuList_New
 * reply.
 */
public class ModuleModelClass {

    @Expose
    @SerializedName(value = "Module", alternate = {"ModuleName"})
    private String module;

    /**
     * 1 shows the gate-pass menu item. Only the first module's value is used.
     */
    @Expose
    @SerializedName("IsVisitorManagementEnabled")
    private int isVisitorManagementEnabled;

    @Expose
    @SerializedName(value = "Menus", alternate = {"Menudata"})
    private ArrayList<MenuModelClass> menus;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public int getIsVisitorManagementEnabled() {
        return isVisitorManagementEnabled;
    }

    public void setIsVisitorManagementEnabled(int isVisitorManagementEnabled) {
        this.isVisitorManagementEnabled = isVisitorManagementEnabled;
    }

    public ArrayList<MenuModelClass> getMenus() {
        return menus;
    }

    public void setMenus(ArrayList<MenuModelClass> menus) {
        this.menus = menus;
    }
}
