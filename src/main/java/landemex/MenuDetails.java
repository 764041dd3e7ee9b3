/*
 * Holds one menu category's id, name and image as plain text, with a getter and setter for each
 * and no checks.
 */
package landemex;

/**
 * One menu category from the web service.
 */
public class MenuDetails {
	String Menu_item_id;
	String Menu_item_name;
	String Menu_item_image;

	public String getMenu_item_id() {
		return Menu_item_id;
	}
	public void setMenu_item_id(String menu_item_id) {
		Menu_item_id = menu_item_id;
	}
	public String getMenu_item_name() {
		return Menu_item_name;
	}
	public void setMenu_item_name(String menu_item_name) {
		Menu_item_name = menu_item_name;
	}
	/**
	 * MenuProductListActivity sets only the name and image, so the id stays null on its rows.
	 */
	public String getMenu_item_image() {
		return Menu_item_image;
	}
	public void setMenu_item_image(String menu_item_image) {
		Menu_item_image = menu_item_image;
	}
}
