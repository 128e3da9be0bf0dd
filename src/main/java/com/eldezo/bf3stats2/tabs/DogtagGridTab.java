/*
 * Shows the player's seen dogtags in a grid, with an image and an "x" count in each cell. Tapping
 * an image fills a single shared info dialog with that dogtag's name, description, last-taken
 * time, source name and count, and then shows it. On each update the adapter rebuilds its list
 * from the player's advanced entries followed by the basic ones. The fragment has the same
 * listener lifecycle as the other tabs: it registers after activity creation and unregisters on
 * view destruction. Destroying the view also dismisses the dialog.
 */
package com.eldezo.bf3stats2.tabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldezo.bf3stats2.App;
import com.eldezo.bf3stats2.R;
import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3stats2.managers.PlayersListener;
import com.eldezo.bf3stats2.managers.img.ImageManager;
import com.eldezo.bf3stats2.managers.img.ImageRef.NormalImageRef;
import com.eldezo.bf3stats2.managers.img.ImageScaler;
import com.eldezo.bf3statsfetch.battlelog.db.BlDogtagDB;
import com.eldezo.bf3statsfetch.battlelog.entities.BlDogtag;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DogtagGridTab extends Fragment implements PlayersListener {

	private final PlayerManager playerMgr;

	private final ImageManager imgMgr;

	/**
	 * Null until a player is known; the adapter then reports zero cells and updateData adds
	 * nothing.
	 */
	private volatile Player player;

	private DogtagsAdapter adapter;

	public DogtagGridTab() {
		super();
		playerMgr = App.getInstance().getPlayerManager();
		imgMgr = App.getInstance().getImageManager();
	}

	/**
	 * Holds a cell's image and counter views and is stored as the cell's tag, so recycled cells
	 * skip findViewById.
	 */
	private static class ViewHolder {

		public ImageView imageView;

		public TextView counterView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dogtag_grid, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		player = playerMgr.getCurrentPlayer();
		adapter = new DogtagsAdapter();
		if (playerMgr.hasCurrentPlayer()) {
			adapter.updateData();  // initialize with whatever there is available currently
		}
		GridView gridView = (GridView) getActivity().findViewById(R.id.grdDogtags);
		gridView.setAdapter(adapter);
		playerMgr.addChangeListener(this);
	}

	@Override
	public void onDestroyView() {
		playerMgr.removeChangeListener(this);
		// The dialog belongs to the activity window, so it is dismissed here to stop it from
		// staying on screen after the grid is gone.
		adapter.dialog.dismiss();
		super.onDestroyView();
	}

	@Override
	public void onPlayersChanged() {
		// dispatch to UI thread
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Notifications without a current player are ignored, and the previous dogtags
				// stay visible.
				if (playerMgr.hasCurrentPlayer()) {
					// there is a player, update the adapter
					player = playerMgr.getCurrentPlayer();
					adapter.updateData();
				}
			}
		});
	}

	private class DogtagsAdapter extends BaseAdapter {

		private final BlDogtagDB dogtagDb;
		private final List<BlDogtag> dogtags;
		/**
		 * One view shared by every tap; each click handler rewrites all of its labels before
		 * showing the dialog, so no stale text survives.
		 */
		private final View dialogView;
		private final AlertDialog dialog;
		private final SimpleDateFormat dateFormat;

		/**
		 * The order matters: createInfoDialog reads the dialogView field, so creating the dialog
		 * first would pass null to setView.
		 */
		public DogtagsAdapter() {
			super();
			dogtagDb = playerMgr.getDogtagDB();
			dogtags = new ArrayList<BlDogtag>();
			dialogView = createDialogView(getActivity());
			dialog = createInfoDialog(getActivity());
			dateFormat = new SimpleDateFormat("dd.MM.yy HH:mm");
		}

		private View createDialogView(final Activity context) {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialoglayout = inflater.inflate(R.layout.dogtag_info, null);
			// A touch anywhere on the dialog content closes it; returning true consumes the event.
			// The dialog field is assigned after this method returns, but touches can only arrive
			// once the dialog is shown.
			dialoglayout.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// this is triggered when the user touches the dialog content
					dialog.dismiss();
					return true;
				}
			});
			return dialoglayout;
		}

		private AlertDialog createInfoDialog(final Activity context) {

			AlertDialog dialog = new AlertDialog.Builder(context)
					.setCancelable(true)
					.setView(dialogView)
					.create();
			// Together with setCancelable(true), the dialog also closes on back press and on
			// touches outside it.
			dialog.setCanceledOnTouchOutside(true);
			return dialog;
		}

		public void updateData() {
			// The list is rebuilt from scratch, so repeated updates never duplicate entries;
			// advanced dogtags always come before basic ones.
			dogtags.clear();
			if (player != null && player.blDogtags != null) {
				dogtags.addAll(player.blDogtags.data.seenDogTags.advanced.values());
				dogtags.addAll(player.blDogtags.data.seenDogTags.basic.values());
			}
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View v = convertView;
			ViewHolder holder;

			if(v == null) {
				LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.dogtag_grid_item, null);
				holder = new ViewHolder();
				holder.counterView = (TextView) v.findViewById(R.id.lblDogtagCount);
				holder.imageView = (ImageView) v.findViewById(R.id.imgDogtag);
				v.setTag(holder);
			}
			else {
				holder = (ViewHolder) v.getTag();
			}

			final BlDogtag dogtag = getItem(position);
			// For example, a counter of 3 is shown as "x3".
			holder.counterView.setText("x" + dogtag.counter);

			// image
			holder.imageView.setImageDrawable(null);  // reset
			holder.imageView.setTag(null);
			holder.imageView.setOnClickListener(null);
			String imagePath = dogtagDb.getImagePath(dogtag);
			if (imagePath != null) {
				holder.imageView.setTag(imagePath);
				setImageClickHandler(holder.imageView, dogtag);
				imgMgr.displayImage(new NormalImageRef(
						imagePath,
						holder.imageView,
						DogtagGridTab.this.getActivity(),
						ImageScaler.NO_SCALING));
			}

			return v;
		}

		/**
		 * The listener captures this cell's dogtag, so a recycled cell is given a new handler on
		 * each getView, never a stale one.
		 */
		private void setImageClickHandler(final ImageView imageView, final BlDogtag dogtag) {

			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// fill the view
					TextView nameView = (TextView) dialogView.findViewById(R.id.lblDogtagName);
					nameView.setText(dogtagDb.getDogtagName(dogtag));
					TextView descView = (TextView) dialogView.findViewById(R.id.lblDogtagDesc);
					descView.setText(dogtagDb.getDogtagDesc(dogtag));
					TextView lastTakenView = (TextView) dialogView.findViewById(R.id.lblDogtagLastTaken);
					// Formatted as day.month.two-digit-year hour:minute, in the default locale and
					// time zone.
					lastTakenView.setText(dateFormat.format(dogtag.timestamp));
					TextView takenFromView = (TextView) dialogView.findViewById(R.id.lblDogtagTakenFrom);
					takenFromView.setText(dogtag.name);
					TextView countView = (TextView) dialogView.findViewById(R.id.lblDogtagTimesTaken);
					countView.setText(Integer.toString(dogtag.counter));

					// show the dialog
					dialog.show();
				}
			});
		}

		@Override
		public int getCount() {
			return player == null ? 0 : dogtags.size();
		}

		@Override
		public BlDogtag getItem(int position) {
			return dogtags.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}
}
