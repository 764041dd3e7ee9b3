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
		// Called for every row: the configuration is built only for the first.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		imageLoader.displayImage(url, imageView);
	}
}
