package com.eldezo.bf3stats2.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * ViewUpdater handles updating TextViews and ProgressBars. Thanks to its
 * cache of {@code View} objects, updating a TextView widget can be as easy
 * as
 * {@code updateTextViewInteger(R.id.textView1, 567);}
 * 
 * ViewUpdater also provides formatting for integers, percentages, dates and times,
 * and provides color changing for comparisons.
 */
public class ViewUpdater {
	private final Activity context;
	/**
	 * Views are cached by id and outlive layout changes, so call clearCache after the layout is
	 * replaced.
	 */
	private final Map<Integer, View> viewCache;
	private final SimpleDateFormat dateFormat;
	
	public ViewUpdater(Activity context) {
		this.viewCache = new HashMap<>();
		this.context = context;
		// One formatter is shared by all calls, and SimpleDateFormat is not thread-safe, so use it
		// from a single thread.
		this.dateFormat = new SimpleDateFormat("HH.mm dd.MM.yyyy");
	}
	
	public void clearCache() {
		viewCache.clear();
	}
	
	/**
	 * Given a number, formats it to use space thousand separators and then
	 * updates the specified view.
	 */
	public void updateTextViewInteger(int id, long value) {
		updateTextView(id, formatInteger(value));
	}
	
	/**
	 * Given a value > 1, text color will be green and < 1 red.
	 */
	public void updateTextViewRatio(int id, double ratio) {
		// Formats with the default locale, so the decimal separator may be a comma. Exactly 1.0
		// stays light grey.
		updateTextView(id, String.format("%.2f", ratio));
		
		TextView view = findView(id);
		if (ratio > 1.0)
			view.setTextColor(Color.GREEN);
		else if (ratio < 1.0)
			view.setTextColor(Color.RED);
		else
			view.setTextColor(Color.LTGRAY);
	}
	
	public void updateTextViewPercent(int id, double percent) {
		// Expects a fraction: 0.256 shows as "25.6 %".
		updateTextView(id, String.format("%.1f %%", (100 * percent)));
	}
	
	public void updateTextViewDate(int id, Date date) {
		updateTextView(id, dateFormat.format(date));
	}
	
	public void updateTextViewTime(int id, double seconds) {
		updateTextView(id, Misc.getTimeString(seconds));
	}
	
	public void updateTextView(int id, String str) {
		TextView view = findView(id);
		view.setText(str);
	}
	
	public void updateProgressBar(int id, long value, long maxValue) {
		ProgressBar progBar = findView(id);
		// Max is set before progress because the progress is clamped to the current max. Both
		// casts truncate values beyond the int range.
		progBar.setMax((int)maxValue);
		progBar.setProgress((int)value);
	}
	
	/**
	 * Makes the player with the higher stat bolded and in white.
	 * @param playerResId1 view of player 1's stat
	 * @param playerResId2 view of player 2's stat
	 * @param comparison stat of player 1 minus stat of player 2
	 */
	public void setComparisonEffect(int playerResId1, int playerResId2, double comparison) {
		final TextView player1 = findView(playerResId1);
		final TextView player2 = findView(playerResId2);
		if (comparison > 0) {
			player1.setTextColor(Color.WHITE);
			player1.setTypeface(Typeface.DEFAULT_BOLD);
			player2.setTextColor(Color.LTGRAY);
			player2.setTypeface(Typeface.DEFAULT);
		} else if (comparison < 0) {
			player2.setTextColor(Color.WHITE);
			player2.setTypeface(Typeface.DEFAULT_BOLD);
			player1.setTextColor(Color.LTGRAY);
			player1.setTypeface(Typeface.DEFAULT);
		} else {
			player1.setTextColor(Color.WHITE);
			player1.setTypeface(Typeface.DEFAULT);
			player2.setTextColor(Color.WHITE);
			player2.setTypeface(Typeface.DEFAULT);
		}
	}
	
	@SuppressWarnings("unchecked")
	private <T extends View> T findView(int id) {
		T view;
		
		// containsKey also finds a cached null, so an id missing from the layout is looked up only
		// once and keeps returning null.
		if (viewCache.containsKey(id)) {
			view = (T)viewCache.get(id);
		} else {
			view = (T)context.findViewById(id);
			viewCache.put(id, view);
		}

		return view;
	}
	
	private static String formatInteger(long number) {
		String strNumber = Long.toString(number);
		StringBuffer buff = new StringBuffer();
		
		// j counts digits from the right, and a space goes before every third digit. For example,
		// 1234567 becomes "1 234 567" once the result is reversed and the leading space is
		// trimmed.
		for (int i = strNumber.length()-1, j = 0; i >= 0; i--, j++) {
			if (j % 3 == 0) {
				buff.append(' ');
			}
			buff.append(strNumber.charAt(i));
		}
		
		return buff.reverse().toString().trim();
	}

}
