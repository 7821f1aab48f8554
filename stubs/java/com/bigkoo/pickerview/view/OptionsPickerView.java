// Replacement for Android-PickerView's OptionsPickerView: a bottom dialog with up to three linked NumberPicker wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

/**
 * Unlike the library's WheelView-based picker, this one uses NumberPicker wheels shown in a
 * Dialog. It never reads dividerColor or lineSpacingMultiplier from the builder, whereas the
 * library applies both.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder mOptions;
    private final Dialog mDialog;
    private final LinearLayout mRoot;
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private final TextView[] mLabels = new TextView[3];

    private List<T> mItems1;
    private List<List<T>> mItems2;
    private List<List<List<T>>> mItems3;

    public OptionsPickerView(OptionsPickerBuilder options) {
        mOptions = options;
        mRoot = new LinearLayout(options.context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setBackgroundColor(options.bgColor);
        // In the library a custom layout must also hold the wheels. Here it only replaces the top
        // bar, and the wheels are always added below it.
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, mRoot, false);
            mRoot.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            mRoot.addView(defaultTopBar());
        }
        LinearLayout wheels = new LinearLayout(options.context);
        wheels.setGravity(Gravity.CENTER);
        String[] labels = {options.label1, options.label2, options.label3};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            NumberPicker wheel = new NumberPicker(options.context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            // NumberPicker's setTextColor and setSelectionDividerHeight exist only from API 29. On
            // older devices the wheel text keeps the theme colour, and only the labels take
            // textColorCenter, unlike the library, which always colours the centre item.
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextColor(options.textColorCenter);
                wheel.setSelectionDividerHeight(dp(1));
            }
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (index < 2) {
                        refresh(index + 1);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            wheels.addView(wheel, lp);
            mWheels[i] = wheel;
            TextView label = new TextView(options.context);
            label.setText(labels[i]);
            label.setTextColor(options.textColorCenter);
            label.setVisibility(options.centerLabel && !TextUtils.isEmpty(labels[i]) ? View.VISIBLE : View.GONE);
            wheels.addView(label);
            mLabels[i] = label;
        }
        mRoot.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(options.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mRoot);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private View defaultTopBar() {
        LinearLayout bar = new LinearLayout(mOptions.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = new TextView(mOptions.context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = new TextView(mOptions.context);
        title.setText(mOptions.title);
        title.setGravity(Gravity.CENTER);
        TextView submit = new TextView(mOptions.context);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        return bar;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mOptions.context.getResources().getDisplayMetrics());
    }

    /**
     * Only linked data is supported here: the library's setNPicker, for three independent wheels,
     * has no counterpart in this class.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mItems1 = options1Items;
        mItems2 = options2Items;
        mItems3 = options3Items;
        fill(0, mItems1, mOptions.option1);
        fill(1, itemsOf(1), mOptions.option2);
        fill(2, itemsOf(2), mOptions.option3);
    }

    private List<T> itemsOf(int wheel) {
        int i1 = value(0);
        if (wheel == 1) {
            return mItems2 != null && i1 < mItems2.size() ? mItems2.get(i1) : null;
        }
        if (mItems3 == null || i1 >= mItems3.size() || mItems3.get(i1) == null) {
            return null;
        }
        int i2 = value(1);
        return i2 < mItems3.get(i1).size() ? mItems3.get(i1).get(i2) : null;
    }

    /** A wheel above changed: the wheels below show the items under the new choice. */
    private void refresh(int from) {
        for (int i = from; i < 3; i++) {
            fill(i, itemsOf(i), value(i));
        }
    }

    private void fill(int wheel, List<T> items, int selected) {
        NumberPicker picker = mWheels[wheel];
        boolean shown = items != null && !items.isEmpty();
        picker.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (!shown) {
            mLabels[wheel].setVisibility(View.GONE);
            return;
        }
        String label = wheel == 0 ? mOptions.label1 : wheel == 1 ? mOptions.label2 : mOptions.label3;
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i)) + (mOptions.centerLabel || label == null ? "" : label);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
        mLabels[wheel].setVisibility(mOptions.centerLabel && !TextUtils.isEmpty(label) ? View.VISIBLE : View.GONE);
    }

    private int value(int wheel) {
        return mWheels[wheel].getVisibility() == View.VISIBLE ? mWheels[wheel].getValue() : 0;
    }

    /** Reports the current wheel positions to the OnOptionsSelectListener. */
    public void returnData() {
        if (mOptions.selectListener != null) {
            mOptions.selectListener.onOptionsSelect(value(0), value(1), value(2), mRoot);
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
