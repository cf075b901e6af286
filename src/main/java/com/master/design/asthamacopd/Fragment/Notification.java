/*
 * Shows the server's notifications as a two-line list, with each entry's title above its creation
 * date. onCreateView inflates the layout and finds the list. It then starts an asynchronous
 * getNotifications call through the service held by AppController, but only while a network is
 * connected; without one, the list stays empty and nothing is shown. A reply whose status is "1"
 * fills the list, any other status shows a short toast, and a failed request changes nothing.
 */
package com.master.design.asthamacopd.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.master.design.asthamacopd.Controller.AppController;
import com.master.design.asthamacopd.Helper.ConnectionDetector;
import com.master.design.asthamacopd.R;
import com.master.design.asthamacopd.datamodel.Info;
import com.master.design.asthamacopd.datamodel.NotificationDM;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Notification extends Fragment {

    private View rootView;
    private ListView list_notification;
    AppController appController;
    ConnectionDetector connectionDetector;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The application context must be AppController, since both the connection check and the
        // service call go through it.
        appController = (AppController) getActivity().getApplicationContext();
        rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        idMapping();
        setDetails();
        return rootView;
    }

    private void idMapping() {
        list_notification = (ListView) rootView.findViewById(R.id.list_notification);
    }

    private void setDetails() {
        connectionDetector = new ConnectionDetector(appController);
        if (connectionDetector.isConnectingToInternet()) {
            appController.paServices.getNotifications(new Callback<NotificationDM>() {
                @Override
                public void success(NotificationDM notificationDM, Response response) {
                    if (notificationDM.getStatus().equals("1")) {
                        // The adapter is built inside the callback, so the list has no adapter
                        // until a successful reply arrives. simple_list_item_2 supplies text1 and
                        // text2, and passing text1 lets the base getView fill it before it is
                        // overwritten below.
                        list_notification.setAdapter(new ArrayAdapter<Info>(list_notification.getContext(), android.R.layout.simple_list_item_2, android.R.id.text1, notificationDM.getInfo()) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                // Calling super first reuses or inflates the row; the two setText
                                // calls then put the title into text1 and the creation date into
                                // text2.
                                View view = super.getView(position, convertView, parent);
                                ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getMynotify_msg_title());
                                ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getMynotify_created());
                                return view;
                            }
                        });
                    } else {
                        // Any status other than "1", for example "0", ends here and the list keeps
                        // whatever adapter it had.
                        Toast.makeText(appController, "Some Problem occured", Toast.LENGTH_SHORT).show();
                    }
                }

                // Network or parse failures reach this empty body, so the list simply stays as it
                // was.
                @Override
                public void failure(RetrofitError error) {
                }
            });
        }
    }
}
