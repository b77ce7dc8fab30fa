// Stand-in for the SVProgressHUD library: a plain progress dialog.
package com.bigkoo.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {
    public enum SVProgressHUDMaskType { Black }

    private final Dialog dialog;
    private final TextView text;

    public SVProgressHUD(Context context) {
        LinearLayout box = new LinearLayout(context);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.setGravity(android.view.Gravity.CENTER_VERTICAL);
        box.addView(new ProgressBar(context));
        text = new TextView(context);
        text.setPadding(pad / 2, 0, 0, 0);
        box.addView(text);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(box);
    }

    public void show() {
        showWithStatus(null);
    }

    public void showWithStatus(String status) {
        text.setText(status);
        text.setVisibility(status == null ? View.GONE : View.VISIBLE);
        if (!dialog.isShowing()) dialog.show();
    }

    /**
     * The mask type is ignored here and the dialog keeps its default look, unlike the library,
     * where the mask type sets the background shown behind the HUD.
     */
    public void showWithProgress(String status, SVProgressHUDMaskType maskType) {
        showWithStatus(status);
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
