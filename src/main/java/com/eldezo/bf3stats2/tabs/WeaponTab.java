/*
 * Shows the current player's per-weapon stats with service stars in a list sortable by name,
 * kills, kills per minute and accuracy, and opens a weapon detail screen on tap. Rows come from
 * the data structure's weapon map, copied once into a list when the adapter is built. Each figure
 * is computed for the fragment's player field at bind or compare time. Therefore onPlayersChanged
 * updates that field on the UI thread before the adapter re-sorts and redraws. onDestroyView
 * unregisters the player listener and dismisses the header listeners.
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
import com.eldezo.bf3stats2.activities.WeaponDetailActivity;
import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3stats2.managers.PlayersListener;
import com.eldezo.bf3stats2.managers.img.ImageManager;
import com.eldezo.bf3stats2.managers.img.ImageRef;
import com.eldezo.bf3stats2.utils.HeaderController;
import com.eldezo.bf3stats2.utils.Misc;
import com.eldezo.bf3statsfetch.entities.raw.Weapon;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataStructure;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class WeaponTab extends Fragment implements PlayersListener {

	private final PlayerManager playerMgr = App.getInstance().getPlayerManager();
	private final ImageManager imgMgr = App.getInstance().getImageManager();
	/**
	 * Shared with the adapter and its comparators; while it is null, getCount reports no rows.
	 */
	private Player player;
	private WeaponAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.weapons, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Read before the adapter is built so getCount and the comparators see it from the start.
		player = playerMgr.getCurrentPlayer();
		adapter = new WeaponAdapter();
		ListView listView = (ListView) getActivity().findViewById(R.id.lstWeapons);
		listView.setAdapter(adapter);

		if (playerMgr.hasCurrentPlayer()) {
			// Only re-sorts and redraws; the weapon list was already filled in the adapter's
			// constructor.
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
		// Posted to the UI thread because it ends in notifyDataSetChanged. The player is stored
		// first since the comparators read it during updateSorting.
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
		public TextView accuracyView;
		public TextView serviceStarView;
		public ImageView imageView;
		/**
		 * Rewritten on every bind so the shared click listener can find the weapon a recycled row
		 * currently shows.
		 */
		public int position;
	}

	private class WeaponAdapter extends BaseAdapter {
		private final DataStructure structure = playerMgr.getDataStructure();
		/**
		 * A copy of the map's values taken when the adapter is created; it is also the list handed
		 * to the header controller.
		 */
		private final List<Weapon> weapons = new ArrayList<Weapon>(structure.stats.weapons.values());
		/**
		 * Kept so a clicked weapon can be turned back into its map key for the detail screen.
		 */
		private final Map<String, Weapon> weaponMap = structure.stats.weapons;
		private final HeaderController<Weapon> headerMgr;
		private final View.OnClickListener clickListener;

		public WeaponAdapter() {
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
			// Without a recycled row, a new one is inflated and its child views are cached once in
			// a ViewHolder tag.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.weapon_item, null);

				holder = new ViewHolder();
				holder.nameView = (TextView)v.findViewById(R.id.lblWeaponName);
				holder.killsView = (TextView)v.findViewById( R.id.lblWeaponKills);
				holder.killsMinView = (TextView)v.findViewById(R.id.lblWeaponKillMin);
				holder.accuracyView = (TextView)v.findViewById(R.id.lblWeaponAccuracy);
				holder.serviceStarView = (TextView)v.findViewById(R.id.lblServiceStar);
				holder.imageView = (ImageView)v.findViewById(R.id.imgWeapon);

				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}


			final Weapon weapon = getItem(position);

			holder.position = position;
			holder.nameView.setText(weapon.name);
			// Two decimals in the default locale, so 0.846 shows as 0.85.
			holder.killsMinView.setText(String.format("%.2f", weapon.getKillsMin(player)));
			holder.killsView.setText(Long.toString(weapon.getKills(player)));
			// Accuracy is scaled by 100 and printed with one decimal, so 0.4567 shows as "45.7 %".
			holder.accuracyView.setText(String.format("%.1f %%", 100.0 * weapon.getAccuracy(player)));
			// A weapon with no star object shows "0x"; otherwise the player's star count, for
			// example 3, shows as "3x".
			if (weapon.star != null) {
				holder.serviceStarView.setText(weapon.star.getCount(player) + "x");
			} else {
				holder.serviceStarView.setText("0x");
			}

			// Clearing first keeps a recycled row from showing the previous weapon's picture; the
			// tag then names the image this view expects.
			holder.imageView.setImageDrawable(null);
			holder.imageView.setTag(null);
			if (weapon.img != null) {
				holder.imageView.setTag(weapon.img);
				imgMgr.displayImage(new ImageRef.NormalImageRef(weapon.img, holder.imageView, getActivity()));
			}

			// One listener instance serves every row and relies on the ViewHolder tag to identify
			// the tapped row.
			v.setOnClickListener(clickListener);

			return v;
		}

		@Override
		public int getCount() {
			// Reports zero rows while no player is set, since each row needs the player to compute
			// its figures.
			return player == null ? 0 : weapons.size();
		}

		@Override
		public Weapon getItem(int position) {
			return weapons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private View.OnClickListener createOnClickListener() {
			return new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewHolder holder = (ViewHolder) v.getTag();
					// holder.position was written by the latest getView for this row, so it
					// matches the weapon on screen even after recycling.
					final Weapon weapon = getItem(holder.position);


					Intent intent = new Intent(WeaponTab.this.getActivity(), WeaponDetailActivity.class);
					// The extra carries the map key found by searching weaponMap for this weapon,
					// not its display name.
					intent.putExtra("weapon_name", Misc.getKeyForValue(weaponMap, weapon));
					WeaponTab.this.getActivity().startActivity(intent);
				}
			};
		}

		private HeaderController<Weapon> createHeaderManager() {
			Activity activity = WeaponTab.this.getActivity();
			TextView weaponView = (TextView)activity.findViewById(R.id.lblHeaderWeapon);
			TextView killsView = (TextView)activity.findViewById(R.id.lblHeaderWeaponKills);
			TextView killMinView = (TextView)activity.findViewById(R.id.lblHeaderWeaponKillMin);
			TextView accuracyView = (TextView)activity.findViewById(R.id.lblHeaderWeaponAccuracy);

			Comparator<Weapon> incWeapon = new Comparator<Weapon>() {
				@Override
				public int compare(Weapon w1, Weapon w2) {
					// Case-insensitive name order, so "M16" and "m16" compare as equal.
					return w1.name.compareToIgnoreCase(w2.name);
				}
			};

			Comparator<Weapon> incKills = new Comparator<Weapon>() {
				@Override
				public int compare(Weapon w1, Weapon w2) {
					// Kills, kills per minute and accuracy are all computed for the player field
					// at comparison time.
					return Misc.compareLong(w1.getKills(player), w2.getKills(player));
				}
			};

			Comparator<Weapon> incKillsmin = new Comparator<Weapon>() {
				@Override
				public int compare(Weapon w1, Weapon w2) {
					return Double.compare(w1.getKillsMin(player), w2.getKillsMin(player));
				}
			};

			Comparator<Weapon> incAccuracy = new Comparator<Weapon>() {
				@Override
				public int compare(Weapon w1, Weapon w2) {
					return Double.compare(w1.getAccuracy(player), w2.getAccuracy(player));
				}
			};

			HeaderController.Header<Weapon> killHeader = new HeaderController.Header<Weapon>(killsView, incKills);
			HeaderController.Header<Weapon> weaponHeader = new HeaderController.Header<Weapon>(weaponView, incWeapon);
			HeaderController.Header<Weapon> killsMinHeader = new HeaderController.Header<Weapon>(killMinView, incKillsmin);
			HeaderController.Header<Weapon> accuracyHeader = new HeaderController.Header<Weapon>(accuracyView, incAccuracy);

			ArrayList<HeaderController.Header<Weapon>> headers = new ArrayList<HeaderController.Header<Weapon>>();
			headers.add(killHeader);
			headers.add(weaponHeader);
			headers.add(killsMinHeader);
			headers.add(accuracyHeader);
			// Service stars have no header, so only these four columns can sort the list. Kills is
			// the initial column, starting in the DECREASING state.
			return new HeaderController<Weapon>(headers, weapons, killHeader, HeaderController.HeaderState.DECREASING, this);
		}
	}
}
