/*
 * Holds one app module's name, image path, identifier, type and sort order, and lets lists of them
 * travel between activities inside an Intent through Parcelable. writeToParcel writes the fields
 * in a fixed order, readFromParcel reads them back in that same order, and CREATOR rebuilds each
 * object through the Parcel constructor.
 */
package com.dev.simple_sound_system.app;

import android.os.Parcel;
import android.os.Parcelable;

public class ModuleDetails implements Parcelable{
	String module_name;
	String module_image;
	String module_identifier;
	String module_type;
	int sort_order;
	
	public ModuleDetails(){
		
	}
	/**
	 * Called by CREATOR; the fields are filled from the parcel in the order writeToParcel wrote
	 * them.
	 */
	public ModuleDetails(Parcel in){
		readFromParcel(in);
	}
	public String getModule_name() {
		return module_name;
	}
	public void setModule_name(String module_name) {
		this.module_name = module_name;
	}
	public String getModule_image() {
		return module_image;
	}
	public void setModule_image(String module_image) {
		this.module_image = module_image;
	}
	public String getModule_identifier() {
		return module_identifier;
	}
	public void setModule_identifier(String module_identifier) {
		this.module_identifier = module_identifier;
	}
	public String getModule_type() {
		return module_type;
	}
	public void setModule_type(String module_type) {
		this.module_type = module_type;
	}
	public int getSort_order() {
		return sort_order;
	}
	public void setSort_order(int sort_order) {
		this.sort_order = sort_order;
	}
	@Override
	public int describeContents() {
		// Zero because no file descriptors are written into the parcel.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match readFromParcel exactly, since Parcel values carry no names
		// and a reordered or added field would shift every later read.
		dest.writeString(module_name);
		dest.writeString(module_image);
		dest.writeString(module_identifier);
		dest.writeString(module_type);
		dest.writeInt(sort_order);
	}
	public static final Parcelable.Creator<ModuleDetails> CREATOR = new Parcelable.Creator<ModuleDetails>() {
        public ModuleDetails createFromParcel(Parcel in) {
            return new ModuleDetails(in);
        }
 
        public ModuleDetails[] newArray(int size) {
            return new ModuleDetails[size];
        }
    };
    private void readFromParcel(Parcel in) {
    	module_name = in.readString();    	
    	module_image = in.readString();
    	module_identifier = in.readString();  
    	module_type = in.readString();  
    	sort_order = in.readInt();
    }
}
