// Stand-in for app-compat's MenuBuilder: the menu and the callback told of its changes.
package menu;

public class MenuModel {
	public MenuCallback callback;
}
