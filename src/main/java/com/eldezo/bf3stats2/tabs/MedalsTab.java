package com.eldezo.bf3stats2.tabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldezo.bf3stats2.App;
import com.eldezo.bf3stats2.R;
import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3stats2.managers.PlayersListener;
import com.eldezo.bf3stats2.managers.img.ImageManager;
import com.eldezo.bf3stats2.managers.img.ImageRef;
import com.eldezo.bf3stats2.managers.img.ImageScaler;
import com.eldezo.bf3statsfetch.entities.raw.Medal;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataStructure;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.util.ArrayList;
import java.util.List;

/**
 * The 'Medals' Tab which displays all medals, dimming the ones you don't own.
 */
public class MedalsTab extends Fragment implements PlayersListener {
	private MedalAdapter adapter;

	/**
	 * Null until a player is loaded. getCount returns zero while it is null.
	 */
	private volatile Player player;
	private final PlayerManager playerMgr = App.getInstance().getPlayerManager();
	private final ImageManager imgMgr = App.getInstance().getImageManager();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.medals, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Set before the adapter is built, because its cells and dialogs read this field.
		player = playerMgr.getCurrentPlayer();
		adapter = new MedalAdapter();
		// updateData before setAdapter notifies no one; the grid reads the count when setAdapter
		// runs.
		if(playerMgr.hasCurrentPlayer()) {
			adapter.updateData();
		}
		GridView gridView = (GridView)getActivity().findViewById(R.id.grdMedals);
		gridView.setAdapter(adapter);

		playerMgr.addChangeListener(this);
	}

	@Override
	public void onDestroyView() {
		playerMgr.removeChangeListener(this);
		adapter.dialog.dismiss();
		super.onDestroyView();
	}

	@Override
	public void onPlayersChanged() {
		// Player changes can arrive off the UI thread, but the adapter may only be notified on it.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(playerMgr.hasCurrentPlayer()) {
					// Assign the player before notifying, so rebound cells show the new player's
					// counts.
					player = playerMgr.getCurrentPlayer();
					adapter.updateData();
				}
			}
		});
	}

	/**
	 * The medal adapter. Used by the gridview to display all the medals.
	 */
	private class MedalAdapter extends BaseAdapter {
		private final DataStructure structure = playerMgr.getDataStructure();
		/**
		 * The order of this list is the grid order, and item ids follow it.
		 */
		private final List<Medal> medals = new ArrayList<Medal>(structure.stats.medals.values());

		/**
		 * This must be declared before dialog: createInfoDialog passes dialogView to setView, and
		 * fields initialise in order.
		 */
		private final View dialogView = createDialogView(getActivity());
		private final AlertDialog dialog = createInfoDialog(getActivity());

		/**
		 * Creates the dialog-alert view.
		 *
		 * @param context The current context.
		 * @return The View that represents the dialog.
		 */
		private View createDialogView(Activity context) {
			LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialoglayout = li.inflate(R.layout.medal_info, null);
			dialoglayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The dialog field is read only when a touch arrives, by which time the
					// constructor has set it. Any touch on the content closes the dialog, and
					// returning true consumes the touch.
					dialog.dismiss();
					return true;
				}
			});
			return dialoglayout;
		}

		/**
		 * Creates a dialog Alert Window that we reuse whenever the player clicks an image.
		 * @param context The current context.
		 * @return The dialog showing the dialog view.
		 */
		private AlertDialog createInfoDialog(Activity context) {
			AlertDialog dialog = new AlertDialog.Builder(context)
					.setCancelable(true)
					.setView(dialogView).create();
			// Touches outside the dialog close it too.
			dialog.setCanceledOnTouchOutside(true);
			return  dialog;
		}

		/**
		 * Notifies the gridview that the underlying data has changed.
		 */
		public void updateData() {
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder;

			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.medal_item, null);

				holder = new ViewHolder();
				holder.counterView = (TextView)v.findViewById(R.id.lblMedalCount);
				holder.imageView = (ImageView)v.findViewById(R.id.imgMedal);
				v.setTag(holder);
			} else {
				holder = (ViewHolder)v.getTag();
			}


			final Medal medal = getItem(position);
			holder.counterView.setText("x" + medal.getCount(player));
			// Clear the recycled cell's previous image so it is not shown while the new one loads.
			holder.imageView.setImageDrawable(null);
			holder.imageView.setTag(null);
			if(medal.img_medium != null) {
				holder.imageView.setTag(medal.img_medium);
				// Alpha runs from 0 to 255, so unearned medals show at 96, about 38% opacity. Both
				// branches set it because a recycled cell keeps the alpha of the medal it showed
				// before.
				if(medal.getCount(player) == 0) {
					holder.imageView.setAlpha(96);
				} else {
					holder.imageView.setAlpha(255);
				}
				// Set on every bind so that a recycled cell opens the dialog for the medal it now
				// shows.
				setImageClickHandler(holder.imageView, medal);
				imgMgr.displayImage(new ImageRef.NormalImageRef(medal.img_medium, holder.imageView, getActivity(), ImageScaler.NO_SCALING));
			}
			return v;
		}

		/**
		 * This method sets up an onClick handler for the image in the grid view.
		 * @param imageView The image view to add it to.
		 * @param medal The medal that is used to compute the information in the popup.
		 */
		private void setImageClickHandler(ImageView imageView, final Medal medal) {
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Sets the different text-views in the dialog-alert to show this medals info.
					TextView descView = (TextView)dialogView.findViewById(R.id.lblMedalDesc);
					descView.setText(medal.desc);
					TextView nameView = (TextView)dialogView.findViewById(R.id.lblMedalName);
					nameView.setText(medal.name);
					TextView progressView = (TextView)dialogView.findViewById(R.id.lblMedalProgressText);
					// Progress is read at click time, so it reflects whichever player is current
					// when the dialog opens.
					progressView.setText(medal.getProgressText(player));
					ProgressBar progressBar = (ProgressBar)dialogView.findViewById(R.id.pgrMedal);
					progressBar.setMax(100);
					// The fraction is scaled and truncated, so 0.999 becomes 99.
					progressBar.setProgress((int)(100 * medal.getPercentCompleted(player)));
					dialog.show();
				}
			});
		}

		@Override
		public int getCount() {
			// Zero cells until a player exists, so the grid requests no views while player is
			// null.
			return player == null ? 0 : this.medals.size();
		}

		@Override
		public Medal getItem(int position) {
			return this.medals.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}


	}

	/**
	 * Holder used by the MedalAdapter.
	 */
	private static class ViewHolder {
		public TextView counterView;
		public ImageView imageView;
	}

}
