// Stand-in for app-compat's MenuPopupHelper: a popup over an anchor view, showing or not.
package menu;

import android.view.View;

public class PopupHelper {
	public View anchorView;
	public boolean showing;

	public boolean isShowing() {
		return showing;
	}

	public void showPopup(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
		showing = true;
	}
}
