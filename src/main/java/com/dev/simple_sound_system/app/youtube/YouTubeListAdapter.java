/*
 * Backs the video list with JSON objects, one per row, and draws each row from its "title" and
 * "video_link" fields. The activity fills it through clearList() and addObject(), and each of
 * those calls notifies the list so it redraws. getView() recycles row views through a ViewHolder
 * and loads each thumbnail from an image URL built from the video id.
 */
package com.dev.simple_sound_system.app.youtube;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.simple_sound_system.app.R;
import com.dev.simple_sound_system.app.web.ImageDownloader;
import com.dev.simple_sound_system.app.web.WebService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class YouTubeListAdapter extends BaseAdapter {
	/**
	 * Static, so every adapter instance reads and writes this one list; clearList() on any
	 * instance empties it for all.
	 */
	public static ArrayList<JSONObject> array = new ArrayList<JSONObject>();
	private LayoutInflater mInflater;
	private ImageDownloader imageDownloader;
	private Context ctx;
	
	public YouTubeListAdapter(Context context) {
		mInflater = LayoutInflater.from(context); 
		imageDownloader = new ImageDownloader();
		ctx=context;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, since the JSON items carry no id that is used here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated only when there is no recycled view; its child views are cached
		// in the tag so later calls skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_you_tube, null);
			holder = new ViewHolder();
			holder.mVideoTitleTextView = (TextView) convertView.findViewById(R.id.mVideoTitleTextView);
			holder.mThumbImageView = (ImageView) convertView.findViewById(R.id.mThumbImageView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// If "title" or "video_link" is missing, the exception is only logged and a recycled row
		// keeps the text and image it showed before.
		try { 
			JSONObject jobject = array.get(position);
			String title = jobject.getString("title");
			String video_link = jobject.getString("video_link");
			String video_id="";
			// The video id is the text after "v=", stopping at the first "&" after it when there is
			// one. For example, "watch?v=abc123&t=5" gives "abc123".
			if(video_link.indexOf("&", video_link.indexOf("v=")) != -1)
			{
				video_id = video_link.substring(video_link.indexOf("v=")+2, video_link.indexOf("&", video_link.indexOf("v=")));
			}
			else
			{
				video_id = video_link.substring(video_link.indexOf("v=")+2);	
			}
		 
			// The thumbnail address is the image base URL, then the id, then "/1.jpg"; for id
			// "abc123" that is the base followed by "abc123/1.jpg".
			imageDownloader.download(WebService.YOU_TUBE_IMG_URL + video_id + "/1.jpg", holder.mThumbImageView,ctx);
			holder.mVideoTitleTextView.setText(title);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return convertView;
	}
	
	public void clearList() {
		array.clear();
		notifyDataSetChanged();
	}

	public void addObject(JSONObject object) {
		array.add(object);
		notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView mVideoTitleTextView;
		ImageView mThumbImageView;
	}

}
