// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the popup position that the app's
// builder chains pass. Only Bottom is used; it places attached popups, so centre and bottom popups
// ignore it.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    /**
     * XPopup's PopupPosition also has Left, Right and Top.
     */
    Bottom
}
