// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a popup shown at the bottom of the
// screen, as wide as the screen unless getPopupWidth() says otherwise.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class BottomPopupView extends BasePopupView {

    /**
     * XPopup's bottom popup slides up and, while drag is enabled, can be dragged down to close;
     * here it only appears at the bottom and never drags.
     */
    public BottomPopupView(Context context) {
        super(context, Gravity.BOTTOM);
    }
}
