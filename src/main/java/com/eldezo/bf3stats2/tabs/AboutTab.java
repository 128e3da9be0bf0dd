/*
 * Builds the about screen from its layout and wires its three buttons. Donate and Rate both go
 * through openStorePage, which opens a market details URI for a package name. Share hands a
 * plain-text message to a system chooser.
 */
package com.eldezo.bf3stats2.tabs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldezo.bf3stats2.App;
import com.eldezo.bf3stats2.R;

/**
 * About text with Donate (store page of a donate key), Rate (this app's store page) and Share.
 */
public class AboutTab extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.about, container, false);
		view.findViewById(R.id.btnDonate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The donate key is its own package, App.PACKAGE_NAME followed by "2.donate"; the
				// about test expects this to give com.eldezo.bf3stats2.donate.
				openStorePage(App.PACKAGE_NAME + "2.donate");
			}
		});
		view.findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(getActivity().getPackageName());
			}
		});
		view.findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_desc));
				// The chooser, titled with share_via, lets the user pick the receiving app each
				// time instead of using a default.
				startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
			}
		});
		return view;
	}

	private void openStorePage(String packageName) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}
}
