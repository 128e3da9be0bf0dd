/*
 * Shows the current player's per-vehicle stats in a list whose four headers sort by name, kills,
 * kills per minute and time, and opens a detail screen when a row is tapped. The rows come from
 * the data structure's vehicle map, copied once into a list when the adapter is built; the player
 * only supplies the numbers. The fragment keeps the current player in a field that getView and
 * every comparator read at call time. For that reason, onPlayersChanged stores the new player
 * before asking the adapter to re-sort and redraw.
 */
package com.eldezo.bf3stats2.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldezo.bf3stats2.App;
import com.eldezo.bf3stats2.R;
import com.eldezo.bf3stats2.activities.VehicleDetailActivity;
import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3stats2.managers.PlayersListener;
import com.eldezo.bf3stats2.managers.img.ImageManager;
import com.eldezo.bf3stats2.managers.img.ImageRef;
import com.eldezo.bf3stats2.utils.HeaderController;
import com.eldezo.bf3stats2.utils.Misc;
import com.eldezo.bf3statsfetch.entities.raw.Vehicle;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataStructure;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class VehiclesTab extends Fragment implements PlayersListener {

	private final PlayerManager playerMgr = App.getInstance().getPlayerManager();
	private final ImageManager imgMgr = App.getInstance().getImageManager();
	/**
	 * Shared with the adapter and its comparators; while it is null, getCount reports no rows.
	 */
	private Player player;
	private VehiclesAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.vehicles, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Read before the adapter is built so getCount and the comparators see it from the start.
		player = playerMgr.getCurrentPlayer();
		adapter = new VehiclesAdapter();
		ListView listView = (ListView) getActivity().findViewById(R.id.lstVehicles);
		listView.setAdapter(adapter);

		if (playerMgr.hasCurrentPlayer()) {
			// Only re-sorts and redraws; the vehicle list itself was already filled from the data
			// structure in the adapter's constructor.
			adapter.updateData();
		}

		playerMgr.addChangeListener(this);
	}

	@Override
	public void onDestroyView() {
		playerMgr.removeChangeListener(this);
		adapter.cleanUp();
		super.onDestroyView();
	}

	@Override
	public void onPlayersChanged() {
		// Posted to the UI thread because it ends in notifyDataSetChanged. The player field is set
		// first because the comparators used by updateSorting read it.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (playerMgr.hasCurrentPlayer()) {
					player = playerMgr.getCurrentPlayer();
					adapter.updateData();
				}
			}
		});
	}

	private static class ViewHolder {
		public TextView nameView;
		public TextView killsView;
		public TextView killsMinView;
		public TextView timeView;
		public ImageView imageView;
		/**
		 * Rewritten on every bind so the shared click listener can tell which item a recycled row
		 * currently shows.
		 */
		public int position;
	}

	private class VehiclesAdapter extends BaseAdapter {
		private final DataStructure structure = playerMgr.getDataStructure();
		/**
		 * A copy of the map's values taken when the adapter is created; it is also the list handed
		 * to the header controller.
		 */
		private final List<Vehicle> vehicles = new ArrayList<Vehicle>(structure.stats.vehicles.values());
		/**
		 * Kept so a clicked vehicle can be turned back into its map key for the detail screen.
		 */
		private final Map<String, Vehicle> vehicleMap = structure.stats.vehicles;
		private final HeaderController<Vehicle> headerMgr;
		private final View.OnClickListener clickListener;

		public VehiclesAdapter() {
			headerMgr = createHeaderManager();
			clickListener = createOnClickListener();
		}

		public void updateData() {
			headerMgr.updateSorting();
			notifyDataSetChanged();
		}

		public void cleanUp() {
			headerMgr.dismissListeners();
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.vehicle_item, null);

				holder = new ViewHolder();
				holder.nameView = (TextView)v.findViewById(R.id.lblVehicleName);
				holder.killsView = (TextView)v.findViewById( R.id.lblVehicleKills);
				holder.killsMinView = (TextView)v.findViewById(R.id.lblVehicleKillMin);
				holder.timeView = (TextView)v.findViewById(R.id.lblVehicleTime);
				holder.imageView = (ImageView)v.findViewById(R.id.imgVehicle);

				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}


			final Vehicle vehicle = getItem(position);
			holder.position = position;

			holder.nameView.setText(vehicle.name);
			// Kills per minute are formatted with two decimals in the default locale, so 1.237
			// shows as 1.24.
			holder.killsMinView.setText(String.format("%.2f", vehicle.getKillsMinute(player)));
			holder.killsView.setText(Long.toString(vehicle.getKills(player)));
			holder.timeView.setText(Misc.getTimeString(vehicle.getTime(player)));

			// Clearing first keeps a recycled row from showing the previous vehicle's picture; the
			// tag then names the image this view expects.
			holder.imageView.setImageDrawable(null);
			holder.imageView.setTag(null);
			if (vehicle.img != null) {
				holder.imageView.setTag(vehicle.img);
				imgMgr.displayImage(new ImageRef.NormalImageRef(vehicle.img, holder.imageView, getActivity()));
			}

			// One listener instance serves every row and relies on the ViewHolder tag set above to
			// identify the tapped row.
			v.setOnClickListener(clickListener);

			return v;
		}

		private View.OnClickListener createOnClickListener() {
			return new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewHolder holder = (ViewHolder) v.getTag();
					// holder.position was written by the latest getView for this row, so it
					// matches the vehicle on screen even after recycling.
					final Vehicle vehicle = getItem(holder.position);

					Intent intent = new Intent(VehiclesTab.this.getActivity(), VehicleDetailActivity.class);
					// The extra carries the map key found by searching vehicleMap for this
					// vehicle, not the vehicle's display name.
					intent.putExtra("vehicle_name", Misc.getKeyForValue(vehicleMap, vehicle));
					VehiclesTab.this.getActivity().startActivity(intent);
				}
			};
		}

		@Override
		public int getCount() {
			// Reports zero rows while no player is set, since each row needs the player to compute
			// its figures.
			return player == null ? 0 : vehicles.size();
		}

		@Override
		public Vehicle getItem(int position) {
			return vehicles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private HeaderController<Vehicle> createHeaderManager() {
			Activity activity = VehiclesTab.this.getActivity();
			TextView vehicleView = (TextView)activity.findViewById(R.id.lblHeaderVehicle);
			TextView killsView = (TextView)activity.findViewById(R.id.lblHeaderVehiclesKills);
			TextView killMinView = (TextView)activity.findViewById(R.id.lblHeaderVehiclesKillMin);
			TextView timeView = (TextView)activity.findViewById(R.id.lblHeaderVehiclesTime);

			Comparator<Vehicle> incVehicle = new Comparator<Vehicle>() {
				@Override
				public int compare(Vehicle w1, Vehicle w2) {
					// Case-insensitive name order, so "Tank" and "tank" compare as equal.
					return w1.name.compareToIgnoreCase(w2.name);
				}
			};

			Comparator<Vehicle> incKills = new Comparator<Vehicle>() {
				@Override
				public int compare(Vehicle w1, Vehicle w2) {
					// Kills, kills per minute and time are computed for the player field at
					// comparison time, so a re-sort after a player change uses the new player's
					// figures.
					return Misc.compareLong(w1.getKills(player), w2.getKills(player));
				}
			};

			Comparator<Vehicle> incKillsmin = new Comparator<Vehicle>() {
				@Override
				public int compare(Vehicle w1, Vehicle w2) {
					return Double.compare(w1.getKillsMinute(player), w2.getKillsMinute(player));
				}
			};

			Comparator<Vehicle> incTime = new Comparator<Vehicle>() {
				@Override
				public int compare(Vehicle w1, Vehicle w2) {
					return Double.compare(w1.getTime(player), w2.getTime(player));
				}
			};

			HeaderController.Header<Vehicle> killHeader = new HeaderController.Header<Vehicle>(killsView, incKills);
			HeaderController.Header<Vehicle> vehicleHeader = new HeaderController.Header<Vehicle>(vehicleView, incVehicle);
			HeaderController.Header<Vehicle> killsMinHeader = new HeaderController.Header<Vehicle>(killMinView, incKillsmin);
			HeaderController.Header<Vehicle> timeHeader = new HeaderController.Header<Vehicle>(timeView, incTime);

			ArrayList<HeaderController.Header<Vehicle>> headers = new ArrayList<HeaderController.Header<Vehicle>>();
			headers.add(killHeader);
			headers.add(vehicleHeader);
			headers.add(killsMinHeader);
			headers.add(timeHeader);
			// Kills is the initial sort column, starting in the DECREASING state, and the list
			// passed is the same vehicles list the adapter reads from.
			return new HeaderController<Vehicle>(headers, vehicles, killHeader, HeaderController.HeaderState.DECREASING, this);
		}
	}
}
