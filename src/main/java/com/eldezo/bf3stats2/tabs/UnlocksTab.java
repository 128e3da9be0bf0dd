/*
 * Shows the current player's unlocks as a sortable list with progress bars. When the fragment's
 * activity is ready, it builds an UnlocksAdapter, fills it if a player is already selected, and
 * registers for player-change callbacks. Each callback refills the adapter on the UI thread. The
 * adapter owns one list and also hands that same list object to a HeaderController, which drives
 * the two tappable column headers. In onDestroyView the player listener is removed and the header
 * listeners are dismissed.
 */
package com.eldezo.bf3stats2.tabs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldezo.bf3stats2.App;
import com.eldezo.bf3stats2.R;
import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3stats2.managers.PlayersListener;
import com.eldezo.bf3stats2.managers.img.ImageManager;
import com.eldezo.bf3stats2.managers.img.ImageRef;
import com.eldezo.bf3stats2.utils.HeaderController;
import com.eldezo.bf3stats2.utils.Misc;
import com.eldezo.bf3statsfetch.entities.GeneralUnlock;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataStructure;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class UnlocksTab extends Fragment implements PlayersListener {

	private final PlayerManager playerMgr = App.getInstance().getPlayerManager();
	private UnlocksAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.unlocks, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter's constructor looks up header views through getActivity(), so it can only be
		// built once the fragment is attached to its activity.
		adapter = new UnlocksAdapter();
		ListView listView = (ListView) getActivity().findViewById(R.id.lstUnlocks);


		listView.setAdapter(adapter);

		// With no player selected yet, the list stays empty until onPlayersChanged delivers one.
		if (playerMgr.hasCurrentPlayer()) {
			adapter.updateData(playerMgr.getCurrentPlayer());
		}

		// Registered after the first fill, so the initial data comes from the direct call above;
		// it is removed again in onDestroyView.
		playerMgr.addChangeListener(this);
	}

	@Override
	public void onDestroyView() {
		// Unregistering first stops later player changes from reaching an adapter whose list view
		// is being torn down.
		playerMgr.removeChangeListener(this);
		adapter.cleanUp();
		super.onDestroyView();
	}

	@Override
	public void onPlayersChanged() {
		// Posted through runOnUiThread because the update ends in notifyDataSetChanged, which
		// touches the list view; with no current player, the list is left as it was.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (playerMgr.hasCurrentPlayer()) {
					adapter.updateData(playerMgr.getCurrentPlayer());
				}
			}
		});
	}

	private static class ViewHolder {
		public TextView nameView;
		public TextView percentageView;
		public ImageView imageView;
		public ProgressBar progressView;
		public TextView progressTextView;
		public TextView leftTextView;
	}

	private class UnlocksAdapter extends BaseAdapter {
		/**
		 * Filled in place by updateData and never reassigned. headerMgr receives this same list
		 * object at construction, so pointing the field elsewhere would leave the controller
		 * holding a stale list.
		 */
		private List<GeneralUnlock> unlocks = new ArrayList<GeneralUnlock>();
		private final ImageManager imgMgr = App.getInstance().getImageManager();
		private final DataStructure structure = App.getInstance().getPlayerManager().getDataStructure();
		private final HeaderController<GeneralUnlock> headerMgr;

		public UnlocksAdapter() {
			headerMgr = createHeaderManager();
		}

		/**
		 * Replaces the whole list with the player's unlocks, and a null player leaves it empty.
		 * Sorting is refreshed before notifyDataSetChanged so the header controller has done its
		 * work before the rows are redrawn.
		 */
		public void updateData(Player player) {
			unlocks.clear();

			if (player != null) {
				unlocks.addAll(structure.getAllUnlocks(player));
			}

			headerMgr.updateSorting();
			notifyDataSetChanged();
		}

		public void cleanUp() {
			headerMgr.dismissListeners();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder;
			// A null convertView means no recycled row is available. A new row is inflated, its
			// child views are looked up once and cached in a ViewHolder tag, and recycled rows
			// reuse that holder.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.unlock_item, null);

				holder = new ViewHolder();
				holder.nameView = (TextView)v.findViewById(R.id.lblUnlockName);
				holder.percentageView = (TextView)v.findViewById(R.id.lblUnlockPercent);
				holder.progressView = (ProgressBar)v.findViewById(R.id.pgrUnlock);
				holder.progressTextView = (TextView)v.findViewById(R.id.lblUnlockProgressText);
				holder.imageView = (ImageView)v.findViewById(R.id.imgUnlock);
				holder.leftTextView = (TextView) v.findViewById(R.id.lblUnlockLeftText);

				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			final GeneralUnlock unlock = getItem(position);
			holder.nameView.setText(unlock.name);
			holder.percentageView.setText(unlock.getPercentString());
			holder.progressTextView.setText(unlock.progressText);
			// The bar's maximum is 100, so a progress of 0.756 becomes 75.6 and the int cast
			// truncates it to 75.
			holder.progressView.setMax(100);
			holder.progressView.setProgress((int) (100 * unlock.getProgress()));
			holder.leftTextView.setText(unlock.scoreLeftText);

			// Clearing the drawable and tag first keeps a recycled row from showing the previous
			// unlock's picture when this unlock has none. The tag then records which image this
			// view now expects.
			holder.imageView.setImageDrawable(null);
			holder.imageView.setTag(null);
			if (unlock.img != null) {
				holder.imageView.setTag(unlock.img);
				imgMgr.displayImage(new ImageRef.NormalImageRef(unlock.img, holder.imageView, getActivity()));
			}

			return v;
		}

		@Override
		public int getCount() {
			return unlocks.size();
		}

		@Override
		public GeneralUnlock getItem(int position) {
			return unlocks.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id, so ids follow the current sort order rather
			// than the unlock.
			return position;
		}

		private HeaderController<GeneralUnlock> createHeaderManager() {
			Activity activity = UnlocksTab.this.getActivity();
			TextView progressView = (TextView)activity.findViewById(R.id.lblHeaderUnlocksProgression);
			TextView scoreView = (TextView)activity.findViewById(R.id.lblHeaderUnlocksScore);

			// Orders by the value of getProgress, lowest first; this is the header the controller
			// starts on.
			Comparator<GeneralUnlock> progressComp = new Comparator<GeneralUnlock>() {
				@Override
				public int compare(GeneralUnlock m1, GeneralUnlock m2) {
					return Double.compare(m1.getProgress(), m2.getProgress());
				}
			};

			Comparator<GeneralUnlock> scoreComp = new Comparator<GeneralUnlock>() {
				@Override
				public int compare(GeneralUnlock m1, GeneralUnlock m2) {
					// The arguments are swapped relative to the progress comparator, so this
					// header reverses whatever order Misc.compareLong gives for the remaining
					// score.
					return Misc.compareLong(m2.getNeededScoreLeft(), m1.getNeededScoreLeft());
				}
			};

			HeaderController.Header<GeneralUnlock> progressHeader = new HeaderController.Header<GeneralUnlock>(progressView, progressComp);
			HeaderController.Header<GeneralUnlock> scoreHeader = new HeaderController.Header<GeneralUnlock>(scoreView, scoreComp);

			ArrayList<HeaderController.Header<GeneralUnlock>> headers = new ArrayList<HeaderController.Header<GeneralUnlock>>();
			headers.add(progressHeader);
			headers.add(scoreHeader);
			// The progress header is the initial sort column, starting in the DECREASING state,
			// and the adapter itself is passed as the last argument.
			return new HeaderController<GeneralUnlock>(headers, unlocks, progressHeader, HeaderController.HeaderState.DECREASING, this);
		}
	}
}
