// Stand-in for app-compat's ActionMenuPresenter.OverflowPopup: the overflow menu's popup.
package app.dispatch;

import menu.PopupHelper;

public class OverflowPopup extends PopupHelper {
}
