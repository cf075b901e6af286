/*
 * Home screen of the app. The first time its view is created, it inflates the layout and wires six
 * menu labels to open WebFragment pages through MainActivity. It also starts a one-second
 * countdown to a fixed event time, shown in day, hour, minute and second fields, and, when online,
 * fetches sponsor images through the shared PAServices to fill a banner slider. Later onCreateView
 * calls return the cached rootView without restarting the countdown or the request, and onDestroy
 * cancels the countdown. pageSwitcher schedules RemindTask to step viewPager through pages built
 * by MyViewPagerAdapter from the layouts list.
 */
package com.master.design.asthamacopd.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.master.design.asthamacopd.Controller.AppController;
import com.master.design.asthamacopd.Helper.ConnectionDetector;
import com.master.design.asthamacopd.MainActivity;
import com.master.design.asthamacopd.R;
import com.master.design.asthamacopd.datamodel.Info;
import com.master.design.asthamacopd.datamodel.NotificationDM;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.views.BannerSlider;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Index of the next ViewPager page RemindTask will show; it is reset to 0 once it passes the
     * adapter's count.
     */
    int page = 0;
    /**
     * Milliseconds from now until the event time. It stays 0 if parsing fails and is negative once
     * the event time has passed.
     */
    long diff;
    Timer timer;
    CountDownTimer myCount;
    MyViewPagerAdapter myViewPagerAdapter;
    List<Banner> banners;
    TextView days,hours,minutes,seconds;
    private ProgressBar progress_bar;
    TextView register,chairperson,programme,workshop,exhibitions,venue;
    ImageView imageView;
    private View rootView;
    ViewPager viewPager;
    private ScrollView layout_parent;
    private TextView txt_error;
    ProgressDialog progressDialog;
    BannerSlider bannerSlider;
    AppController appController;
    ConnectionDetector connectionDetector;
    /**
     * Sole data source for MyViewPagerAdapter; both getCount and instantiateItem read it, so it
     * must be set before the adapter is used.
     */
    private ArrayList<Info> layouts;
    private Context context;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        context=getActivity();
        appController = (AppController)getActivity().getApplicationContext();
        // Only the first call inflates and initialises; later calls reuse rootView, so the
        // countdown and the banner request are started once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            idMapping();
            // The pattern must match the literal parsed below exactly. The date is read in the
            // device's default time zone, so the countdown target shifts with that zone.
            final SimpleDateFormat inputFormat = new SimpleDateFormat("dd.MM.yyyy, HH:mm");
            try {
                Date eventDate = inputFormat.parse("24.01.2019, 12:00");
                Date date = new Date();
                // Example: with the event 2 days and 3 hours away, diff = 172,800,000 + 10,800,000
                // = 183,600,000 ms.
                diff = (eventDate.getTime() - date.getTime());

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Ticks every 1000 ms. myCount is assigned only in this branch, and onDestroy relies
            // on it being set.
            myCount = new MyCount(diff,1000).start();

            setClickListeners();
            setDetails();
        }

        return rootView;
    }
    /**
     * Must run after rootView is inflated, because every lookup goes through it. It also creates
     * the banners list that setDetails later fills.
     */
    private void idMapping() {
        days = (TextView) rootView.findViewById(R.id.daysTxt);
        hours = (TextView) rootView.findViewById(R.id.hoursTxt);
        minutes = (TextView) rootView.findViewById(R.id.minutesTxt);
        seconds = (TextView) rootView.findViewById(R.id.secondTxt);
        bannerSlider = (BannerSlider)rootView.findViewById(R.id.banner_slider1);
        banners = new ArrayList<>();



        venue = (TextView)rootView.findViewById(R.id.venue);
        register = (TextView)rootView.findViewById(R.id.registernow);
        chairperson = (TextView)rootView.findViewById(R.id.chairperson);
        programme = (TextView)rootView.findViewById(R.id.program);
        workshop = (TextView)rootView.findViewById(R.id.workshop);
        exhibitions = (TextView)rootView.findViewById(R.id.exhibitions);
        venue.setOnClickListener(this);
        register.setOnClickListener(this);
        chairperson.setOnClickListener(this);
        programme.setOnClickListener(this);
        workshop.setOnClickListener(this);
        exhibitions.setOnClickListener(this);

    }
    @Override
    public void onResume() {
        super.onResume();

    }

    private void setDetails(){
        connectionDetector = new ConnectionDetector(context);
        // The request is made only when online. Offline, the slider stays empty and no message is
        // shown.
        if(connectionDetector.isConnectingToInternet()) {

            // Retrofit 1 on Android delivers this callback on the main thread, so the views can be
            // updated directly inside it.
            appController.paServices.getAdvertisememt(new Callback<NotificationDM>() {
                @Override
                public void success(NotificationDM notificationDM, Response response) {
                    // Status "1" is treated as success. Each Info's sponsor image URL becomes one
                    // RemoteBanner, in the order the server returns them.
                    if (notificationDM.getStatus().equals("1")) {

                        for(Info info:notificationDM.getInfo()){
                            banners.add(new RemoteBanner(info.getSponsor_images()));
                        }
                        // Set once after the loop. Because setDetails runs only when rootView is
                        // first built, the list is not filled twice.
                        bannerSlider.setBanners(banners);

                    } else {
                        Toast.makeText(appController, "Some Problem occured", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }

    }


    @Override
    public void onClick(View v) {
        // Every branch below replaces this instance. Each branch builds a WebFragment with a "web"
        // URL and a "menu" label, and most also set the activity title.
        Fragment fragment = new WebFragment();
        switch (v.getId()){
            case R.id.chairperson:
                fragment = new WebFragment();
                Bundle bundle = new Bundle();
                bundle.putString("web","http://www.event.example/mobile/chairpersons-message.html");
                bundle.putString("menu","CHAIRPERSON");
                ((MainActivity)getActivity()).setTitle("CHAIRPERSON");
                fragment.setArguments(bundle);
                break;


            case R.id.venue:
                fragment = new WebFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("web","http://www.event.example/mobile/venue.html");
                bundle2.putString("menu","VENUE");
                ((MainActivity)getActivity()).setTitle("VENUE");
                fragment.setArguments(bundle2);
                break;
            case R.id.program:
                fragment = new WebFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putString("web","http://www.event.example/mobile/program.html");
                bundle3.putString("menu","PROGRAM");
                ((MainActivity)getActivity()).setTitle("PROGRAM");
                fragment.setArguments(bundle3);
                break;
            case R.id.workshop:
                fragment = new WebFragment();
                Bundle bundle4 = new Bundle();
                bundle4.putString("web","http://www.event.example/mobile/workshops.html");
                bundle4.putString("menu","WorkShops");
                ((MainActivity)getActivity()).setTitle("WorkShops");
                fragment.setArguments(bundle4);
                break;
            case R.id.exhibitions:
                fragment = new WebFragment();
                Bundle bundle5 = new Bundle();
                bundle5.putString("web","http://www.event.example/mobile/exhibition.html");
                bundle5.putString("menu","EXHIBITIONS");
                ((MainActivity)getActivity()).setTitle("EXHIBITIONS");
                fragment.setArguments(bundle5);
                break;
            case R.id.registernow:
                fragment = new WebFragment();
                Bundle bundle6 = new Bundle();
                bundle6.putString("web","http://event.example/registration.php");
                bundle6.putString("menu","Registeration");
                ((MainActivity)getActivity()).setTitle("Registeration");
                fragment.setArguments(bundle6);
                break;

            // Reached for any other view id; unlike the cases above, it leaves the activity title
            // unchanged.
            default:
                fragment = new WebFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("web","http://www.event.example/mobile/exhibition.html");
                bundle1.putString("menu","EXHIBITIONS");
                fragment.setArguments(bundle1);
                break;
        }
        ((MainActivity)getActivity()).addFragment(fragment,false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops onTick from writing to the countdown views after the fragment is destroyed.
        myCount.cancel();
    }
    /**
     * First run is immediate, then repeats every seconds × 1000 ms; for example, 3 gives a 3000 ms
     * period. viewPager and myViewPagerAdapter must be set before this is called.
     */
    public void pageSwitcher(int seconds) {
        timer = new Timer();
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
    }

    private void setClickListeners() {

    }

    // this is an inner class...
    class RemindTask extends TimerTask {

        @Override
        public void run() {

            // As the TimerTask run on a seprate thread from UI thread we have
            // to call runOnUiThread to do work on UI thread.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // With 3 pages, successive ticks call setCurrentItem with 0, 1, 2 and 3. The
                    // next tick, with page at 4, only resets page to 0, so one full cycle takes
                    // count + 2 ticks.
                    if (page > myViewPagerAdapter.getCount()) {
                        page = 0;
                    } else {
                        viewPager.setCurrentItem(page++);
                    }
                }

            });
        }
    }

    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is looked up again for every page, using the application context.
            layoutInflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.image_view, container, false);
            imageView = (ImageView)view.findViewById(R.id.simpleimageview);
            // Picasso loads the sponsor image URL asynchronously into this page's ImageView. The
            // shared imageView field ends up pointing at the most recently built page.
            Picasso.with(context).load(layouts.get(position).getSponsor_images()).into(imageView);


            // The same view is added to the container and returned, so isViewFromObject's identity
            // check matches it and destroyItem can remove it.
            container.addView(view);


            return view;
        }

        @Override
        public int getCount() {
            return layouts.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }
    }
    public class MyCount extends CountDownTimer {

        MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Nothing happens at zero, so the fields keep the values from the last tick.
         */
        @Override
        public void onFinish() {
        }

        /**
         * Called on the main thread about every 1000 ms with the time left.
         */
        @Override
        public void onTick(long millisUntilFinished) {


            // Builds a combined string such as "2Day 3:0:0" using the same arithmetic as the
            // fields below.
            String text = TimeUnit.MILLISECONDS.toDays(millisUntilFinished)
                    + "Day " + (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)))
                    + ":" + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)))
                    + ":" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

            // Each field is the total in that unit minus the whole larger units already counted.
            // For example, 183,600,000 ms gives 2 days; 51 hours − 48 = 3 hours; 3060 minutes −
            // 3060 = 0 minutes; and 0 seconds.
            days.setText("" + TimeUnit.MILLISECONDS.toDays(millisUntilFinished));
            hours.setText("" + (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))));
            minutes.setText("" + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))));
            seconds.setText("" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
        }
    }

}
