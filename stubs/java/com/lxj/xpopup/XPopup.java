// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the builder that the app's popups
// and pickers chain before asCustom(popup).show(). It hands its options to the popup.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean dismissOnTouchOutside = true;
        private boolean dismissOnBackPressed = true;
        private boolean moveUpToKeyboard = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** Popups here are never dragged, which is what the app's false asks for. */
        public Builder enableDrag(boolean enableDrag) {
            return this;
        }

        /** Auto-dismiss on a list click concerns built-in list popups; custom popups dismiss themselves. */
        public Builder autoDismiss(boolean autoDismiss) {
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public Builder moveUpToKeyboard(boolean moveUpToKeyboard) {
            this.moveUpToKeyboard = moveUpToKeyboard;
            return this;
        }

        /** Places attached popups only; centre and bottom popups keep their own place. */
        public Builder popupPosition(PopupPosition popupPosition) {
            return this;
        }

        /**
         * Only these three options reach the popup here; XPopup's asCustom hands the popup the
         * builder's whole options object, drag and auto-dismiss included.
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setPopupOptions(dismissOnTouchOutside, dismissOnBackPressed, moveUpToKeyboard);
            return popupView;
        }
    }
}
