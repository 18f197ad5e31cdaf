/*
 * Builds a dialog with the given theme and content view, centered in its window and sized to the
 * given pixel width and height, or wrapping its content when a value is zero or negative.
 */
package com.veldara.company.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 居中显示给定布局的对话框；width、height 为 0 时按内容大小。
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = width > 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
            // The params are written back through setAttributes so the gravity and size take
            // effect.
            window.setAttributes(params);
        }
    }
}
