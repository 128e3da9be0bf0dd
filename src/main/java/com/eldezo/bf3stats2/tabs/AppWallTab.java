/*
 * A fragment that inflates an ad-wall layout and, once the host activity exists, loads a remote
 * app-wall page into the WebView in that layout.
 */
package com.eldezo.bf3stats2.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eldezo.bf3stats2.R;

public class AppWallTab extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.app_wall_ads, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The lookup goes through the activity rather than this fragment's own view, so it finds
		// whichever view with this id the activity currently holds.
		WebView view = (WebView) getActivity().findViewById(R.id.webView);
		view.loadUrl("http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID");
	}
}
