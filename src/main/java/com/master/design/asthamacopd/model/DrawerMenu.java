/*
 * Holds one drawer entry: a numeric id, a drawable resource id for its icon, the label shown and a
 * web address. Every field is set once in the constructor and only read afterwards.
 */
package com.master.design.asthamacopd.model;

public class DrawerMenu {
    private int id;
    private int icon;
    private String name;
    private String websiteLink;

    public DrawerMenu(int id, int icon, String name, String websiteLink) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.websiteLink = websiteLink;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getWebsiteLink() {
        return websiteLink;
    }
}
