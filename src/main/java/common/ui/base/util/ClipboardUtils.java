package common.ui.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.cache.download.UiUtils;

/** Plain text to the system clipboard. */
public class ClipboardUtils {

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) UiUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
