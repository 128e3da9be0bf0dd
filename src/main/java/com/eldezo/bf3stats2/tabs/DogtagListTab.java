/*
 * Lists the players whose dogtags the current player took, one row each with count and last-taken
 * time. The three column headers choose the sort order through a HeaderController. The controller
 * is given the adapter's own list and the adapter, and updateData asks it to re-sort after every
 * reload. The list starts sorted by date, decreasing. Lifecycle matches the other tabs, and on
 * view destruction the controller's listeners are dismissed as well.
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
import android.widget.ListView;
import android.widget.TextView;

import com.eldezo.bf3stats2.App;
import com.eldezo.bf3stats2.R;
import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3stats2.managers.PlayersListener;
import com.eldezo.bf3stats2.utils.HeaderController;
import com.eldezo.bf3stats2.utils.HeaderController.Header;
import com.eldezo.bf3stats2.utils.HeaderController.HeaderState;
import com.eldezo.bf3statsfetch.entities.DogtagStats;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DogtagListTab extends Fragment implements PlayersListener {

	private final PlayerManager playerMgr;

	/**
	 * Not volatile here; it is written in onActivityCreated and in the UI-thread runnable and read
	 * only by the adapter.
	 */
	private Player player;

	private DogtagAdapter adapter;


	public DogtagListTab() {
		super();
		playerMgr = App.getInstance().getPlayerManager();
	}
	
	private static class ViewHolder {

		public TextView nameView;

		public TextView countView;

		public TextView lastTakenView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dogtag_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		player = playerMgr.getCurrentPlayer();
		adapter = new DogtagAdapter();
		ListView listView = (ListView) getActivity().findViewById(R.id.lstDogtags);
		listView.setAdapter(adapter);
		// The adapter is attached before the first fill; notifyDataSetChanged in updateData
		// redraws the list afterwards.
		if (playerMgr.hasCurrentPlayer()) {
			adapter.updateData();
		}
		playerMgr.addChangeListener(this);
	}

	@Override
	public void onDestroyView() {
		playerMgr.removeChangeListener(this);
		// Removes the header controller's listeners along with the player listener, so nothing
		// refers to this view once it is gone.
		adapter.cleanUp();
		super.onDestroyView();
	}

	@Override
	public void onPlayersChanged() {
		// dispatch to UI thread
		this.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (playerMgr.hasCurrentPlayer()) {
					// there is a player, update the adapter
					player = playerMgr.getCurrentPlayer();
					adapter.updateData();
				}
			}
		});
	}

	private class DogtagAdapter extends BaseAdapter {

		private final List<DogtagStats> dogtags;
		private final HeaderController<DogtagStats> headerMgr;
		private final SimpleDateFormat dateFormat;

		/**
		 * createHeaderManager passes the dogtags field to the controller, so the list must be
		 * created before it, or the controller would receive null.
		 */
		public DogtagAdapter() {
			super();
			dogtags = new ArrayList<DogtagStats>();
			headerMgr = createHeaderManager();
			dateFormat = new SimpleDateFormat("dd.MM.yy HH:mm");
		}

		/**
		 * The order is clear, refill, re-sort by the active header, then redraw; sorting before
		 * the refill would leave the new entries in their original order.
		 */
		public void updateData() {
			dogtags.clear();
			if (player != null && player.dogtags != null) {
				dogtags.addAll(player.dogtags.getTakenDogtags());
			}
			headerMgr.updateSorting();
			notifyDataSetChanged();
		}

		/**
		 * After the header listeners are dismissed, the list is redrawn once more.
		 */
		public void cleanUp() {
			headerMgr.dismissListeners();
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			ViewHolder holder;

			if(v == null) {
				LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.dogtag_list_item, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) v.findViewById(R.id.lblDogtagName);
				holder.countView = (TextView) v.findViewById(R.id.lblDogtagCount);
				holder.lastTakenView = (TextView) v.findViewById(R.id.lblDogtagLastTaken);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			DogtagStats dogtag = getItem(position);
			holder.nameView.setText(dogtag.playername);
			holder.countView.setText("x" + dogtag.count);
			holder.lastTakenView.setText(dateFormat.format(dogtag.lastTaken));

			return v;
		}

		@Override
		public int getCount() {
			// Unlike the grid tabs, the count does not check the player; an empty list alone gives
			// zero rows.
			return dogtags.size();
		}

		@Override
		public DogtagStats getItem(int position) {
			return dogtags.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * The header labels are looked up through the activity, which works because this runs from
		 * onActivityCreated, after onCreateView has inflated the layout.
		 */
		private HeaderController<DogtagStats> createHeaderManager() {

			Activity activity = DogtagListTab.this.getActivity();
			TextView nameView = (TextView) activity.findViewById(R.id.lblHeaderDogtagPlayerName);
			TextView dateView = (TextView) activity.findViewById(R.id.lblHeaderDogtagDate);
			TextView countView = (TextView) activity.findViewById(R.id.lblHeaderDogtagCount);

			// comparators
			Comparator<DogtagStats> nameComp = new Comparator<DogtagStats>() {

				@Override
				public int compare(DogtagStats m1, DogtagStats m2) {
					// String.compareTo is case-sensitive, so "Zed" sorts before "alice".
					return m1.playername.compareTo(m2.playername);
				}
			};
			Comparator<DogtagStats> dateComp = new Comparator<DogtagStats>() {

				@Override
				public int compare(DogtagStats m1, DogtagStats m2) {
					return m1.lastTaken.compareTo(m2.lastTaken);
				}
			};
			Comparator<DogtagStats> countComp = new Comparator<DogtagStats>() {

				@Override
				public int compare(DogtagStats m1, DogtagStats m2) {
					// The sign of the difference gives the order: 5 − 2 = 3 is positive, so a
					// count of 5 sorts after a count of 2 in increasing order.
					return m1.count - m2.count;
				}
			};

			// headers
			Header<DogtagStats> nameHeader = new Header<DogtagStats>(nameView, nameComp);
			Header<DogtagStats> dateHeader = new Header<DogtagStats>(dateView, dateComp);
			Header<DogtagStats> countHeader = new Header<DogtagStats>(countView, countComp);
			// The list order is the order in which the headers are passed to the controller: name,
			// date, then count.
			ArrayList<Header<DogtagStats>> headers = new ArrayList<Header<DogtagStats>>();
			headers.add(nameHeader);
			headers.add(dateHeader);
			headers.add(countHeader);

			// header controller
			return new HeaderController<DogtagStats>(headers, dogtags, dateHeader, HeaderState.DECREASING, this);
		}
	}
}
