/*
 * Builds a rounded dark panel in code, holding an optional 50dp icon above a white centred text,
 * and shows it through a Toast with a custom view at the screen centre. Nothing is returned, so a
 * shown tip cannot be dismissed early. It lasts for Toast's short or long time.
 */
package com.garberen.kangkang.schooltribe.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 屏幕中间的图标 + 文字提示，显示一段时间后自动消失。
 * 以 Toast 承载，调用方显示后立即 finish() 页面时提示仍然可见。
 */
public class TipDialog2 {

    public static final int SHOW_TIME_SHORT = 0;
    public static final int SHOW_TIME_LONG = 1;

    /**
     * @param howLong SHOW_TIME_SHORT 或 SHOW_TIME_LONG
     * @param icon    提示图标，可为 null
     */
    public static void show(Context context, String tip, int howLong, Drawable icon) {
        // The application context keeps the toast's views from holding the calling activity.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        float density = app.getResources().getDisplayMetrics().density;

        LinearLayout layout = new LinearLayout(app);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        layout.setPadding(padding, padding, padding, padding);
        // At least 140dp wide, even for a one-word tip.
        layout.setMinimumWidth((int) (140 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(10 * density);
        layout.setBackground(bg);

        if (icon != null) {
            ImageView ivIcon = new ImageView(app);
            ivIcon.setImageDrawable(icon);
            int size = (int) (50 * density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // A 12dp gap between the icon and the text, left out along with the icon.
            lp.bottomMargin = (int) (12 * density);
            layout.addView(ivIcon, lp);
        }
        TextView tvTip = new TextView(app);
        tvTip.setText(tip);
        tvTip.setTextColor(0xFFFFFFFF);
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTip.setGravity(Gravity.CENTER);
        // Long tips wrap at 220dp, which is 660px at density 3.
        tvTip.setMaxWidth((int) (220 * density));
        layout.addView(tvTip);

        Toast toast = new Toast(app);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Any value other than SHOW_TIME_LONG, unknown numbers included, gives the short duration.
        toast.setDuration(howLong == SHOW_TIME_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
