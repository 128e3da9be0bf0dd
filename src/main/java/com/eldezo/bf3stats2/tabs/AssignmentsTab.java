/*
 * Shows the assignments from the shared data structure in a grid. Each cell shows the assignment's
 * name, description, criteria lines and progress, plus an image handed to the image manager. The
 * fragment registers with the player manager after its activity is created and unregisters when
 * its view is destroyed. Player-change notifications are moved to the UI thread, where the player
 * field is replaced and the adapter told to redraw. The assignment list is read once; only the
 * player used for progress and criteria changes, and the grid stays empty while no player is set.
 */
package com.eldezo.bf3stats2.tabs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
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
import com.eldezo.bf3stats2.managers.img.ImageRef.NormalImageRef;
import com.eldezo.bf3stats2.managers.img.ImageScaler;
import com.eldezo.bf3statsfetch.entities.EnhancedAssignment;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataStructure;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.util.List;

public class AssignmentsTab extends Fragment implements PlayersListener {

	private final PlayerManager playerMgr;

	/**
	 * Read by the adapter on every redraw; null means no player yet, and getCount then reports
	 * zero cells.
	 */
	private volatile Player player;

	private AssignmentsAdapter adapter;

	public AssignmentsTab() {
		super();
		// The manager is taken from the application singleton at construction, so App must already
		// be set up when the system creates this fragment.
		playerMgr = App.getInstance().getPlayerManager();
	}
	
	/**
	 * Caches the child views of one grid cell and is stored as the cell's tag, so findViewById
	 * runs only when a cell is first inflated and not on each recycle.
	 */
	private static class ViewHolder {

		public TextView nameView;

		public TextView descView;

		public ProgressBar progressView;

		public TextView criteriasView;

		public ImageView imageView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.assignments, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		player = playerMgr.getCurrentPlayer();
		adapter = new AssignmentsAdapter();
		// Without a current player there is nothing to draw, so the first fill waits for a change
		// notification.
		if (playerMgr.hasCurrentPlayer()) {
			adapter.updateData();  // initialize with whatever there is available currently
		}
		GridView gridView = (GridView) getActivity().findViewById(R.id.grdAssignments);
		gridView.setFastScrollEnabled(true);
		gridView.setAdapter(adapter);
		// Registered last, after the adapter exists, so a notification can never reach a null
		// adapter.
		playerMgr.addChangeListener(this);
	}
	
	@Override
	public void onDestroyView() {
		// Unregistering before the view goes away stops later notifications from calling
		// getActivity() and the adapter for a view that no longer exists.
		playerMgr.removeChangeListener(this);
		super.onDestroyView();
	}

	@Override
	public void onPlayersChanged() {

		// dispatch to UI thread
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Notifications that leave no current player are ignored, so the grid keeps
				// showing the last player's progress.
				if (playerMgr.hasCurrentPlayer()) {
					// there is a player, update the adapter
					player = playerMgr.getCurrentPlayer();
					adapter.updateData();
				}
			}
		});
	}

	private class AssignmentsAdapter extends BaseAdapter {

		private final ImageManager imgMgr;

		private final DataStructure structure;

		private final List<EnhancedAssignment> assignments;

		public AssignmentsAdapter() {
			super();
			imgMgr = App.getInstance().getImageManager();
			structure = App.getInstance().getPlayerManager().getDataStructure();
			// Fetched once; updateData does not reload it, because only the player-dependent text
			// and progress change between redraws.
			assignments = structure.stats.getAssignments();
		}

		public void updateData() {
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			ViewHolder holder;

			if(v == null) {
				LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.assignment_item, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) v.findViewById(R.id.lblAssignmentName);
				holder.descView = (TextView) v.findViewById(R.id.lblAssignmentDesc);
				holder.progressView = (ProgressBar) v.findViewById(R.id.pgrAssignment);
				holder.criteriasView = (TextView) v.findViewById(R.id.lblAssignmentCriterias);
				holder.imageView = (ImageView) v.findViewById(R.id.imgAssignment);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			EnhancedAssignment assignment = getItem(position);
			holder.nameView.setText(assignment.getName());
			holder.descView.setText(assignment.getDescription());
			holder.criteriasView.setText(createCriteriaString(assignment));

			// progress
			holder.progressView.setMax(100);
			// The value is treated as a fraction and scaled to the 0–100 range set above; the cast
			// truncates, so 0.375 becomes 37.
			holder.progressView.setProgress((int)(assignment.getCriteriaProgressPercent(player) * 100.));

			// image
			holder.imageView.setImageDrawable(null);  // reset
			holder.imageView.setTag(null);
			if (assignment.getImage() != null) {
				holder.imageView.setTag(assignment.getImage());
				imgMgr.displayImage(new NormalImageRef(
						assignment.getImage(),
						holder.imageView,
						AssignmentsTab.this.getActivity(),
						ImageScaler.THREE_QUARTER_SCALE));
			}

			return v;
		}

		/**
		 * Each criterion goes on its own line, with a newline after the last one as well; an empty
		 * list gives an empty string.
		 */
		private CharSequence createCriteriaString(EnhancedAssignment assignment) {

			StringBuilder builder = new StringBuilder();
			List<String> criterias = assignment.getCriterias(player);
			for (String desc : criterias) {
				builder.append(desc);
				builder.append('\n');
			}
			return builder.toString();
		}

		@Override
		public int getCount() {
			return player == null ? 0 : assignments.size();
		}

		@Override
		public EnhancedAssignment getItem(int position) {
			return assignments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}
}
