/*
 * Opens the system share chooser with the app name as plain text as soon as the fragment is
 * created. It overrides no onCreateView, so it shows no view of its own.
 */
package com.master.design.asthamacopd.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.master.design.asthamacopd.R;

public class shareFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
        startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
    }
}
