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
import android.widget.TextView;

import com.eldezo.bf3stats2.App;
import com.eldezo.bf3stats2.R;
import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3stats2.managers.PlayersListener;
import com.eldezo.bf3stats2.managers.img.ImageManager;
import com.eldezo.bf3stats2.managers.img.ImageRef;
import com.eldezo.bf3stats2.managers.img.ImageScaler;
import com.eldezo.bf3statsfetch.entities.raw.Ribbon;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataStructure;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.util.ArrayList;
import java.util.List;

/**
 * Purpose of this tab is to display all the ribbons, dimming the ones the player hasn't been awarded.
 */
public class RibbonsTab extends Fragment implements PlayersListener {
	private RibbonAdapter adapter;

	/**
	 * Null until a player is loaded. getCount returns zero while it is null.
	 */
	private volatile Player player;
	private final PlayerManager playerMgr = App.getInstance().getPlayerManager();
	private final ImageManager imgMgr = App.getInstance().getImageManager();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ribbons, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Set before the adapter is built, because its cells read this field.
		player = playerMgr.getCurrentPlayer();
		adapter = new RibbonAdapter();
		// updateData before setAdapter notifies no one; the grid reads the count when setAdapter
		// runs.
		if(playerMgr.hasCurrentPlayer()) {
			adapter.updateData();
		}
		GridView gridView = (GridView)getActivity().findViewById(R.id.grdRibbons);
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
	 * The ribbon adapter. Used by the gridview to display all the ribbons.
	 */
	private class RibbonAdapter extends BaseAdapter {
		private final DataStructure structure = playerMgr.getDataStructure();
		/**
		 * The order of this list is the grid order, and item ids follow it.
		 */
		private final List<Ribbon> ribbons = new ArrayList<Ribbon>(structure.stats.ribbons.values());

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
			View dialoglayout = li.inflate(R.layout.ribbon_info, null);
			dialoglayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The dialog field is read only when a touch arrives, after the constructor
					// has set it. Any touch on the content closes the dialog, and returning true
					// consumes the touch.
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
				v = vi.inflate(R.layout.ribbon_item, null);

				holder = new ViewHolder();
				holder.counterView = (TextView)v.findViewById(R.id.lblRibbonCount);
				holder.imageView = (ImageView)v.findViewById(R.id.imgRibbon);
				v.setTag(holder);
			} else {
				holder = (ViewHolder)v.getTag();
			}


			final Ribbon ribbon = getItem(position);
			holder.counterView.setText("x" + ribbon.getCount(player));
			// Clear the recycled cell's previous image so it is not shown while the new one loads.
			holder.imageView.setImageDrawable(null);
			holder.imageView.setTag(null);
			if(ribbon.img_medium != null) {
				holder.imageView.setTag(ribbon.img_medium);
				// Unearned ribbons show at alpha 96 of 255, about 38% opacity. Both branches set
				// it because a recycled cell keeps its earlier alpha.
				if(ribbon.getCount(player) == 0) {
					holder.imageView.setAlpha(96);
				} else {
					holder.imageView.setAlpha(255);
				}
				// Set on every bind so that a recycled cell opens the dialog for the ribbon it now
				// shows.
				setImageClickHandler(holder.imageView, ribbon);
				imgMgr.displayImage(new ImageRef.NormalImageRef(ribbon.img_medium, holder.imageView, getActivity(), ImageScaler.NO_SCALING));
			}
			return v;
		}

		/**
		 * This method sets up an onClick handler for the image in the grid view.
		 * @param imageView The image view to add it to.
		 * @param ribbon The ribbons whose info we want to display.
		 */
		private void setImageClickHandler(ImageView imageView, final Ribbon ribbon) {
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Sets the different text-views in the dialog-alert to show this ribbons info.
					TextView descView = (TextView)dialogView.findViewById(R.id.lblRibbonDesc);
					descView.setText(ribbon.desc);
					TextView nameView = (TextView)dialogView.findViewById(R.id.lblRibbonName);
					nameView.setText(ribbon.name);

					dialog.show();
				}
			});
		}

		@Override
		public int getCount() {
			// Zero cells until a player exists, so the grid requests no views while player is
			// null.
			return player == null ? 0 : this.ribbons.size();
		}

		@Override
		public Ribbon getItem(int position) {
			return this.ribbons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}


	}

	/**
	 * Holder used by the RibbonAdapter.
	 */
	private static class ViewHolder {
		public TextView counterView;
		public ImageView imageView;
	}

}
