/*
 * Builds the More screen from the module list passed in the launching Intent under "core_list". It
 * skips the first four entries, splits the rest by module_type into an essentials (core) section
 * and a utilities section, sorts each by sort_order and inflates one styled row per module. Each
 * row keeps the module's identifier in a separate TextView. mylistener reads that identifier back
 * from the clicked row and maps it to the screen to open, passing the row's visible name as
 * "screenname". All row building runs in set_modules.onPreExecute on the main thread, because
 * doInBackground does no work.
 */
package com.dev.simple_sound_system.app;

import aboutus.AboutUsListActivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import calculator.CalculatorActivity;

import cameratab.CameraActivity;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.audio.record.AltAudioRecorder;
import com.dev.simple_sound_system.app.appointment.Appointment;
import com.dev.simple_sound_system.app.aroundus.AruoundUsListActivity;
import com.dev.simple_sound_system.app.checkin.CheckInListActivity;
import com.dev.simple_sound_system.app.contactus.ContactUs;
import com.dev.simple_sound_system.app.essentialNumber.EssentialNumberListActivity;
import com.dev.simple_sound_system.app.event.EventsListActivity;
import com.dev.simple_sound_system.app.facebook.Facebook;
import com.dev.simple_sound_system.app.fanwall.FanWallActivity;
import com.dev.simple_sound_system.app.feedback.Feedback;
import com.dev.simple_sound_system.app.gallery.GalleryActivity;
import com.dev.simple_sound_system.app.instagram.Instagram;
import com.dev.simple_sound_system.app.loyalty.LoyaltyRewardListActivity;
import com.dev.simple_sound_system.app.message.Message;
import com.dev.simple_sound_system.app.newsletter.NewsLetterActivity;
import com.dev.simple_sound_system.app.qr.QRListActivity;
import com.dev.simple_sound_system.app.realestate.PropertyList;
import com.dev.simple_sound_system.app.reservation.ReservationActivity;
import com.dev.simple_sound_system.app.scoreboard.ScoreBoardActivity;
import com.dev.simple_sound_system.app.splitbill.SplittBillActivity;
import com.dev.simple_sound_system.app.tellafriend.TellAFriend;
import com.dev.simple_sound_system.app.twitter.TwiterActivity;
import com.dev.simple_sound_system.app.web.WebService;
import com.dev.simple_sound_system.app.website.WebsiteListing;
import com.dev.simple_sound_system.app.youtube.YouTubeActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.handlerexploit.prime.utils.ImageManager;

import estore.EstoreCategoryListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import landemex.MenuListActivityActivity;

import note.NoteList;

import pdf.reader.PDFListActivity;

public class MoreActivity extends SherlockActivity {
LinearLayout parent_linear_layout;
LinearLayout utilities_linearlayout;
LinearLayout essentials_linearlayout;
/**
 * Expected to be set from the launching Intent before set_modules runs, since onPreExecute reads
 * its size and entries directly; it is also forwarded unchanged to PropertyList.
 */
ArrayList<ModuleDetails> core_list;
TextView essentials_textview;
SavedPreferences sp;
TextView utility;
int counter = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_listing);
		GetActionBar gab = new GetActionBar();
		gab.showActionBar(this, "More");					
        essentials_textview= ((TextView)findViewById(R.id.essential_textview));
        essentials_linearlayout = ((LinearLayout)findViewById(R.id.essentials_linearlayout));
        utilities_linearlayout = (LinearLayout)findViewById(R.id.utilities_linearlayout);
         // Read before set_modules starts, because onPreExecute splits this list into the two
         // sections.
         core_list = getIntent().getParcelableArrayListExtra("core_list");
         // execute() runs onPreExecute at once on the main thread, which is where every row is
         // built; doInBackground returns immediately.
         new set_modules().execute();
	}
	@Override
		public void onStart() {
			super.onStart();
			// Reports the start and stop of this screen to Google Analytics through EasyTracker.
			EasyTracker.getInstance(this).activityStart(this); 
		}
		@Override
		public void onStop() {
			super.onStop();
			EasyTracker.getInstance(this).activityStop(this); 
		}
	@Override
	public void onBackPressed() {
		getSupportActionBar().setBackgroundDrawable(null);
		finish();
	}
       /**
        * Click handler for a row built in set_modules. The identifier TextView holds the module
        * key, which is compared case-insensitively; for example, a row with identifier "Gallery"
        * and name "Photos" opens GalleryActivity with screenname "Photos".
        */
       public void mylistener(View v){
		  TextView tv = (TextView)v.findViewById(R.id.more_identifier_text_view);
    	   String page =  tv.getText().toString().trim();
		   // The "sss" key opens a separate installed app rather than a screen of this app: it
		   // launches that package if the package manager finds it, and otherwise opens a store
		   // page in the browser.
		   if(page.equalsIgnoreCase("sss")){
			   boolean installed = appInstalledOrNot("com.shopscanshare");
			   if(installed){
				    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.shopscanshare");
				    startActivity(LaunchIntent);
				    System.out.println("App already installed om your phone");				
				}
				else {
				    String url = "https://play.google.com/store?hl=en";
				    Intent i = new Intent(Intent.ACTION_VIEW);
				    Uri u = Uri.parse(url);
				    i.setData(u);
				    startActivity(i);
				}  
		   } else {
			   // The visible row title becomes the "screenname" extra for the opened screen.
			   TextView tv_more = (TextView)v.findViewById(R.id.moreTextView);
	    	   String page_name = tv_more.getText().toString().trim();
	    	   Intent i = null;
		// Keys are checked in order and the first equalsIgnoreCase match decides the target class.
		if(page.equalsIgnoreCase("gallery"))
			i = new Intent(this,GalleryActivity.class);
		else if(page.equalsIgnoreCase("link_website"))
			i = new Intent(this,WebsiteListing.class);
		else if(page.equalsIgnoreCase("fanwall"))
			i = new Intent(this,FanWallActivity.class);
		else if(page.equalsIgnoreCase("newsletter"))
			i = new Intent(this,NewsLetterActivity.class);
		else if(page.equalsIgnoreCase("location"))
			i = new Intent(this,AruoundUsListActivity.class);
		else if(page.equalsIgnoreCase("facebook"))
			i = new Intent(this,Facebook.class);
		else if(page.equalsIgnoreCase("score"))
			i = new Intent(this,ScoreBoardActivity.class);
		else if(page.equalsIgnoreCase("youtube"))
			i = new Intent(this,YouTubeActivity.class);
		else if(page.equalsIgnoreCase("instagram"))
			i = new Intent(this,Instagram.class);
		else if(page.equalsIgnoreCase("feedback"))
			i = new Intent(this,Feedback.class);
		else if(page.equalsIgnoreCase("messages"))
			i = new Intent(this,Message.class);
		else if(page.equalsIgnoreCase("tellFriend"))
			i = new Intent(this,TellAFriend.class);
		else if(page.equalsIgnoreCase("twitter"))
			i = new Intent(this,TwiterActivity.class);
		else if(page.equalsIgnoreCase("camera"))
			i = new Intent(this,CameraActivity.class);
		else if(page.equalsIgnoreCase("voiceRecord"))
			i = new Intent(this,AltAudioRecorder.class);
		else if(page.equalsIgnoreCase("notepad"))
			i = new Intent(this,NoteList.class);
		else if(page.equalsIgnoreCase("pdfDownload"))
			i = new Intent(this,PDFListActivity.class);
		else if(page.equalsIgnoreCase("loanCalc"))
			i = new Intent(this,CalculatorActivity.class);
		else if(page.equalsIgnoreCase("menu"))
			i = new Intent(this,MenuListActivityActivity.class);
		else if(page.equalsIgnoreCase("events"))
			i = new Intent(this,EventsListActivity.class);
		else if(page.equalsIgnoreCase("contactus"))
			i = new Intent(this,ContactUs.class);
		else if(page.equalsIgnoreCase("aboutus"))
			i = new Intent(this,AboutUsListActivity.class);	
		else if(page.equalsIgnoreCase("estore"))
			i = new Intent(this,EstoreCategoryListActivity.class);	
		else if(page.equalsIgnoreCase("checkin"))
			i = new Intent(this,CheckInListActivity.class);	
		else if(page.equalsIgnoreCase("appointment"))
			i = new Intent(this,Appointment.class);
		else if(page.equalsIgnoreCase("secretcode"))
			i = new Intent(this,LoyaltyRewardListActivity.class);
		else if(page.equalsIgnoreCase("splitBill"))
			i = new Intent(this,SplittBillActivity.class);
		else if(page.equalsIgnoreCase("reservation"))
				i = new Intent(this,ReservationActivity.class);
		else if(page.equalsIgnoreCase("qrcodeview"))
			i = new Intent(this,QRListActivity.class);
		else if(page.equalsIgnoreCase("real")){
				// Only PropertyList also gets the boolean extra and the full module list that this
				// screen received.
				i = new Intent(this,PropertyList.class);
				i.putExtra("boolean", true);
				i.putParcelableArrayListExtra("core_list",core_list);
		}
		else if(page.equalsIgnoreCase("essential")){
				i = new Intent(this,EssentialNumberListActivity.class);
		}
		// Every screen opened from this chain receives the row title under "screenname".
		i.putExtra("screenname", page_name);
		startActivity(i);			
		// slide_left is used for both the enter and the exit animation.
		overridePendingTransition(R.anim.slide_left, R.anim.slide_left);		
		   }
 	} 
	/**
	 * Despite the parameter name, this takes a package name. getPackageInfo throws
	 * NameNotFoundException when no such package is installed, and that maps to false; otherwise
	 * the result is true.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			   pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			   app_installed = true;
			}
			catch (PackageManager.NameNotFoundException e) {
			   app_installed = false;
			}
			return app_installed ;
		}
    /**
     * All of its work is in onPreExecute, so row inflation and view changes happen on the main
     * thread, where views may be touched.
     */
    private class set_modules extends AsyncTask<Void, Void,Void>{
		/**
		 * Prefix joined with each module's module_image to form the icon address.
		 */
		public final String menu_URL = WebService.IMAGE_URL;
		ArrayList<ModuleDetails> module_list_utility;
		ArrayList<ModuleDetails> module_list_core;
	    @Override
	    protected Void doInBackground(Void... params) {
		     return null;
		}
		/**
		 * The lists are created here, before execute calls onPreExecute to fill them.
		 */
		private set_modules(){
			module_list_utility = new ArrayList<ModuleDetails>();
			module_list_core = new ArrayList<ModuleDetails>();
		}
		@Override
		protected void onPreExecute() {
			// This count covers only the listed modules, after the first four entries, so the
			// essentials section shows whenever it holds at least one core row.
			int count = 0;
			for(int i = 4; i< core_list.size(); i++){
				if(core_list.get(i).getModule_type().equalsIgnoreCase("core"))
					count = count + 1;
			}
			if(count > 0){
				essentials_textview.setVisibility(View.VISIBLE);
				essentials_linearlayout.setVisibility(View.VISIBLE);
			}	
			// the first four modules are not listed here
			for(int i = 4; i< core_list.size(); i++){
				// Every module past index 3 goes to exactly one list: type "core" in any letter
				// case goes to core, anything else goes to utilities. For example, with seven
				// entries whose indices 4 to 6 have types core, link and CORE, the core list gets
				// indices 4 and 6 and the utilities list gets 5.
				if(core_list.get(i).getModule_type().equalsIgnoreCase("core"))
					module_list_core.add(core_list.get(i));
				else
					module_list_utility.add(core_list.get(i));
			}
			// Sorting after the split orders each section by sort_order on its own; sortList sorts
			// in place and returns the same list.
			module_list_utility = sortList(module_list_utility);
			module_list_core = sortList(module_list_core);
            // Appends one row per core module to essentials_linearlayout, in sorted order.
            for (int j = 0; j < module_list_core.size(); j++){            	
				View child;
				child = getLayoutInflater().inflate(R.layout.activity_more_list_items,null);
				final LinearLayout toplays = (LinearLayout)child.findViewById(R.id.toplays);		
				TextView divider = (TextView)child.findViewById(R.id.divider);		
				 LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				 // Gives a 5 px top gap between rows; setMargins takes pixels.
				 layoutParams.setMargins(0, 5, 0,0);
				 toplays.setLayoutParams(layoutParams);
				 TextView tv = (TextView)child.findViewById(R.id.moreTextView);
				 ImageView arrow =(ImageView)child.findViewById(R.id.arrow_image); 
				 // The last row of the section has no divider below it.
				 if(j == module_list_core.size()- 1){
					 divider.setVisibility(View.GONE);
				 }
				 // Rows alternate style by index: even rows get a red arrow, dark text and core_*
				 // backgrounds, and odd rows get a white arrow, white text and about_us_list_*
				 // backgrounds.
				 if(j % 2 == 0){
				 		arrow.setImageResource(R.drawable.arrow_red);
				 		tv.setTextColor(Color.parseColor("#464646"));
				 		
				 		// Within each style the background piece depends on position: single when
				 		// the section has one row, top for index 0, bottom for the last index,
				 		// middle otherwise. For three rows the backgrounds are core top, about_us
				 		// middle and core bottom.
				 		if(module_list_core.size() == 1){
							child.setBackgroundResource(R.drawable.core_single_element_bg);
						}else if(j == 0){
							child.setBackgroundResource(R.drawable.core_top_element_bg);
						}else if(j == module_list_core.size() - 1){
							child.setBackgroundResource(R.drawable.core_bottom_element_bg);
						}else{
							child.setBackgroundResource(R.drawable.core_middle_element_bg);
						}		
				} else {
					 		arrow.setImageResource(R.drawable.arrow_white);
					 		tv.setTextColor(Color.parseColor("#FFFFFF"));
					 		
					 		if(module_list_core.size() == 1){
								child.setBackgroundResource(R.drawable.about_us_list_single_bg);
							}else if(j == 0){
								child.setBackgroundResource(R.drawable.about_us_list_top_bg);
							}else if(j == module_list_core.size() - 1){
								child.setBackgroundResource(R.drawable.about_us_list_bottom_bg);
							}else{
								child.setBackgroundResource(R.drawable.about_us_list_middle_bg);
							}		
				}
				// Declared final so the image callback can set the bitmap on this row's own icon
				// view.
				final ImageView more_list_icon =(ImageView)child.findViewById(R.id.more_list_icon);
				final ImageManager imageManager = ImageManager.getInstance(MoreActivity.this);
				// The callback puts the fetched bitmap on this row's icon; the address is menu_URL
				// followed by module_image.
				imageManager.get(menu_URL+module_list_core.get(j).getModule_image(), new ImageManager.OnImageReceivedListener() {
					public void onImageReceived(String source, Bitmap bitmap) {
							more_list_icon.setImageBitmap(bitmap);
					}
				});
				TextView more_identifier_text_view = (TextView)child.findViewById(R.id.more_identifier_text_view);
				tv.setText(module_list_core.get(j).getModule_name());
				// Stores the key so that mylistener can read it back from the clicked row.
				more_identifier_text_view.setText(module_list_core.get(j).getModule_identifier());
				essentials_linearlayout.addView(child);          	                
            }
            // Builds the utilities section with the same row logic as the core loop; the
            // visibility of its container is not changed here, unlike the essentials section.
            for (int j = 0; j < module_list_utility.size(); j++){            	
				View child1;
				child1 = getLayoutInflater().inflate(R.layout.activity_more_list_items,null);
				final LinearLayout toplays = (LinearLayout)child1.findViewById(R.id.toplays);		
				TextView divider1 = (TextView)child1.findViewById(R.id.divider);	
				 LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				 layoutParams.setMargins(0, 5, 0,0);
				 toplays.setLayoutParams(layoutParams);
				 TextView tv = (TextView)child1.findViewById(R.id.moreTextView);
				 ImageView arrow =(ImageView)child1.findViewById(R.id.arrow_image); 
				 if(j == module_list_utility.size()- 1){
					 divider1.setVisibility(View.GONE);
				 }
				 if(j % 2 == 0){
				 		arrow.setImageResource(R.drawable.arrow_red);
				 		tv.setTextColor(Color.parseColor("#464646"));
				 		if(module_list_utility.size() == 1){
							child1.setBackgroundResource(R.drawable.core_single_element_bg);
						}else if(j == 0){
							child1.setBackgroundResource(R.drawable.core_top_element_bg);
						}else if(j == module_list_utility.size() - 1){
							child1.setBackgroundResource(R.drawable.core_bottom_element_bg);
						}else{
							child1.setBackgroundResource(R.drawable.core_middle_element_bg);
						}		
				} else {
					 		arrow.setImageResource(R.drawable.arrow_white);
					 		tv.setTextColor(Color.parseColor("#FFFFFF"));
					 		if(module_list_utility.size() == 1){
								child1.setBackgroundResource(R.drawable.about_us_list_single_bg);
							}else if(j == 0){
								child1.setBackgroundResource(R.drawable.about_us_list_top_bg);
							}else if(j == module_list_utility.size() - 1){
								child1.setBackgroundResource(R.drawable.about_us_list_bottom_bg);
							}else{
								child1.setBackgroundResource(R.drawable.about_us_list_middle_bg);
							}		
				}
				final ImageView more_list_icon_utility =(ImageView)child1.findViewById(R.id.more_list_icon);
				final ImageManager imageManager = ImageManager.getInstance(MoreActivity.this);
				imageManager.get(menu_URL+module_list_utility.get(j).getModule_image(), new ImageManager.OnImageReceivedListener() {
					public void onImageReceived(String source, Bitmap bitmap) {
							more_list_icon_utility.setImageBitmap(bitmap);
					}
				});
				TextView more_identifier_text_view = (TextView)child1.findViewById(R.id.more_identifier_text_view);
				tv.setText(module_list_utility.get(j).getModule_name());
				more_identifier_text_view.setText(module_list_utility.get(j).getModule_identifier());
				utilities_linearlayout.addView(child1);
        }
        }
    }
    /**
     * Sorts the given list in place, ascending by sort_order, and returns that same list object.
     * Collections.sort is stable, so modules with equal sort_order keep their input order.
     */
    private ArrayList<ModuleDetails> sortList(ArrayList<ModuleDetails> modules) {
		
		Collections.sort(modules,new SortOrderComparator());
		
		return modules;
	}
    private class SortOrderComparator implements Comparator<ModuleDetails>{
    	public int compare(ModuleDetails module1, ModuleDetails module2) {
    		Integer m1 = module1.getSort_order();
    		Integer m2 = module2.getSort_order();
    		// The sign gives the order: a sort_order of 3 against 7 yields -4, so the module with
    		// 3 comes first.
    		return m1-m2;
    	}
    }
}
