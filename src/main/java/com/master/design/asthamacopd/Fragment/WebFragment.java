/*
 * Shows one web page chosen by its caller. The arguments bundle carries the toolbar title under
 * "menu" and the address under "web". setDetails sets the title on MainActivity and then loads the
 * address into the fragment's WebView.
 */
package com.master.design.asthamacopd.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.master.design.asthamacopd.MainActivity;
import com.master.design.asthamacopd.R;

public class WebFragment extends Fragment {

    private View rootView;
    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_web, container, false);
        idMapping();
        setDetails();
        return rootView;
    }

    private void idMapping() {
        webView = (WebView) rootView.findViewById(R.id.webView);
    }

    /**
     * Needs the host activity to be MainActivity and the arguments bundle to be set; getArguments
     * gives null when no bundle was set, and the call on it then throws.
     */
    private void setDetails() {
        ((MainActivity) getActivity()).setTitle(getArguments().getString("menu"));
        // A plain WebViewClient keeps pages that links lead to inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("web"));
    }
}
