package com.eldezo.bf3stats2.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldezo.bf3stats2.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This class is designed to control the comparators of clickable headers
 * to the table with sort-enabled fields.
 * 
 * Provide the constructor with the header views (meaning: one view for each column which you can click/sort)
 * and comparators. 
 */
public class HeaderController<T> {
	
	private final BaseAdapter adapter;
	private final List<T> items;
	private final List<Header<T>> headers;
	private volatile Header<T> selectedHeader;
	private volatile HeaderState state;
	
	/**
	 * selectedHeader is the initially selected header and must not be null, since setFont and
	 * updateState read it. items is sorted in place, so the adapter must display this same list.
	 */
	public HeaderController(List<Header<T>> headers, List<T> items, Header<T> selectedHeader, HeaderState state, BaseAdapter adapter) {
		this.headers = headers;
		this.items = items;
		this.adapter = adapter;
		this.selectedHeader = selectedHeader;
		this.state = state;
		
		setFont();
		addOnclickHandlers();
	}
	
	private void setFont() {
		Typeface font = Typeface.createFromAsset(selectedHeader.textView.getContext().getAssets(), "narrow1.ttf");
		// The font is loaded once and shared by every header.
		for (Header<T> header : headers) {
			header.textView.setTypeface(font);
		}
	}
	
	/**
	 * Re-applies the current column and direction, for example after the items change. With
	 * DISABLE the order is left as it is.
	 */
	public void updateSorting() {
		updateState(selectedHeader, state);
	}
	
	public void dismissListeners() {
		for (Header<T> header : headers) {
			header.textView.setOnClickListener(null);
		}
	}
	
	private void updateState(Header<T> header, HeaderState newState) {
		// The old header is reset before the new one is styled, because both may be the same view.
		selectedHeader.textView.setTextColor(Color.WHITE);
		setHeaderArrow(selectedHeader.textView, HeaderState.DISABLE);
		
		selectedHeader = header;
		state = newState;
		// Only the colour is guarded here. The sort and the arrow below still run for DISABLE.
		if (newState != HeaderState.DISABLE)
			selectedHeader.textView.setTextColor(Color.BLACK);

		if (newState == HeaderState.DECREASING) {
			Collections.sort(items, header.decComparator);
		} else if (newState == HeaderState.INCREASING) {
			Collections.sort(items, header.incComparator);
		}
		
		setHeaderArrow(selectedHeader.textView, newState);
		adapter.notifyDataSetChanged();
	}
	
	private void setHeaderArrow(TextView textView, HeaderState state) {
		switch (state) {
		case INCREASING:
			textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_ascending, 0, 0, 0);
			break;
		case DECREASING:
			textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_descending, 0, 0, 0);
			break;
		case DISABLE:
			textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			break;
		}
	}

	private void addOnclickHandlers() {
		for (final Header<T> header : headers) {
			header.textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new column always starts DECREASING. Repeated clicks on the same column
					// alternate DECREASING and INCREASING. No click ever leads back to DISABLE.
					if (selectedHeader == header) {
						if (state == HeaderState.DISABLE) {
							updateState(header, HeaderState.DECREASING);
						} else if (state == HeaderState.DECREASING) {
							updateState(header, HeaderState.INCREASING);
						} else {
							updateState(header, HeaderState.DECREASING);
						}
					} else {
						updateState(header, HeaderState.DECREASING);
					}
				}
			});
		}
	}
	
	/**
	 * The comparator has to be ascending; the descending one is derived from it automatically.
	 */
	public static class Header<T> {
		public final TextView textView;
		public final Comparator<T> incComparator; 
		public final Comparator<T> decComparator;
		
		public Header(TextView textView, Comparator<T> comparator) {
			this.textView = textView;
			this.incComparator = comparator;
			// Derived from the ascending comparator, so scores 3, 1, 2 sort as 3, 2, 1.
			this.decComparator = Collections.reverseOrder(comparator);
		}
	}
	
	public enum HeaderState {
		INCREASING,
		DECREASING,
		DISABLE
	}
	
}
