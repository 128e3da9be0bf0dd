/*
 * List adapter that shows each stored player as a row with platform, name, rank number, rank image
 * and progress towards the next rank. updatePlayers refills it from the PlayerManager, and getView
 * binds one row, reusing inflated rows through a ViewHolder kept in the view's tag. The rank image
 * is requested from the shared ImageManager rather than loaded here.
 */
package com.eldezo.bf3stats2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldezo.bf3stats2.managers.PlayerManager;
import com.eldezo.bf3stats2.managers.img.ImageManager;
import com.eldezo.bf3stats2.managers.img.ImageRef;
import com.eldezo.bf3stats2.managers.img.ImageScaler;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.util.List;

public class RichPlayerAdapter extends ArrayAdapter<Player> {
	private final ImageManager imageMgr = App.getInstance().getImageManager();
	private final PlayerManager playerMgr = App.getInstance().getPlayerManager();
	private final Activity activity;
	
	/**
	 * Caches a row's child views so recycled rows skip the findViewById lookups.
	 */
	private static class ViewHolder {
	    public TextView playerView;
	    public TextView linkView;
	    public ProgressBar levelBar;
	    public TextView pointView;
	    public TextView levelView;
	    public ImageView levelImage;
	}
	
	public RichPlayerAdapter(Activity context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.activity = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		// A null convertView means there is no row to recycle; the holder is built once per
		// inflated row and read back from the tag afterwards.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.player_item, null);
            holder = new ViewHolder();
            holder.linkView = (TextView) v.findViewById(R.id.lblPlatform);
            holder.playerView = (TextView) v.findViewById(R.id.lblPlayerName);
            holder.levelBar = (ProgressBar) v.findViewById(R.id.pgrbLevel);
            holder.pointView = (TextView) v.findViewById(R.id.lblPointsLevel);
            holder.levelImage = (ImageView) v.findViewById(R.id.imgPlayerLevel);
            holder.levelView = (TextView) v.findViewById(R.id.lblRankNumber);
            v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		Player player = getItem(position);
		
		holder.linkView.setText(player.getPlatform().asPrettyName());
    	holder.playerView.setText(player.name);
    	
    	// Max is the points for the next rank and progress the points earned so far, both cast to
    	// int; e.g. 3000 of 11000 fills about 27% of the bar.
    	holder.levelBar.setMax((int) player.getTotalPointsToNextRank());
    	holder.levelBar.setProgress((int) player.getCurrentPointToNextRank());
    	
    	holder.pointView.setText(String.format("%d / %d", player.getCurrentPointToNextRank(), player.getTotalPointsToNextRank()));
    	
    	holder.levelView.setText("Rank " + player.stats.rank.nr);

    	// Tag the recycled view with the image it is meant to show.
    	holder.levelImage.setTag(player.stats.rank.img_medium);
    	
    	ImageRef imageRef = new ImageRef.NormalImageRef(player.stats.rank.img_medium, holder.levelImage, activity, ImageScaler.NO_SCALING);
    	imageMgr.displayImage(imageRef);
    	
		return v;
	}
	
	/**
	 * Replaces the contents with the PlayerManager's current list, then notifies so the attached
	 * list view redraws.
	 */
	public void updatePlayers() {
    	List<Player> players = playerMgr.getAllPlayers();
    	clear();
		for(Player player : players) {
			add(player);
		}
		notifyDataSetChanged();
	}
}
