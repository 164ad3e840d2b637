// Stand-in for app-compat's ActionMenuPresenter: the menu, its view, and the overflow popup on show.
package app.dispatch;

import android.view.View;

import menu.MenuModel;

public class OverflowMenuPresenter {
	public MenuModel menu;
	public View menuView;
	public OverflowPopup overflowPopup;
	public Runnable postedOpenRunnable;
}
