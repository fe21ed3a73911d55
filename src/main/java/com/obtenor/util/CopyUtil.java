/*
 * Copies a string to the system clipboard as plain text labelled "text", then confirms it with a
 * toast showing the copied text; each getInstance call builds a new helper holding the application
 * context.
 */
package com.obtenor.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制文字到剪贴板
 */
public class CopyUtil {

    private final Context context;

    private CopyUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CopyUtil getInstance(Context context) {
        return new CopyUtil(context);
    }

    public void CopyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.show("已复制：" + text);
    }
}
