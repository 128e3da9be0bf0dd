/*
 * Shows one list row per equipment entry of the shared data structure, with up to three labelled
 * stats read for the current player. The fragment builds the adapter in onActivityCreated and
 * registers for player changes; onDestroyView unregisters. Each change callback is moved onto the
 * UI thread, where it stores the new player and tells the adapter to redraw. The adapter's item
 * list is fixed when it is built, and the player only decides whether rows show at all and which
 * values they read. Rows reuse views through a ViewHolder, and the equipment name alone picks
 * which stats a row shows.
 */
package com.eldezo.bf3stats2.tabs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldezo.bf3stats2.App;
import com.eldezo.bf3stats2.R;
import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3stats2.managers.PlayersListener;
import com.eldezo.bf3stats2.managers.img.ImageManager;
import com.eldezo.bf3stats2.managers.img.ImageRef;
import com.eldezo.bf3stats2.managers.img.ImageScaler;
import com.eldezo.bf3stats2.utils.Misc;
import com.eldezo.bf3statsfetch.entities.raw.Equipment;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataStructure;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.util.ArrayList;
import java.util.List;

public class EquipmentsTab extends ListFragment implements PlayersListener {
    private final PlayerManager playerMgr = App.getInstance().getPlayerManager();
    /**
     * Read by getCount and setViewData on every redraw; while it is null the list shows no rows.
     */
    private volatile Player player;
    private EquipmentAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before any check, so it can still be null here; the adapter then reports zero rows
        // until a change callback sets it.
        player = playerMgr.getCurrentPlayer();

        // Create the list adapter and connect it to the list
        adapter = new EquipmentAdapter();
        // updateData only calls notifyDataSetChanged; the equipment list was already filled in the
        // adapter's constructor, so this just makes the rows read the current player's values
        // again.
        if (playerMgr.hasCurrentPlayer()) {
            adapter.updateData();
        }
        getListView().setFastScrollEnabled(true);
        // The adapter is assigned before the listener is registered below, so any later
        // onPlayersChanged call finds it non-null.
        setListAdapter(adapter);

        // Register for updates
        playerMgr.addChangeListener(this);
    }

    /**
     * Pairs with addChangeListener in onActivityCreated, so each view creation adds this listener
     * once and each teardown removes it again.
     */
    @Override
    public void onDestroyView() {
        // Unhook listener
        playerMgr.removeChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onPlayersChanged() {
        // notifyDataSetChanged and the list views must be used on the UI thread, so the update is
        // posted there; if no current player exists, the rows keep showing the previous player's
        // values.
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

    /**
     * Holds a row's eight child views so findViewById runs only when a row is first inflated; it
     * is stored in the row view's tag.
     */
    private static class ViewHolder {
        public TextView nameView;
        public TextView statNameView1;
        public TextView statNameView2;
        public TextView statNameView3;
        public TextView statValueView1;
        public TextView statValueView2;
        public TextView statValueView3;
        public ImageView imageView;
    }

    private class EquipmentAdapter extends BaseAdapter {
        private final ImageManager imgMgr = App.getInstance().getImageManager();
        private final DataStructure structure = App.getInstance().getPlayerManager().getDataStructure();
        private final List<Equipment> equipments;

        public EquipmentAdapter() {
            // Copies the map's values once, in the map's iteration order; row count and order
            // never change afterwards, and entries added to the map later are not shown.
            equipments = new ArrayList<Equipment>(structure.stats.equipment.values());
        }

        public void updateData() {
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder;

            // A null convertView means a new row: inflate it, look up its children once and attach
            // the holder; a recycled row brings its holder back through getTag.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.equipment_item, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) v.findViewById(R.id.lblEquipmentsName);
                holder.imageView = (ImageView) v.findViewById(R.id.imgEquipment);
                holder.statNameView1 = (TextView) v.findViewById(R.id.lblEquipmentN1);
                holder.statNameView2 = (TextView) v.findViewById(R.id.lblEquipmentN2);
                holder.statNameView3 = (TextView) v.findViewById(R.id.lblEquipmentN3);
                holder.statValueView1 = (TextView) v.findViewById(R.id.lblEquipmentV1);
                holder.statValueView2 = (TextView) v.findViewById(R.id.lblEquipmentV2);
                holder.statValueView3 = (TextView) v.findViewById(R.id.lblEquipmentV3);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            Equipment equipment = getItem(position);

            setViewData(equipment, holder);

            return v;
        }

        /**
         * Picks the stats by an exact, case-sensitive match on equipment.name, so name must not be
         * null. Every branch writes all six labels, using empty text for unused ones, because a
         * recycled row would otherwise keep the previous item's text. For example, "MAV" shows
         * spots and kills and leaves the third pair blank.
         */
        private void setViewData(Equipment equipment, ViewHolder holder) {
            holder.nameView.setText(equipment.name);
            if (equipment.name.equals("REPAIR TOOL")) {
                holder.statNameView1.setText(R.string.time);
                holder.statNameView2.setText(R.string.kills);
                holder.statNameView3.setText(R.string.repairs);
                // Time values go through Misc.getTimeString, and counts go through Long.toString.
                holder.statValueView1.setText(Misc.getTimeString(equipment.getTime(player)));
                holder.statValueView2.setText(Long.toString(equipment.getKills(player)));
                holder.statValueView3.setText(Long.toString(equipment.getRepairs(player)));
            } else if (equipment.name.equals("RADIO BEACON")) {
                holder.statNameView1.setText(R.string.spawns);
                holder.statNameView2.setText("");
                holder.statNameView3.setText("");
                holder.statValueView1.setText(Long.toString(equipment.getSpawns(player)));
                holder.statValueView2.setText("");
                holder.statValueView3.setText("");
            } else if (equipment.name.equals("M67 GRENADE") ||
                    equipment.name.equals("C4 EXPLOSIVES") ||
                    equipment.name.equals("M18 CLAYMORE") ||
                    equipment.name.equals("M15 AT MINE") ||
                    equipment.name.equals("M224 MORTAR")) {
                holder.statNameView1.setText(R.string.time);
                holder.statNameView2.setText(R.string.kills);
                holder.statNameView3.setText("");
                holder.statValueView1.setText(Misc.getTimeString(equipment.getTime(player)));
                holder.statValueView2.setText(Long.toString(equipment.getKills(player)));
                holder.statValueView3.setText("");
            } else if (equipment.name.equals("T-UGS")) {
                holder.statNameView1.setText(R.string.spots);
                holder.statNameView2.setText("");
                holder.statNameView3.setText("");
                holder.statValueView1.setText(Long.toString(equipment.getSpots(player)));
                holder.statValueView2.setText("");
                holder.statValueView3.setText("");
            } else if (equipment.name.equals("MAV")) {
                holder.statNameView1.setText(R.string.spots);
                holder.statNameView2.setText(R.string.kills);
                holder.statNameView3.setText("");
                holder.statValueView1.setText(Long.toString(equipment.getSpots(player)));
                holder.statValueView2.setText(Long.toString(equipment.getKills(player)));
                holder.statValueView3.setText("");
            } else if (equipment.name.equals("EOD BOT")) {
                holder.statNameView1.setText(R.string.kills);
                holder.statNameView2.setText("");
                holder.statNameView3.setText("");
                holder.statValueView1.setText(Long.toString(equipment.getKills(player)));
                holder.statValueView2.setText("");
                holder.statValueView3.setText("");

            } else if (equipment.name.equals("DEFIBRILLATOR")) {
                holder.statNameView1.setText(R.string.time);
                holder.statNameView2.setText(R.string.revives);
                holder.statNameView3.setText("");
                holder.statValueView1.setText(Misc.getTimeString(equipment.getTime(player)));
                holder.statValueView2.setText(Long.toString(equipment.getRevives(player)));
                holder.statValueView3.setText("");
            } else { // SOFLAM, and any item not named above, shows no stats
                holder.statNameView1.setText("");
                holder.statNameView2.setText("");
                holder.statNameView3.setText("");
                holder.statValueView1.setText("");
                holder.statValueView2.setText("");
                holder.statValueView3.setText("");
            }

            // Clearing the picture and tag first means a recycled row never keeps the previous
            // item's image when this item has none.
            holder.imageView.setImageDrawable(null);
            holder.imageView.setTag(null);
            if (equipment.img != null) {
                // The tag records which image this row expects before the load is requested.
                holder.imageView.setTag(equipment.img);
                imgMgr.displayImage(new ImageRef.NormalImageRef(equipment.img, holder.imageView, getActivity(), ImageScaler.BOTH));
            }
        }

        @Override
        public int getCount() {
            // Zero rows while no player is known, so getView and the stat getters never run with a
            // null player.
            return player == null ? 0 : equipments.size();
        }

        @Override
        public Equipment getItem(int position) {
            return equipments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids follow the fixed list order.
            return position;
        }
    }
}
