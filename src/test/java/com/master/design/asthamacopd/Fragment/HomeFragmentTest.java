/*
 * Robolectric tests of the home fragment that MainActivity places in content_frame at start. They
 * cover the countdown fields, the shortcut buttons that open web pages, and the sponsor banners
 * fetched from the local event server. StandIn starts that server once and returns its data
 * folder. Writing getsponsorsgallery.json there before an activity starts decides what the
 * sponsors call returns.
 */
package com.master.design.asthamacopd.Fragment;

import android.webkit.WebView;
import android.widget.TextView;

import com.master.design.asthamacopd.MainActivity;
import com.master.design.asthamacopd.R;
import com.master.design.asthamacopd.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import ss.com.bannerslider.banners.RemoteBanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static Path data;

    @BeforeClass
    public static void startServer() throws Exception {
        data = StandIn.data();
    }

    private HomeFragment home(MainActivity activity) {
        // Home is whatever fragment sits in content_frame; the cast throws if another fragment is
        // shown.
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void countdownTickShowsDaysHoursMinutesSeconds() {
        HomeFragment home = home(start());
        // The countdown is never started; onTick is called directly with the remaining
        // milliseconds. For 2 days, 3 hours, 4 minutes and 5 seconds this is ((2·24+3)·60+4)·60000
        // + 5000 = 183,845,000 ms, which must split back into 2, 3, 4 and 5.
        home.new MyCount(0, 1000).onTick(((2 * 24 + 3) * 60 + 4) * 60000L + 5000);
        assertEquals("2", home.days.getText().toString());
        assertEquals("3", home.hours.getText().toString());
        assertEquals("4", home.minutes.getText().toString());
        assertEquals("5", home.seconds.getText().toString());
    }

    @Test
    public void shortcutsOpenTheirWebPages() {
        MainActivity activity = start();
        // Each row holds a button id, the address its WebFragment must load and the toolbar title
        // it must set.
        Object[][] shortcuts = {
                {R.id.venue, "http://www.event.example/mobile/venue.html", "VENUE"},
                {R.id.registernow, "http://event.example/registration.php", "Registeration"},
                {R.id.chairperson, "http://www.event.example/mobile/chairpersons-message.html", "CHAIRPERSON"},
                {R.id.program, "http://www.event.example/mobile/program.html", "PROGRAM"},
                {R.id.workshop, "http://www.event.example/mobile/workshops.html", "WorkShops"},
                {R.id.exhibitions, "http://www.event.example/mobile/exhibition.html", "EXHIBITIONS"}};
        for (Object[] shortcut : shortcuts) {
            activity.findViewById((Integer) shortcut[0]).performClick();
            // Idling the main looper commits the fragment transaction before content_frame is
            // read.
            shadowOf(activity.getMainLooper()).idle();
            WebFragment web = (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            // The cast needs the fragment's root view to be the WebView itself.
            assertEquals(shortcut[1], shadowOf((WebView) web.getView()).getLastLoadedUrl());
            assertEquals(shortcut[2], ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
            // Back pops the web page, so the next shortcut is clicked on the home screen again.
            activity.onBackPressed();
            shadowOf(activity.getMainLooper()).idle();
        }
    }

    @Test
    public void sponsorsBecomeBannersOrToast() throws Exception {
        // The server replaces {host} with the request's Host header, so both banner URLs point
        // back at the same server.
        Files.write(data.resolve("getsponsorsgallery.json"), ("[{\"sponsor_images\": \"http://{host}/restapi/one.png\"},"
                + " {\"sponsor_images\": \"http://{host}/restapi/two.png\"}]").getBytes());
        HomeFragment home = home(start());
        // The sponsors call is asynchronous, so this polls until the slider has an adapter or the
        // wait runs out.
        StandIn.idleUntil(() -> home.bannerSlider.getAdapter() != null);
        assertEquals(2, home.bannerSlider.getAdapter().getCount());
        // event.server already ends in /restapi, so the second banner's URL is that base plus
        // /two.png.
        assertEquals(System.getProperty("event.server") + "/two.png", ((RemoteBanner) home.banners.get(1)).getUrl());

        // An empty array makes the server answer with status "0", which home reports with a toast.
        Files.write(data.resolve("getsponsorsgallery.json"), "[]".getBytes());
        // A fresh activity repeats the sponsors call against the rewritten file.
        start();
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Some Problem occured", ShadowToast.getTextOfLatestToast());
    }
}
