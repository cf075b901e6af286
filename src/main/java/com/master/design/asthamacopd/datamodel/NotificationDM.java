package com.master.design.asthamacopd.datamodel;

import java.util.ArrayList;

/**
 * The server's reply to every PAServices call: its status ("1" when it went well) and its entries.
 */
public class NotificationDM {
    private String status;
    /**
     * There is no setter, so it stays null when the reply has no "info" field.
     */
    private ArrayList<Info> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<Info> getInfo() {
        return info;
    }
}
