package com.dev.simple_sound_system.app.web;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client of the app's web service. Every call returns the reply body, or null when the request
 * fails. The service's address is the "webservice.url" system property, by default the stand-in
 * on this machine (stubs/webservice).
 */
public class WebService {

	public static final String IMAGE_URL = baseUrl() + "images/";
	/**
	 * Video thumbnails: this prefix, the video id, then "/1.jpg".
	 */
	public static final String YOU_TUBE_IMG_URL = IMAGE_URL + "vi/";

	static String baseUrl() {
		return System.getProperty("webservice.url", "http://127.0.0.1:8080/");
	}

	/**
	 * The modules of the app, for the home screen.
	 */
	public static String getModules(String app_id) {
		return request("modules?" + form("app_id", app_id), null);
	}

	public static String GetEvents(String app_id) {
		return request("events?" + form("app_id", app_id), null);
	}

	public static String event_gallery(String event_id) {
		return request("event_gallery?" + form("event_id", event_id), null);
	}

	/**
	 * Posts an RSVP; a reply holding "success" means it was recorded.
	 */
	public static String addAttendees(String app_id, String name, String email, String phone,
			String remarks, String event_id) {
		return request("add_attendee", form("app_id", app_id, "name", name, "email", email,
				"phone", phone, "remarks", remarks, "event_id", event_id));
	}

	public static String getYouTubeVideo(String app_id) {
		return request("youtube?" + form("app_id", app_id), null);
	}

	public static String getVideoDetails(String video_id) {
		return request("video_details?" + form("video_id", video_id), null);
	}

	public String menu_listing(String app_id) {
		return request("menu?" + form("app_id", app_id), null);
	}

	/**
	 * The products of one menu category.
	 */
	public static String menu_products(String menu_id) {
		return request("menu_products?" + form("menu_id", menu_id), null);
	}

	/**
	 * Joins names and values into URL-encoded "name=value&..." text.
	 */
	private static String form(String... names_and_values) {
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i < names_and_values.length; i += 2) {
				if (i > 0)
					sb.append('&');
				sb.append(names_and_values[i]).append('=')
						.append(URLEncoder.encode(names_and_values[i + 1], "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/**
	 * GETs the route, or POSTs the form to it when there is one.
	 */
	private static String request(String route, String post_form) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + route).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (post_form != null) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(post_form.getBytes("UTF-8"));
				out.close();
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
