/*
 * Shows one weapon's statistics, service star progress and unlock list for the current player.
 * onCreate puts a header above a ListView backed by UnlockListAdapter. onStart reads the weapon
 * name from the launching Intent, and updateData fills the header through ViewUpdater and gives
 * the weapon's unlocks to the adapter. The adapter filters and sorts them and shows or hides the
 * unlocks label to match. The header and the rows read progress through the player field set in
 * onStart, and AdsSwitcher receives the lifecycle callbacks.
 */
package com.eldezo.bf3stats2.activities;

import android.app.Activity;
import android.content.Context;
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
import com.eldezo.bf3statsfetch.entities.raw.Weapon;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataStructure;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class WeaponDetailActivity extends Activity {

    /**
     * Taken when the activity object is constructed, before onCreate; updateData looks weapons up
     * in it by name.
     */
    private final DataStructure dataStructure = App.getInstance().getPlayerManager().getDataStructure();
    private final ImageManager imgMgr = App.getInstance().getImageManager();

    private ListView listView;
    private View unlockLabel;
    private UnlockListAdapter adapter;
    /**
     * Set in onStart; while it is null, updateData leaves every view as inflated.
     */
    private Player player;
    private ViewUpdater viewUpdater;
    private AdsSwitcher adsSwitcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewUpdater = new ViewUpdater(this);
        setContentView(R.layout.weapon_details);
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

    private void addListView() {
        adapter = new UnlockListAdapter();
        listView = (ListView) findViewById(R.id.lstWeaponUnlocks);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated against the list for its layout params but not attached; addHeaderView attaches
        // it so the scores scroll with the rows.
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.weapon_details_header, listView, false);
        unlockLabel = header.findViewById(R.id.lblUnlocks);

        // The header is added before setAdapter, which older Android versions require.
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-read on every start, so a change of current player made while this activity was
        // stopped shows up on return.
        player = App.getInstance().getPlayerManager().getCurrentPlayer();
        String weaponName = getIntent().getStringExtra("weapon_name");

        updateData(weaponName);
        adsSwitcher.onStart();
    }

    @Override
    protected void onDestroy() {
        viewUpdater.clearCache();
        adsSwitcher.onDestroy();
        super.onDestroy();
    }

    private void updateData(String weaponName) {
        if (player != null) {
            // The name from the Intent must be a key in stats.weapons, because the result is used
            // without a null check.
            Weapon weapon = dataStructure.stats.weapons.get(weaponName);
            updateScores(weapon);
            // The weapon's own list is passed, so filtering and sorting change the list held in
            // the shared data structure.
            adapter.updateUnlocks(weapon.unlocks);
        }
    }

    private void updateScores(Weapon weapon) {
        viewUpdater.updateTextView(R.id.lblWeaponName, weapon.name);
        viewUpdater.updateTextViewInteger(R.id.details_weapon_kills, weapon.getKills(player));
        // Two decimals in the default locale, e.g. 2.345 shows as 2.35.
        viewUpdater.updateTextView(R.id.details_weapon_killsmin, String.format("%.2f", weapon.getKillsMin(player)));
        viewUpdater.updateTextViewPercent(R.id.details_weapon_accuracy, weapon.getAccuracy(player));
        viewUpdater.updateTextViewInteger(R.id.details_weapon_headshots, weapon.getHeadshots(player));
        viewUpdater.updateTextViewInteger(R.id.details_weapon_hits, weapon.getHits(player));
        viewUpdater.updateTextViewInteger(R.id.details_weapon_shots, weapon.getShots(player));
        viewUpdater.updateTextViewTime(R.id.details_weapon_time, weapon.getTime(player));

        // A weapon without a star leaves the star views as they were inflated.
        if (weapon.star != null) {
            updateServiceStar(weapon.star);
        }
    }

    private void updateServiceStar(ServiceStar star) {
        // The bar takes the fraction times 100, so 0.42 gives 42 of 100. The text shows progress
        // toward the next star only: curr 1250 with needed 500 reads 250 / 500 followed by nname.
        viewUpdater.updateTextView(R.id.lblServiceStarCount, "x" + star.getCount(player));
        viewUpdater.updateProgressBar(R.id.pgrServiceStar, (int) (star.getPercentCompleted(player) * 100), 100L);
        viewUpdater.updateTextViewPercent(R.id.lblServiceStarPercent, star.getPercentCompleted(player));
        viewUpdater.updateTextView(R.id.lblServiceStarProgress, String.format("%d / %d %s", star.getCurr(player) % star.needed, star.needed, star.nname));
    }

    private class UnlockListAdapter extends BaseAdapter {

        private List<Unlock> unlocks = new ArrayList<Unlock>();

        /**
         * this.unlocks is assigned before prepareUnlocks, but both names refer to the same list,
         * so the adapter ends up with the filtered, sorted contents. The label check runs after
         * filtering, so a weapon whose unlocks all have needed 0 also hides the label.
         */
        public void updateUnlocks(List<Unlock> unlocks) {
            this.unlocks = unlocks;
            prepareUnlocks(unlocks);
            notifyDataSetChanged();

            if (unlocks.isEmpty()) {
                unlockLabel.setVisibility(View.GONE);
            } else {
                unlockLabel.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Removes unlocks with needed 0 through the iterator, then sorts ascending by needed; e.g.
         * 300, 0, 50 becomes 50, 300.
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
         * The row position serves as the id; ids change when the list is replaced.
         */
        public long getItemId(int pos) {
            return pos;
        }

        /**
         * Reuses convertView and its ViewHolder tag when one is given, so child lookups happen
         * only for newly inflated rows.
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
            // The fraction is scaled to one decimal, e.g. 0.875 shows as 87.5 %.
            holder.percentageView.setText(String.format("%.1f %%", 100 * unlock.getPercentCompleted(player)));
            holder.progressTextView.setText(unlock.getProgressText(player));
            holder.progressView.setMax(100);
            holder.progressView.setProgress((int) (unlock.getPercentCompleted(player) * 100));
            // Cleared first so a recycled row shows no stale picture; the load is started only
            // when the unlock has an img.
            holder.imageView.setImageDrawable(null);
            holder.imageView.setTag(null);

            if (unlock.img != null) {
                holder.imageView.setTag(unlock.img);
                imgMgr.displayImage(new ImageRef.NormalImageRef(unlock.img, holder.imageView, WeaponDetailActivity.this));
            }

            return v;
        }
    }

    /**
     * Static holder with no activity reference; it caches one row's child views.
     */
    private static class ViewHolder {
        public TextView nameView;
        public TextView percentageView;
        public ProgressBar progressView;
        public TextView progressTextView;
        public ImageView imageView;

    }
}
