package com.dev.simple_sound_system.app.web;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Fetches an image into a view through the shared Universal Image Loader.
 */
public class ImageDownloader {

	public void download(String url, ImageView imageView, Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// A second init is ignored, so the loader keeps its first configuration.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		imageLoader.displayImage(url, imageView);
	}
}
