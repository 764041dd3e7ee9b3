/*
 * Holds its own event list, which addObject grows one event at a time and clearList empties; each
 * call tells the attached list view to redraw at once. getView reuses a recycled row when one is
 * given and always overwrites both of its texts, so no value from an earlier event stays on
 * screen.
 */
package com.dev.simple_sound_system.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dev.simple_sound_system.app.R;
import com.dev.simple_sound_system.app.event.Event;

import java.util.ArrayList;

/**
 * Backs the events list: each row shows the event's name and date.
 */
public class EventAdapter extends BaseAdapter {
	private ArrayList<Event> events = new ArrayList<Event>();
	private LayoutInflater mInflater;

	public EventAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public Object getItem(int position) {
		return events.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes for later rows when earlier ones are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A null parent means the inflated row's own layout parameters are not applied from
			// the list.
			convertView = mInflater.inflate(R.layout.adapter_event, null);
		}
		Event event = events.get(position);
		((TextView) convertView.findViewById(R.id.eventNameTextView)).setText(event.getEventName());
		((TextView) convertView.findViewById(R.id.eventDateTextView)).setText(event.getEventDate());
		return convertView;
	}

	/**
	 * Drops every event at once; the list view shows no rows after the redraw.
	 */
	public void clearList() {
		events.clear();
		notifyDataSetChanged();
	}

	public void addObject(Event event) {
		events.add(event);
		notifyDataSetChanged();
	}
}
