/*
 * Adapter for a single-choice dialog listing the stored players, one row per player shown as "name
 * (platform)". The player list is fetched once in the constructor, and items are PlayerId values,
 * so a chosen position maps straight to a player identifier.
 */
package com.eldezo.bf3stats2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldezo.bf3statsfetch.PlayerId;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.util.List;

	public class SimplePlayerAdapter extends BaseAdapter {
	    private final List<Player> players;
	    private final Activity activity;
	    
    	public SimplePlayerAdapter(Activity activity) {
    		this.players = App.getInstance().getPlayerManager().getAllPlayers();
    		this.activity = activity;
    	}
    	
    	@Override
    	public int getCount() {
    		return players.size();
    	}

    	@Override
    	public PlayerId getItem(int index) {
    		return players.get(index).getPlayerId();
    	}

    	@Override
    	public long getItemId(int index) {
    		// The position doubles as the id, since rows have no other stable key.
    		return index;
    	}
    	
        private class ViewHolder {
            public TextView view;
        }
    	
		@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder;
			// Inflates the platform's single-choice row and keeps its text view in a holder on the
			// tag for reuse.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            v = vi.inflate(android.R.layout.select_dialog_singlechoice, null);
	            holder = new ViewHolder();
	            holder.view = (TextView) v.findViewById(android.R.id.text1);
	            v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			PlayerId player = getItem(position);
			holder.view.setText(String.format("%s (%s)", player.getName(), player.getPlatform().asPrettyName()));

			return v;
    	}
	}
