/*
 * Adapts a growing list of MenuDetails rows to a list view. Each row shows the item name as bold
 * black text and an image loaded asynchronously from the menu image folder under
 * WebService.IMAGE_URL. Rows are appended through addObject or dropped through clearlist, and both
 * notify the view so it redraws. getView recycles row views through a ViewHolder tag and hands
 * image loading to the shared ImageLoader singleton, using the display options built in the
 * constructor. A static listener fades an image in only the first time its URL finishes loading.
 */
package landemex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.simple_sound_system.app.R;
import com.dev.simple_sound_system.app.web.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MenuListAdapter extends BaseAdapter
{
	Context context;
	
	/**
	 * Backing list for getCount, getItem and getView, so positions here are the positions the list
	 * view reports.
	 */
	public ArrayList<MenuDetails> Menu_item_array;
	private LayoutInflater mInflater;
	Typeface calibri;
	Bitmap bmap = null;
	DisplayImageOptions options;
	ImageLoader imageLoader ;
	/**
	 * Base URL prefix, to which getView appends each row's image name.
	 */
	StringBuilder img_sb = new StringBuilder(""+WebService.IMAGE_URL+"menu/");
	String image;

	public MenuListAdapter(Context context)
	{
		 this.context=context;
		 mInflater = LayoutInflater.from(context);
		 Menu_item_array = new ArrayList<MenuDetails>();
		 imageLoader=ImageLoader.getInstance();
		 imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		 // A placeholder drawable stands in while loading, for an empty URI and on failure, and
		 // loaded images are cached in memory and on disk.
		 options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_empty)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_empty)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).build();
	}
	
	/**
	 * Uses the caller's list directly and, unlike the other constructor, draws images with rounded
	 * corners of radius 45.
	 */
	public MenuListAdapter(Context context,ArrayList<MenuDetails> Menu_item_array)
	{

		this.context=context;
		this.Menu_item_array=Menu_item_array;
		mInflater = LayoutInflater.from(context);
		imageLoader=ImageLoader.getInstance();
		 imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		 
		 options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_empty)
			.showImageForEmptyUri(R.drawable.ic_empty)
			.showImageOnFail(R.drawable.ic_empty)
			.imageScaleType(ImageScaleType.EXACTLY)
			.cacheInMemory(true).cacheOnDisc(true)
			.considerExifParams(true).displayer(new RoundedBitmapDisplayer(45))
			.build();
	}

	@Override
	public int getCount()
	{
			return Menu_item_array.size();
	}

	@Override
	public Object getItem(int position)
	{
		return Menu_item_array.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Row ids are the positions themselves, not values taken from the data.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		final MenuDetails details=Menu_item_array.get(position);
		
		// A recycled row keeps its holder in the view tag, so the view lookups run only when a row
		// view is first inflated.
		if (convertView == null) 
		{		
			convertView = mInflater.inflate(R.layout.menu_item_view, null);
			
			holder = new ViewHolder(); 	
			holder.menu_category_name=(TextView) convertView.findViewById(R.id.menu_category_name);
			holder.menu_category_image_view=(ImageView) convertView.findViewById(R.id.menu_category_image_view);
			convertView.setTag(holder);
		}
		else 
		{
			holder=(ViewHolder) convertView.getTag();
		}
	
		image = details.getMenu_item_image();
		// Example: a row image named "soup.jpg" loads from IMAGE_URL followed by "menu/soup.jpg".
		imageLoader.displayImage(img_sb.toString()+image, holder.menu_category_image_view, options, animateFirstListener);
		
		// The name is placed inside the font markup as is, so any markup in the name is also
		// interpreted by Html.fromHtml.
		holder.menu_category_name.setText(Html.fromHtml("<font color='#000000'>"+details.getMenu_item_name()+"</font>"));
		holder.menu_category_name.setTypeface(calibri, Typeface.BOLD);
		return convertView;
	}
	
	private class ViewHolder 
	{
		TextView menu_category_name;
		ImageView menu_category_image_view;
	}
	
	public void clearlist()
	{
		Menu_item_array.clear();
		notifyDataSetChanged();
	}
	public void addObject(MenuDetails menu)
	{
		Menu_item_array.add(menu);
		notifyDataSetChanged();
	}
	
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Because the list is static, the record of shown URLs is shared by every adapter instance
		 * and lasts for the process, and the synchronized wrapper guards access from loader
		 * callbacks.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// A null bitmap is skipped, and a URL already in the list is shown without
				// animation, so scrolling back to a row does not fade it in again.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
