/*
 * A plain Handler subclass whose no-argument constructor binds it to the looper of the thread that
 * creates it.
 */
package com.jalsalor.niushi.aqm.ws;

import android.os.Handler;

public class CHandler extends Handler {
    
    public CHandler() {
        super();
    }

}
