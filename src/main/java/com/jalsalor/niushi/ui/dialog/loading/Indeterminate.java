/*
 * Contract for loading indicators whose animation speed can be adjusted.
 */
package com.jalsalor.niushi.ui.dialog.loading;

public interface Indeterminate {

	void setAnimationSpeed(final float paramFloat);
}
