// Stand-in for app-compat's MenuBuilder.Callback: remembers the menu whose mode changed last.
package menu;

public class MenuCallback {
	public MenuModel modeChanged;

	public void onModeChange(MenuModel menu) {
		modeChanged = menu;
	}
}
