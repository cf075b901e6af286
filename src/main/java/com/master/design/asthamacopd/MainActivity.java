/*
 * Single activity that hosts every screen in content_frame. When online, it registers the device's
 * Firebase push token with the server, builds a navigation drawer of thirteen menu entries, and
 * shows Home first. Drawer ids 0, 8 and 12 open the home, notification and share screens, and any
 * other id opens a WebFragment on that entry's link. setTitle keeps a custom toolbar TextView in
 * step and is also called by fragments. Back closes the drawer first, then pops the back stack,
 * then returns to Home, and only on Home asks whether to exit.
 */
package com.master.design.asthamacopd;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.master.design.asthamacopd.Adapter.Adapter_Drawer_Menu;
import com.master.design.asthamacopd.Controller.AppController;
import com.master.design.asthamacopd.Fragment.HomeFragment;
import com.master.design.asthamacopd.Fragment.Notification;
import com.master.design.asthamacopd.Fragment.WebFragment;
import com.master.design.asthamacopd.Fragment.shareFragment;
import com.master.design.asthamacopd.Helper.ConnectionDetector;
import com.master.design.asthamacopd.Helper.Helper;
import com.master.design.asthamacopd.datamodel.NotificationDM;
import com.master.design.asthamacopd.model.DrawerMenu;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedString;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    AppController appController;
    ConnectionDetector connectionDetector;
    ProgressDialog progressDialog;
    private DrawerLayout drawer;
    private TextView txt_title;
    private RelativeLayout main_view;
    private TextView textUserName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appController = (AppController) getApplicationContext();
        connectionDetector = new ConnectionDetector(getApplicationContext());
        // Registration is attempted only when online and a token already exists; otherwise nothing
        // is sent during this launch.
        if(connectionDetector.isConnectingToInternet() && FirebaseInstanceId.getInstance().getToken() != null){
            final MultipartTypedOutput body = new MultipartTypedOutput();
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            TypedString devicetype = new TypedString("2");
            TypedString device_token = new TypedString(refreshedToken);
            body.addPart("devicetype", devicetype);
            body.addPart("device_token", device_token);
            // The token goes up as a multipart form with the fields devicetype and device_token. A
            // status of "1" is only logged, and failures are ignored.
            appController.paServices.postUserRegistration(body, new retrofit.Callback<NotificationDM>() {
                @Override
                public void success(NotificationDM notificationDM, Response response) {
                    if (notificationDM.getStatus().equals("1")) {
                        Log.e("done","done");
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                }
            });
        }


        // Order matters. txt_title must be mapped before setTitle is used, and drawer must be set
        // by setDrawer before the toolbar's click handler can toggle it. Home is added last, once
        // all views exist.
        idMappings();
        setDrawer();
        setToolBar();
        setOnClickListeners();
        Fragment fragment = new HomeFragment();
        addFragment(fragment,false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        setDetails();
    }

    private void idMappings(){
        txt_title = (TextView) findViewById(R.id.txt_title);
        main_view = (RelativeLayout) findViewById(R.id.main_view);
    }

    /**
     * The navigation icon toggles the drawer. The action bar's own title is hidden because
     * txt_title shows screen titles instead.
     */
    private void setToolBar(){
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationIcon(R.drawable.menu);

        ( (Toolbar) findViewById(R.id.toolbar) ).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                drawerNavigationToggle();
            }
        });
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.menu);

            getSupportActionBar().setTitle(getString(R.string.app_name));
        }


    }

    /**
     * Writes the title to txt_title as well as to the activity. It must not run before idMappings,
     * including when called from fragments.
     */
    public void setTitle(CharSequence title){
        super.setTitle(title);
        txt_title.setText(title);
    }

    private void drawerNavigationToggle() {


        if(drawer.isDrawerOpen(Gravity.START)){
            drawer.closeDrawer(Gravity.START);
        }else{
            drawer.openDrawer(Gravity.START);
        }
    }

    private void setDrawer() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The scrim alpha is zero, so the content is not dimmed while the drawer is open.
        drawer.setScrimColor(Color.parseColor("#00FFFFFF"));
        ListView listView = (ListView) findViewById(R.id.listView);

        ArrayList<DrawerMenu> menuItems = new ArrayList<>();

        // The first argument is the id matched in DrawerItemClickListener, not the list position.
        // Entries with an empty link (ids 0, 8 and 12) open native screens instead of a web page.
        menuItems.add(new DrawerMenu(0, R.drawable.home, "HOME", ""));
        menuItems.add(new DrawerMenu(1, R.drawable.committee, "COMMITEE", "http://www.event.example/mobile/committee.html"));
        menuItems.add(new DrawerMenu(2, R.drawable.speakers, "SPEAKER", "http://www.event.example/mobile/speakers.html"));
        menuItems.add(new DrawerMenu(3, R.drawable.message, "CHAIRPERSON", "http://www.event.example/mobile/chairpersons-message.html"));
        menuItems.add(new DrawerMenu(4, R.drawable.topics, "TOPICS", "http://www.event.example/mobile/topics.html"));
        menuItems.add(new DrawerMenu(5, R.drawable.program, "PROGRAM", "http://www.event.example/mobile/program.html"));
        menuItems.add(new DrawerMenu(6, R.drawable.plan, "EXHIBITIONS", "http://www.event.example/mobile/exhibition.html"));
        menuItems.add(new DrawerMenu(7, R.drawable.venue, "VENUE", "http://www.event.example/mobile/venue.html"));
        menuItems.add(new DrawerMenu(8, R.drawable.notification, "NOTIFICATIONS", ""));
        menuItems.add(new DrawerMenu(9, R.drawable.photo, "PHOTO GALLERY", "http://www.event.example/mobile/photo-gallery.html"));
        menuItems.add(new DrawerMenu(10, R.drawable.video, "VIDEO GALLERY", "http://www.event.example/mobile/video-gallery.html"));
        menuItems.add(new DrawerMenu(11, R.drawable.sponsor, "SPONSORS", "http://www.event.example/mobile/sponsors.html"));
        menuItems.add(new DrawerMenu(12, R.drawable.shara, "SHARE", ""));

        // The header is added as non-selectable, so taps on it do not reach onItemClick. It does
        // shift the list positions by one.
        listView.addHeaderView(getLayoutInflater().inflate(R.layout.layout_drawer_header, null), null, false);
        // Setting the adapter with menu item list
        Adapter_Drawer_Menu adapter_drawer_menu = new Adapter_Drawer_Menu(this, menuItems);
        listView.setAdapter(adapter_drawer_menu);
        // Set the list's click listener
        listView.setOnItemClickListener(new DrawerItemClickListener());
        // The toggle is used only as a drawer listener to animate the content.
        drawer.addDrawerListener(getToggle());


    }

    private DrawerLayout.DrawerListener getToggle(){
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        return  new ActionBarDrawerToggle(this, drawer, R.string.app_name, R.string.app_name){
            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // The content slides right by the drawer width × offset. Example: an 800 px drawer
                // at offset 0.5 moves it 400 px and adds (int)(0.5 × 100) = 50 px of padding at
                // the top and bottom.
                main_view.setTranslationX(slideOffset * drawerView.getWidth());
                int padding = (int) ( slideOffset * (drawerView.getWidth()/8) );

                main_view.setPadding(0, padding, 0, padding);
                // Brings the drawer above the shifted content in drawing order, then re-lays out
                // so the padding change takes effect.
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }
        };
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){

        }

    }



    /**
     * The click listener for ListView in the navigation drawer
     */
    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Helper.hideSoftKeyboard(MainActivity.this);

            // getItemAtPosition resolves the position through the header-wrapped adapter, so the
            // header offset does not misalign entries.
            DrawerMenu drawerMenu = (DrawerMenu) parent.getItemAtPosition(position);
            // The title is set before the switch, and the same name is passed to WebFragment as
            // "menu".
            setTitle(drawerMenu.getName());
            Fragment fragment = null;
                switch (drawerMenu.getId()) {
                    case 12:
                        fragment = new shareFragment();
                        break;
                    case 8:
                        fragment =new Notification();
                        break;
                    case 0:
                        fragment = new HomeFragment();
                        break;
                    default:
                        fragment = new WebFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("web", drawerMenu.getWebsiteLink());
                        bundle.putString("menu",drawerMenu.getName());

                        fragment.setArguments(bundle);

                }
                // Replaces the current screen without adding to the back stack, then closes the
                // drawer.
                addFragment(fragment, false);
                drawer.closeDrawer(Gravity.START);

        }
    }  /* Drawer Functions and Functionality End*/

    /**
     * Replaces whatever is in content_frame, tagging the fragment with its class name.
     * commitAllowingStateLoss avoids an exception when committing after the state has been saved,
     * at the cost of possibly losing this change.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, fragment, fragment.getClass().getName());
        // Every call shown here passes false, so the back stack stays empty and onBackPressed
        // takes the count == 0 path.
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            int count = getSupportFragmentManager().getBackStackEntryCount();
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);

            // With an empty back stack, Home asks to exit, and any other screen is replaced by a
            // fresh HomeFragment.
            if (count == 0) {
                if (fragment != null && fragment instanceof HomeFragment) {
                    exitDialog();
                }
                else {
                    Fragment newFragment = new HomeFragment();
                    addFragment(newFragment, false);
                }
            }
            else {
                super.onBackPressed();
            }
        }
    }


    public void setDetails() {

    }

    private void setOnClickListeners() {


    }

    /**
     * Yes finishes the activity; No has a null listener, so it only dismisses the dialog.
     */
    private void exitDialog(){
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

}
