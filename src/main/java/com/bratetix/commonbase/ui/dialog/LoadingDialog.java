/*
 * Builds the dialog's view once in the constructor, as a spinner with a text beside it, and keeps
 * the text view so setMessage can change the text later.
 */
package com.bratetix.commonbase.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The wait dialog: a spinner and a text. Its layout is built in code.
 */
public class LoadingDialog extends Dialog {

    private final TextView tvMessage;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, an order Android enforces.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels, for example 32 px at density 2.0; it is used around the row
        // and between the spinner and the text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        root.addView(new ProgressBar(context));

        tvMessage = new TextView(context);
        tvMessage.setPadding(padding, 0, 0, 0);
        root.addView(tvMessage);

        setContentView(root);
        // Touches outside the dialog no longer close it, but the back key still can, because the
        // dialog stays cancelable.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }
}
