/*
 * Shows one vehicle's statistics for the current player, together with its category's totals,
 * service star progress and the category's unlock list. onCreate inflates the layout and puts a
 * header with the vehicle and category scores above a ListView backed by UnlockListAdapter.
 * onStart reads the vehicle name from the launching Intent and calls updateData, which fills the
 * header through ViewUpdater and hands the category's unlocks to the adapter. The adapter filters
 * and sorts that list before the ListView asks for rows, and the header and the rows all read
 * progress through the same player field. Ad handling is forwarded to AdsSwitcher from the
 * lifecycle callbacks.
 */
package com.eldezo.bf3stats2.activities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldezo.bf3stats2.AdsSwitcher;
import com.eldezo.bf3stats2.App;
import com.eldezo.bf3stats2.R;
import com.eldezo.bf3stats2.managers.img.ImageManager;
import com.eldezo.bf3stats2.managers.img.ImageRef;
import com.eldezo.bf3stats2.utils.ViewUpdater;
import com.eldezo.bf3statsfetch.entities.raw.ServiceStar;
import com.eldezo.bf3statsfetch.entities.raw.Unlock;
import com.eldezo.bf3statsfetch.entities.raw.Vehicle;
import com.eldezo.bf3statsfetch.entities.raw.VehicleCategory;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataStructure;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class VehicleDetailActivity extends Activity {

    /**
     * Taken from the application's PlayerManager when the activity object is constructed, before
     * onCreate runs; updateData looks vehicles and categories up in it by name.
     */
    private final DataStructure dataStructure = App.getInstance().getPlayerManager().getDataStructure();
    private final ImageManager imgMgr = App.getInstance().getImageManager();

    private ListView listView;
    private View categoryScores;
    private View unlockLabel;
    private UnlockListAdapter adapter;
    /**
     * Set in onStart each time the activity becomes visible; while it is null, updateData leaves
     * every view as inflated.
     */
    private Player player;
    private ViewUpdater viewUpdater;
    private AdsSwitcher adsSwitcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewUpdater = new ViewUpdater(this);
        setContentView(R.layout.vehicle_details);
        addListView();
        adsSwitcher = new AdsSwitcher(this);
    }

    public void onStop() {
        super.onStop();
        adsSwitcher.onStop();
    }

    public void onPause() {
        super.onPause();
        adsSwitcher.onPause();
    }

    public void onResume() {
        super.onResume();
        adsSwitcher.onResume();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adsSwitcher.onConfigurationChanged();
    }

    private void addListView() {
        adapter = new UnlockListAdapter();
        listView = (ListView) findViewById(R.id.lstVehicleUnlocks);
        LayoutInflater inflater = getLayoutInflater();
        // The list is passed as parent only so the header's layout params resolve, and it is not
        // attached here (false); addHeaderView attaches it, so the scores scroll together with the
        // unlock rows.
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.vehicle_details_header, listView, false);
        categoryScores = header.findViewById(R.id.loVehicleCategoryScores);
        unlockLabel = header.findViewById(R.id.lblUnlocks);

        // The header is added before setAdapter, which older Android versions require.
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-read on every start, so a change of current player made while this activity was
        // stopped shows up when it returns.
        player = App.getInstance().getPlayerManager().getCurrentPlayer();
        String vehicleName = getIntent().getStringExtra("vehicle_name");

        updateData(vehicleName);
        adsSwitcher.onStart();
    }

    @Override
    protected void onDestroy() {
        viewUpdater.clearCache();
        adsSwitcher.onDestroy();
        super.onDestroy();
    }

    private void updateData(String vehicleName) {
        if (player != null) {
            // The name from the Intent must be a key in stats.vehicles, because the result is used
            // without a null check.
            Vehicle vehicle = dataStructure.stats.vehicles.get(vehicleName);
            updateVehicleScores(vehicle);

            // An empty category string means the vehicle has no category: the category block and
            // unlocks label are hidden and the list is emptied. Otherwise that string is the key
            // into stats.vehcats.
            if (vehicle.category.length() > 0) {
                categoryScores.setVisibility(View.VISIBLE);
                unlockLabel.setVisibility(View.VISIBLE);
                VehicleCategory category = dataStructure.stats.vehcats.get(vehicle.category);
                updateCategoryScores(category);
                // The category's own list is passed in, and the adapter filters and sorts it in
                // place, so the list held in the shared data structure changes too.
                adapter.updateUnlocks(category.unlocks);
            } else {
                categoryScores.setVisibility(View.GONE);
                unlockLabel.setVisibility(View.GONE);
                // A fresh empty list rather than null, because getCount calls size on whatever
                // list the adapter holds.
                adapter.updateUnlocks(new ArrayList<Unlock>());
            }
        }
    }

    private void updateVehicleScores(Vehicle vehicle) {
        viewUpdater.updateTextView(R.id.lblVehicleName, vehicle.name);
        viewUpdater.updateTextViewInteger(R.id.details_vehicle_kills, vehicle.getKills(player));
        // Two decimals in the default locale, e.g. 1.456 kills per minute shows as 1.46.
        viewUpdater.updateTextView(R.id.details_vehicle_killsmin, String.format("%.2f", vehicle.getKillsMinute(player)));
        viewUpdater.updateTextViewInteger(R.id.details_vehicle_destroyed, vehicle.getDestroyed(player));
        viewUpdater.updateTextViewTime(R.id.details_vehicle_time, vehicle.getTime(player));
    }

    private void updateCategoryScores(VehicleCategory category) {
        viewUpdater.updateTextView(R.id.lblVehicleCategoryName, category.name);
        viewUpdater.updateTextViewInteger(R.id.details_vehicle_cat_kills, category.getKills(player));
        viewUpdater.updateTextView(R.id.details_vehicle_cat_killsmin, String.format("%.2f", category.getKillsMinute(player)));
        viewUpdater.updateTextViewTime(R.id.details_vehicle_cat_time, category.getTime(player));
        viewUpdater.updateTextViewInteger(R.id.details_vehicle_cat_score, category.getScore(player));

        // A category without a star leaves the star views as they were inflated.
        if (category.star != null) {
            updateServiceStar(category.star);
        }
    }

    private void updateServiceStar(ServiceStar star) {
        // The percent is handled as a fraction: 0.35 fills the 100-step bar to 35. The progress
        // text shows only the remainder toward the next star, so with curr 2350 and needed 1000 it
        // reads 350 / 1000 followed by nname.
        viewUpdater.updateTextView(R.id.lblServiceStarCount, "x" + star.getCount(player));
        viewUpdater.updateProgressBar(R.id.pgrServiceStar, (int) (star.getPercentCompleted(player) * 100), 100L);
        viewUpdater.updateTextViewPercent(R.id.lblServiceStarPercent, star.getPercentCompleted(player));
        viewUpdater.updateTextView(R.id.lblServiceStarProgress, String.format("%d / %d %s", star.getCurr(player) % star.needed, star.needed, star.nname));
    }

    /**
     * Supplies the unlock rows below the header; it holds the list given to updateUnlocks and
     * reads it again on every getCount and getView call.
     */
    private class UnlockListAdapter extends BaseAdapter {

        private List<Unlock> unlocks = new ArrayList<Unlock>();

        /**
         * Filters and sorts first, then swaps in the list and notifies the ListView so it redraws
         * from the new contents.
         */
        public void updateUnlocks(List<Unlock> unlocks) {
            prepareUnlocks(unlocks);
            this.unlocks = unlocks;
            notifyDataSetChanged();
        }

        /**
         * Drops unlocks whose needed is 0, then sorts the rest ascending by needed; e.g. needed
         * 500, 0, 100 becomes 100, 500. Removal goes through the iterator, so the list passed in
         * must support remove.
         */
        private void prepareUnlocks(List<Unlock> unlocks) {
            Iterator<Unlock> iterator = unlocks.iterator();
            while (iterator.hasNext()) {
                Unlock unlock = iterator.next();
                if (unlock.needed == 0) {
                    iterator.remove();
                }
            }

            Collections.sort(unlocks, new Comparator<Unlock>() {
                public int compare(Unlock lhs, Unlock rhs) {
                    return (int) (lhs.needed - rhs.needed);
                }
            });
        }

        public int getCount() {
            return unlocks.size();
        }

        public Unlock getItem(int pos) {
            return unlocks.get(pos);
        }

        /**
         * The row position doubles as the id, so ids do not stay stable across updateUnlocks
         * calls.
         */
        public long getItemId(int pos) {
            return pos;
        }

        /**
         * Reuses convertView when one is given and keeps its child views in a ViewHolder tag, so
         * findViewById runs only when a row is first inflated.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v = convertView;

            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.unlock_item, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) v.findViewById(R.id.lblUnlockName);
                holder.percentageView = (TextView) v.findViewById(R.id.lblUnlockPercent);
                holder.progressView = (ProgressBar) v.findViewById(R.id.pgrUnlock);
                holder.progressTextView = (TextView) v.findViewById(R.id.lblUnlockProgressText);
                holder.imageView = (ImageView) v.findViewById(R.id.imgUnlock);

                v.setTag(holder);
            } else
                holder = (ViewHolder) v.getTag();

            Unlock unlock = getItem(position);
            holder.nameView.setText(unlock.name);
            // The fraction is scaled to one decimal, e.g. 0.3567 shows as 35.7 %.
            holder.percentageView.setText(String.format("%.1f %%", 100 * unlock.getPercentCompleted(player)));
            holder.progressTextView.setText(unlock.getProgressText(player));
            holder.progressView.setMax(100);
            holder.progressView.setProgress((int) (unlock.getPercentCompleted(player) * 100));
            // The image and tag are cleared first so a recycled row doesn't keep the previous
            // unlock's picture; an unlock without img shows none.
            holder.imageView.setImageDrawable(null);
            holder.imageView.setTag(null);

            if (unlock.img != null) {
                holder.imageView.setTag(unlock.img);
                imgMgr.displayImage(new ImageRef.NormalImageRef(unlock.img, holder.imageView, VehicleDetailActivity.this));
            }

            return v;
        }

    }

    /**
     * Static, so it keeps no reference to the activity; it only caches one row's child views.
     */
    private static class ViewHolder {

        public TextView nameView;
        public TextView percentageView;
        public ProgressBar progressView;
        public TextView progressTextView;
        public ImageView imageView;

    }

}
