// Stand-in for Walle (com.meituan.android.walle.WalleChannelReader): the real reader looks for a
// channel entry Walle writes into the APK's signing block. This build writes no channel, so there
// is never one to find: getChannel returns null (the caller's "no channel" case).
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        // Null here without reading the APK; Walle's reader returns the channel it finds in the
        // installed APK's signing block.
        return null;
    }
}
