/*
 * Log callback; DEFAULT passes message and level to OkHttp's platform logger, ignoring the tag.
 */
package com.jalsalor.niushi.utils.net;

import okhttp3.internal.platform.Platform;

@SuppressWarnings("WeakerAccess")
public interface Logger {

    Logger DEFAULT = (level, tag, msg) -> Platform.get().log(msg, level, null);

    void log(int level, String tag, String msg);

}
