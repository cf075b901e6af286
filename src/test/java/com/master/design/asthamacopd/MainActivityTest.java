/*
 * Robolectric tests of MainActivity against the local event server that StandIn starts. They cover
 * the toolbar title, the navigation drawer and its list, device token registration, the screen
 * each drawer entry shows, sharing, notifications and the back button. Before each test, setUp
 * removes device_tokens.txt and writes a gallery with one sponsor. Each test then starts its own
 * activity, sometimes more than one. Drawer moves are animated, so choose opens the drawer, waits
 * for it, clicks a row and waits again.
 */
package com.master.design.asthamacopd;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.master.design.asthamacopd.Fragment.HomeFragment;
import com.master.design.asthamacopd.Fragment.Notification;
import com.master.design.asthamacopd.Fragment.WebFragment;
import com.master.design.asthamacopd.Fragment.shareFragment;
import com.master.design.asthamacopd.datamodel.Info;
import com.master.design.asthamacopd.model.DrawerMenu;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Path data;
    private MainActivity activity;
    private DrawerLayout drawer;

    @BeforeClass
    public static void startServer() throws Exception {
        data = StandIn.data();
    }

    @Before
    public void setUp() throws Exception {
        // Removing the token file lets the registration test use the file's existence to tell
        // whether a registration request arrived.
        Files.deleteIfExists(data.resolve("device_tokens.txt"));
        // one sponsor, so that home shows no toast of its own
        Files.write(data.resolve("getsponsorsgallery.json"), "[{\"sponsor_images\": \"http://{host}/restapi/none.png\"}]".getBytes());
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // drawer is looked up again on every start because a test may start several activities and
        // must use the newest one.
        drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
    }

    private Fragment shown() {
        // Idling first commits any pending fragment transaction, so the fragment returned is the
        // one just chosen.
        shadowOf(activity.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Lets the drawer's animation run to its end. */
    private void settle() {
        // Advancing the clock one second runs the drawer's scheduled animation frames.
        // computeScroll then advances its settling scroll, and the last idle runs whatever that
        // posts.
        shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(activity.getMainLooper()).idle();
    }

    /**
     * The list counts its header as position 0, so a position here is the entry's index plus one;
     * the same number is passed as the row id.
     */
    private void choose(int position) {
        drawer.openDrawer(Gravity.START);
        settle();
        ((ListView) activity.findViewById(R.id.listView)).performItemClick(null, position, position);
        settle();
    }

    @Test
    public void startShowsToolbarDrawerAndHome() {
        start();
        assertTrue(shown() instanceof HomeFragment);
        TextView title = (TextView) activity.findViewById(R.id.txt_title);
        assertTrue(title.getParent() instanceof Toolbar);
        assertEquals("Asthma COPD", title.getText().toString());
        ListView listView = (ListView) activity.findViewById(R.id.listView);
        // One header plus 13 entries gives 14; positions 1 and 13 are the first and last entries.
        assertEquals(1, listView.getHeaderViewsCount());
        assertEquals(14, listView.getCount());
        assertEquals("HOME", ((DrawerMenu) listView.getItemAtPosition(1)).getName());
        // The wrapped adapter also skips the header, so position 1 reaches Adapter_Drawer_Menu's
        // HOME row, which must carry an icon on the left.
        TextView row = (TextView) listView.getAdapter().getView(1, null, listView);
        assertEquals("HOME", row.getText().toString());
        assertNotNull(row.getCompoundDrawables()[0]);
        assertEquals("SHARE", ((DrawerMenu) listView.getItemAtPosition(13)).getName());
    }

    @Test
    public void startRegistersTheDeviceOnlyWithAConnection() throws Exception {
        // The active network is saved for later restoring; setting it to null makes the app see no
        // connection at start.
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = connectivityManager.getActiveNetworkInfo();
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        start();
        // With no file appearing, this waits its full time, giving any request the chance to
        // arrive before its absence is asserted.
        StandIn.idleUntil(() -> Files.exists(data.resolve("device_tokens.txt")));
        assertFalse(Files.exists(data.resolve("device_tokens.txt")));

        shadowOf(connectivityManager).setActiveNetworkInfo(connected);
        start();
        StandIn.idleUntil(() -> Files.exists(data.resolve("device_tokens.txt")));
        // The server appends one "devicetype token" line per request, so this exact content means
        // one request of type 2 carrying the current token.
        assertEquals("2 " + FirebaseInstanceId.getInstance().getToken() + "\n", new String(Files.readAllBytes(data.resolve("device_tokens.txt"))));

        // first launch: no token made yet, so nothing to register
        Files.delete(data.resolve("device_tokens.txt"));
        // Reflection sets the shared instance's final token field to null so getToken returns
        // null. The finally block restores it because every later test uses the same instance.
        java.lang.reflect.Field token = FirebaseInstanceId.class.getDeclaredField("token");
        token.setAccessible(true);
        Object made = token.get(FirebaseInstanceId.getInstance());
        token.set(FirebaseInstanceId.getInstance(), null);
        try {
            start();
            // Start-up must still reach home when there is no token.
            assertTrue(shown() instanceof HomeFragment);
            StandIn.idleUntil(() -> Files.exists(data.resolve("device_tokens.txt")));
            assertFalse(Files.exists(data.resolve("device_tokens.txt")));
        } finally {
            token.set(FirebaseInstanceId.getInstance(), made);
        }
    }

    @Test
    public void navigationIconOpensAndClosesTheDrawer() {
        start();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        ImageButton navigation = null;
        // The navigation button is found only as an ImageButton child of the toolbar; the loop
        // keeps the last one it sees.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                navigation = (ImageButton) toolbar.getChildAt(i);
            }
        }
        // The same button toggles the drawer: the first click opens it and the second closes it.
        navigation.performClick();
        settle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        navigation.performClick();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void drawerEntriesTitleAndShowTheirScreens() {
        start();
        // Position 3 is the third entry, SPEAKER, which opens a WebFragment and closes the drawer.
        choose(3);
        assertEquals("SPEAKER", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        WebView webView = (WebView) shown().getView();
        assertEquals("http://www.event.example/mobile/speakers.html", shadowOf(webView).getLastLoadedUrl());
        choose(1);
        assertTrue(shown() instanceof HomeFragment);
        // Positions 9 and 13 are NOTIFICATIONS and SHARE.
        choose(9);
        assertTrue(shown() instanceof Notification);
        assertEquals("NOTIFICATIONS", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        choose(13);
        // shareFragment has no view, yet it stays in content_frame after the chooser starts.
        assertTrue(shown() instanceof shareFragment);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void shareStartsTheChooserWithTheAppName() {
        start();
        choose(13);
        // Robolectric records started activities instead of launching them, and the chooser
        // carries the send intent under EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is app_name, which is also the title the toolbar shows at start.
        assertEquals("Asthma COPD", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void notificationsListEveryNotificationOrToast() throws Exception {
        // Two entries make the server answer status "1", so the list gets two rows, and row 1 is
        // the second entry.
        Files.write(data.resolve("getnotifications.json"), ("[{\"mynotify_msg_title\": \"Hall opens\", \"mynotify_created\": \"2019-01-24\"},"
                + " {\"mynotify_msg_title\": \"Lunch\", \"mynotify_created\": \"2019-01-25\"}]").getBytes());
        start();
        choose(9);
        ListView list = (ListView) activity.findViewById(R.id.list_notification);
        StandIn.idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Lunch", ((Info) list.getAdapter().getItem(1)).getMynotify_msg_title());
        // text2 of a row holds the creation date that Notification's adapter writes there.
        TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(android.R.id.text2);
        assertEquals("2019-01-25", row.getText().toString());

        // An empty array makes the server answer status "0"; choosing the entry again repeats the
        // request, which then ends in the toast.
        Files.write(data.resolve("getnotifications.json"), "[]".getBytes());
        choose(9);
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Some Problem occured", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesDrawerReturnsHomeAndAsksBeforeLeaving() {
        start();
        // Back first closes an open drawer and leaves the screen as it is.
        drawer.openDrawer(Gravity.START);
        settle();
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        choose(3);
        // From a screen chosen in the drawer, back returns to home.
        activity.onBackPressed();
        assertTrue(shown() instanceof HomeFragment);

        // On home, back asks before leaving: the negative button keeps the activity and the
        // positive one finishes it.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
