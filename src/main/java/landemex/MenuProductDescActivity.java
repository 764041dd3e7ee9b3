/*
 * Shows one menu product's title, price, description and a large image, all taken from intent
 * extras set by the screen that opens it. onCreate builds a custom action bar whose home icon
 * returns to one of three home screens, chosen by a stored preference. It then fills the views:
 * the image is sized to half the screen height and loaded through the ImageLoader singleton, the
 * price is shown with a dollar sign only when positive, and the description is rendered as HTML.
 * onStart and onStop report the screen to analytics, and Back leaves with a slide animation.
 */
package landemex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.R;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.dev.simple_sound_system.app.HomeActivity;
import com.dev.simple_sound_system.app.HomeSecondActivity;
import com.dev.simple_sound_system.app.HomeThirdActivity;
import com.dev.simple_sound_system.app.SavedPreferences;
import com.dev.simple_sound_system.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class MenuProductDescActivity extends SherlockActivity {
	
	StringBuilder img_sb=new StringBuilder(""+WebService.IMAGE_URL+"menu/");
	SavedPreferences sp;
	
	String product_price,product_desc,product_image,product_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so that the inflated layout uses it.
		setTheme(R.style.Theme_Sherlock); 
		setContentView(com.dev.simple_sound_system.app.R.layout.activity_menu_product_desc);
		
		getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(com.dev.simple_sound_system.app.R.layout.action_bar_layout);
       	
        TextView title=(TextView)findViewById(com.dev.simple_sound_system.app.R.id.mytext);
     
        ImageView home=(ImageView)findViewById(com.dev.simple_sound_system.app.R.id.home);
        // The listener reads sp only when tapped, and by then the assignment below has run in
        // onCreate.
        home.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{   
				Intent intent = null;
				// get_home_id values 1, 2 and 3 select HomeActivity, HomeSecondActivity and
				// HomeThirdActivity respectively.
				if(sp.get_home_id()==1)
				{
					intent = new Intent(getApplicationContext(),
							HomeActivity.class);
				}
				if(sp.get_home_id()==2)
				{
					intent = new Intent(getApplicationContext(),
							HomeSecondActivity.class);
				}
				if(sp.get_home_id()==3)
				{
					intent = new Intent(getApplicationContext(),
							HomeThirdActivity.class);
				}
				
				// Together these flags bring back an existing home instance and clear the
				// activities above it instead of stacking a new one, and this screen then
				// finishes.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityIfNeeded(intent, 0);
		        finish();
				
				
			}
		});
        sp = new SavedPreferences(getApplicationContext());
        
        TextView product_desc_title_text_view=(TextView)findViewById(com.dev.simple_sound_system.app.R.id.product_desc_title_text_view);
        TextView product_desc_price_text_view=(TextView)findViewById(com.dev.simple_sound_system.app.R.id.product_desc_price_text_view);
        TextView product_desc_detail_text_view=(TextView)findViewById(com.dev.simple_sound_system.app.R.id.product_desc_detail_text_view);
        
        ImageView product_desc_image=(ImageView)findViewById(com.dev.simple_sound_system.app.R.id.desc_image);
        
        
        // Price, description, image name and title all arrive as String extras, and the title
        // fills both the action bar and the body heading.
        Intent i=getIntent();
	    product_price=i.getStringExtra("product_price");
	    product_desc=i.getStringExtra("product_desc");
	    product_image=i.getStringExtra("product_image");
	    product_title=i.getStringExtra("product_title");
	    
	    title.setText(product_title);
	    
	    // RGB_565 uses fewer bytes per pixel than the default bitmap format, and EXACTLY_STRETCHED
	    // scales the image to fill the target size.
	    DisplayImageOptions options = new DisplayImageOptions.Builder()
		    .cacheOnDisc(true)
		    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		    .bitmapConfig(Bitmap.Config.RGB_565)
		    .build();
	    
	    
	    
	    
	    ImageLoader imageLoader=ImageLoader.getInstance();
	    imageLoader.loadImageSync(img_sb.toString()+product_image);
	   
	    
	    DisplayMetrics displayMetrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        // Integer arithmetic, so a 1920-pixel-tall display gives an image height of 960 pixels.
        height = height * 50 / 100;
       
    	RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,height);
    	rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	product_desc_image.setLayoutParams(rlp);
    	
	    
	    // The listener callbacks are empty, so only the options and the view's layout decide what
	    // is shown.
	    imageLoader.displayImage(img_sb.toString()+product_image, product_desc_image, options, new SimpleImageLoadingListener() {
	        @Override
	        public void onLoadingStarted(String imageUri, View view) {
	        }
	        @Override
	        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	        }
	        @Override
	        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	        }
	    });
	 
	    
	    
	    
	    product_desc_title_text_view.setText(product_title);
	    
	    // This text is replaced by whichever price branch runs below.
	    product_desc_price_text_view.setText("$ "+product_price);
	    
	    Float fPrice=Float.parseFloat(product_price);
	    // Example: "4.50" parses to 4.5 and shows as "$ 4.50" on the price background, while "0"
	    // blanks the text and uses the plain background.
	    if(fPrice>0)
	    {
	    	product_desc_price_text_view.setText("$ "+product_price);
	    	product_desc_price_text_view.setBackgroundResource(com.dev.simple_sound_system.app.R.drawable.product_desc_price_bg);
	    }
	    else
	    {
	    	product_desc_price_text_view.setText("");
	    	product_desc_price_text_view.setBackgroundResource(com.dev.simple_sound_system.app.R.drawable.product_desc_main_bg);
	    }
	    
	    // The description may carry HTML markup, which is rendered as styled text.
	    product_desc_detail_text_view.setText(Html.fromHtml(product_desc));
	   
	}
	
	@Override
	public void onStart()
	{
	  super.onStart();
	  EasyTracker.getInstance(this).activityStart(this); 
	}
	 
	@Override
	public void onStop()
	{
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this); 
	}

	@Override
	public void onBackPressed() {
		finish();
	    overridePendingTransition(com.dev.simple_sound_system.app.R.anim.slide_in_left,
	    		com.dev.simple_sound_system.app.R.anim.slide_out_right);
	}

}
