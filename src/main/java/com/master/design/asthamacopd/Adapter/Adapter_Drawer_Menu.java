/*
 * Binds DrawerMenu entries to the rows of the navigation drawer list. Each row is the single
 * TextView inflated from row_drawer_menu, showing the entry's name with its icon drawn on the
 * left.
 */
package com.master.design.asthamacopd.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.master.design.asthamacopd.R;
import com.master.design.asthamacopd.model.DrawerMenu;

import java.util.ArrayList;

public class Adapter_Drawer_Menu extends ArrayAdapter<DrawerMenu> {

    public Adapter_Drawer_Menu(Context context, ArrayList<DrawerMenu> menuItems) {
        super(context, R.layout.row_drawer_menu, menuItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerMenu drawerMenu = getItem(position);
        // super.getView reuses convertView or inflates row_drawer_menu. The cast holds only
        // because that layout's root is a TextView, which ArrayAdapter needs when given no text
        // view id. The base class fills the row with the item's toString, which the next line
        // replaces.
        TextView txt_menu = (TextView) super.getView(position, convertView, parent);
        txt_menu.setText(drawerMenu.getName());
        // getIcon is a drawable resource id; the zeros leave the top, right and bottom slots
        // empty.
        txt_menu.setCompoundDrawablesWithIntrinsicBounds(drawerMenu.getIcon(), 0, 0, 0);
        return txt_menu;
    }
}
