/*
 * Shows every medal as a list row with its name, completion percentage, progress bar, progress
 * text, award count and image for the current player. In onActivityCreated the fragment reads the
 * current player, builds the adapter, attaches it to the ListView and only then registers for
 * player changes. Each change is moved onto the UI thread, where it swaps in the new player and
 * re-sorts the rows. The adapter copies the medals once and hands that list, three column
 * comparators and itself to a HeaderController. onDestroyView unregisters the fragment and
 * releases the controller's listeners.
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
import com.eldezo.bf3stats2.managers.img.ImageScaler;
import com.eldezo.bf3stats2.utils.HeaderController;
import com.eldezo.bf3stats2.utils.Misc;
import com.eldezo.bf3statsfetch.entities.raw.Medal;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataStructure;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The Tab that shows a list of all medals and how much progress you've done for each of them.
 */
public class MedalProgressTab extends Fragment implements PlayersListener {
	/**
	 * Created in onActivityCreated and then used by the player-change callback and by
	 * onDestroyView.
	 */
	private MedalAdapter adapter;

	/**
	 * Read by the row binding, the comparators and getCount; while it is null the list shows no
	 * rows.
	 */
	private Player player;
	private final PlayerManager playerMgr = App.getInstance().getPlayerManager();
	private final ImageManager imgMgr = App.getInstance().getImageManager();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.medal_progress, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The player is set before the adapter is built because the adapter's comparators and
		// getCount read it.
		player = playerMgr.getCurrentPlayer();
		// The adapter's field initializers look up header views through the activity, so it can
		// only be built once the view hierarchy exists.
		adapter = new MedalAdapter();
		ListView listView = (ListView)getActivity().findViewById(R.id.lstMedals);
		listView.setAdapter(adapter);
		if(playerMgr.hasCurrentPlayer()) {
			adapter.updateData();
		}

		// Registered after the adapter exists, so the callback always has an adapter to update.
		playerMgr.addChangeListener(this);
	}

	@Override
	public void onDestroyView() {
		// Unregistering first stops further callbacks from reaching an adapter that is being
		// cleaned up.
		playerMgr.removeChangeListener(this);
		adapter.cleanUp();
		super.onDestroyView();
	}

	@Override
	public void onPlayersChanged() {
		// Moved to the UI thread because notifyDataSetChanged and any view changes must run there.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// With no current player, the previous player and rows stay on screen.
				if(playerMgr.hasCurrentPlayer()) {
					player = playerMgr.getCurrentPlayer();
					adapter.updateData();
				}
			}
		});
	}

	/**
	 * Adapter for the medals list.
	 */
	private class MedalAdapter extends BaseAdapter {
		private final DataStructure structure = playerMgr.getDataStructure();
		/**
		 * A copy of the medal values taken once, so medals added to the structure later never
		 * appear.
		 */
		private final List<Medal> medals = new ArrayList<Medal>(structure.stats.medals.values());

		/**
		 * Must be declared after medals, because field initializers run in order and
		 * createHeaderManager passes that list.
		 */
		private final HeaderController<Medal> headerMgr = createHeaderManager();

		/**
		 * Notifies the listview and the header controller that the data has changed.
		 */
		public void updateData() {
			// Sorting happens before the notification so the list redraws in the new order.
			headerMgr.updateSorting();
			notifyDataSetChanged();
		}

		/**
		 * Prepares the adapter for destruction.
		 * Should be called whenever the MedalProgressTab's view is destroyed.
		 */
		public void cleanUp() {
			headerMgr.dismissListeners();
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder;

			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.medal_progress_item, null);

				holder = new ViewHolder();
				holder.nameView = (TextView)v.findViewById(R.id.lblMedalName);
				holder.percentageView = (TextView)v.findViewById(R.id.lblMedalPercent);
				holder.progressView = (ProgressBar)v.findViewById(R.id.pgrMedal);
				holder.progressTextView = (TextView)v.findViewById(R.id.lblMedalProgress);
				holder.imageView = (ImageView)v.findViewById(R.id.imgMedal);
				holder.countView = (TextView)v.findViewById(R.id.lblMedalCount);
				v.setTag(holder);
			} else {
				holder = (ViewHolder)v.getTag();
			}

			Medal medal = getItem(position);
			holder.nameView.setText(medal.name);
			// For example, a completion of 0.4567 is shown as "45.7 %"; the %% prints a literal
			// percent sign.
			holder.percentageView.setText(String.format("%.1f %%", medal.getPercentCompleted(player) * 100));
			holder.progressTextView.setText(medal.getProgressText(player));
			holder.progressView.setMax(100);
			// The cast truncates, so 0.999 gives 99 and the bar only fills completely at exactly
			// 1.0.
			holder.progressView.setProgress((int)(medal.getPercentCompleted(player) * 100));
			holder.countView.setText("x" + medal.getCount(player));

			// A recycled row could still hold the previous medal's image and tag, so both are
			// cleared before binding.
			holder.imageView.setImageDrawable(null);
			holder.imageView.setTag(null);
			if(medal.img_medium != null) {
				holder.imageView.setTag(medal.img_medium);
				imgMgr.displayImage(new ImageRef.NormalImageRef(medal.img_medium, holder.imageView, getActivity(), ImageScaler.NO_SCALING));
			}
			return v;
		}

		@Override
		public int getCount() {
			// Returning zero until a player exists means getView never reads medal data with a
			// null player.
			return player == null ? 0 : medals.size();
		}

		@Override
		public Medal getItem(int position) {
			return medals.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids equal positions, so they change whenever the list is re-sorted.
			return position;
		}


		/**
		 * Helper method that creates a HeaderController and sets up all the header views.
		 *
		 * @return A HeaderController that is already activated and ready to use.
		 */
		private HeaderController<Medal> createHeaderManager() {
			Activity activity = getActivity();

			// The header views are found through the activity, so the fragment's layout must
			// already be attached.
			TextView nameView = (TextView)activity.findViewById(R.id.lblHeaderMedalName);
			TextView progressView = (TextView)activity.findViewById(R.id.lblHeaderMedalProgress);
			TextView countView = (TextView)activity.findViewById(R.id.lblHeaderMedalCount);

			Comparator<Medal> incName = new Comparator<Medal>() {
				@Override
				public int compare(Medal m1, Medal m2) {
					return m1.name.compareToIgnoreCase(m2.name);
				}
			};

			Comparator<Medal> incProgress = new Comparator<Medal>() {
				@Override
				public int compare(Medal m1, Medal m2) {
					// The comparators sort in ascending order. The controller is given DECREASING
					// for the progress column, so the initial order puts the most completed medals
					// first.
					return Double.compare(m1.getPercentCompleted(player), m2.getPercentCompleted(player));
				}
			};

			Comparator<Medal> incCount = new Comparator<Medal>() {
				@Override
				public int compare(Medal m1, Medal m2) {
					return Misc.compareLong(m1.getCount(player), m2.getCount(player));
				}
			};

			HeaderController.Header<Medal> nameHeader = new HeaderController.Header<Medal>(nameView, incName);
			HeaderController.Header<Medal> progressHeader = new HeaderController.Header<Medal>(progressView, incProgress);
			HeaderController.Header<Medal> countHeader = new HeaderController.Header<Medal>(countView, incCount);

			ArrayList<HeaderController.Header<Medal>> headers = new ArrayList<HeaderController.Header<Medal>>();
			headers.add(nameHeader);
			headers.add(progressHeader);
			headers.add(countHeader);

			// The progress header is passed as the initially active column.
			return new HeaderController<Medal>(headers, medals, progressHeader, HeaderController.HeaderState.DECREASING, this);
		}

	}

	/**
	 * View holding pattern for the MedalAdapter.
	 */
	private static class ViewHolder {
		public TextView nameView;
		public TextView percentageView;
		public ProgressBar progressView;
		public TextView progressTextView;
		public ImageView imageView;
		public TextView countView;
	}
}
