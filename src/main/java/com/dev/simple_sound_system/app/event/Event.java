/*
 * Holds one event's fields, each read and written through its own getter and setter with no checks
 * on the values. It is Serializable, so the whole object can travel as an Intent extra.
 */
package com.dev.simple_sound_system.app.event;

import java.io.Serializable;

/**
 * One event from the web service, passed to EventDetailActivity as the "event" extra.
 */
public class Event implements Serializable {
	/**
	 * Serialization compares this number on both sides; keeping it fixed lets copies written with
	 * the same fields read back.
	 */
	private static final long serialVersionUID = 1L;
	int EventId;
	String EventName;
	String Description;
	String EventVenue;
	String EventTime;
	/**
	 * Attendee and seat counts are stored as given; nothing here keeps them consistent with each
	 * other.
	 */
	int EventAttendees;
	int Seats_left;
	/**
	 * Date and time stay as text, exactly as the service sent them; nothing parses them.
	 */
	String EventDate;

	public int getEventId() {
		return EventId;
	}
	public void setEventId(int eventId) {
		EventId = eventId;
	}
	public String getEventName() {
		return EventName;
	}
	public void setEventName(String eventName) {
		EventName = eventName;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getEventVenue() {
		return EventVenue;
	}
	public void setEventVenue(String eventVenue) {
		EventVenue = eventVenue;
	}
	public String getEventTime() {
		return EventTime;
	}
	public void setEventTime(String eventTime) {
		EventTime = eventTime;
	}
	public int getEventAttendees() {
		return EventAttendees;
	}
	public void setEventAttendees(int eventAttendees) {
		EventAttendees = eventAttendees;
	}
	public int getSeats_left() {
		return Seats_left;
	}
	public void setSeats_left(int seats_left) {
		Seats_left = seats_left;
	}
	public String getEventDate() {
		return EventDate;
	}
	public void setEventDate(String eventDate) {
		EventDate = eventDate;
	}
}
