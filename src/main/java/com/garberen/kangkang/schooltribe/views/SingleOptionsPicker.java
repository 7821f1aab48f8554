/*
 * Wraps a wheel-style options picker from the pickerview library so a caller can show up to three
 * linked lists of items and learn which indexes were chosen. Each constructor stores the data and
 * initial indexes, then builds the picker at once through getInstance, so show and dismiss work
 * right after construction. A choice travels from the library's select callback to the
 * OnPickerOptionsClickListener. The finish button in the custom layout triggers that by asking the
 * picker to return its data and then closing it. openOptionsPicker is a one-call helper for a
 * single list that forwards the first index to a CommonCallBack.
 */
package com.garberen.kangkang.schooltribe.views;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.interfaces.CommonCallBack;

import java.util.List;

public class SingleOptionsPicker<T> {
    private Activity activity;
    private OnPickerOptionsClickListener listener;
    private OptionsPickerView pvOptions;

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    /**
     * Initial selected index for each wheel; stays 0 unless a constructor sets it.
     */
    private int options1, options2, options3;

    public interface OnPickerOptionsClickListener {
        void onOptionsSelect(int index1, int index2, int index3, View v);
    }

    public SingleOptionsPicker(Activity activity, String date, List<T> items, OnPickerOptionsClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        boolean flag = true;
        this.options1Items = items;
        // The scan stops at the first item equal to date by clearing flag; if nothing matches,
        // options1 stays 0 and the first item is preselected. The second and third lists are never
        // assigned in this constructor, so they remain null.
        for (int i = 0; i < options1Items.size() && flag; i++) {
            if (date.equals(options1Items.get(i))) {
                options1 = i;
                flag = false;
            }
        }
        getInstance();
    }


    public SingleOptionsPicker(Activity activity, int options1, int options2, int options3,
                               List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items,
                               OnPickerOptionsClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        getInstance();
    }


    /**
     * The options1..options3 fields must already hold the wanted indexes, because setSelectOptions
     * reads them while the picker is built.
     */
    private OptionsPickerView getInstance() {
        pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null) {
                    listener.onOptionsSelect(options1, options2, options3, v);
                }
            }
        }).setDividerColor(Color.parseColor("#BBBBBB"))
                .setBgColor(Color.parseColor("#F5F5F5"))
                .setLineSpacingMultiplier(1.8f)
                .setTextColorCenter(Color.parseColor("#333333"))
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")//设置选择的单位
                .setTitleText("年级")
                .setSelectOptions(options1, options2, options3)
                .setLayoutRes(R.layout.item_picker_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the library report the current wheel positions
                                // to the select listener above, which relays them to listener;
                                // dismiss comes after so the dialog closes only once the result
                                // has been delivered.
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });
                    }
                }).build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//添加数据
        return pvOptions;
    }

    /**
     * Preselects the entry equal to "2019", or the first entry if none matches, and passes the
     * chosen row index to back only when type is 0; any other type shows the picker but reports
     * nothing.
     */
    public static void openOptionsPicker(Activity activity, List<String> schoolTimeList, int type, CommonCallBack back) {
        SingleOptionsPicker optionsPicker = new SingleOptionsPicker(activity, "2019", schoolTimeList, new SingleOptionsPicker.OnPickerOptionsClickListener() {
            @Override
            public void onOptionsSelect(int index1, int index2, int index3, View v) {
                if (type == 0) {
                    if (back != null) {
                        back.back(index1);
                    }
                }
            }
        });
        optionsPicker.show();
    }

    /**
     * 显示选择器
     */
    public void show() {
        // Skips the call while the picker is already visible, so repeated show calls do not stack.
        if (pvOptions != null && !pvOptions.isShowing()) {
            pvOptions.show();
        }
    }

    public void dismiss() {
        if (pvOptions != null && pvOptions.isShowing()) {
            pvOptions.dismiss();
        }
    }
}
