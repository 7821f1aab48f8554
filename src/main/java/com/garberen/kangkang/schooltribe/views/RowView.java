/*
 * A form or settings row: the view inflates layout_row into itself and binds its child views, and
 * callers then set the title, right-hand text, icons and colours through the fillContentView
 * overloads. When a title contains 专业, an add icon opens a popup listing profession entries.
 * Picking one writes its name into the right-hand text and passes the bean to the registered
 * CommonCallBack. The list is read from SimpleCache under ProfessionDataKey, with the built-in
 * JSON as the fallback, and a network request then refreshes both the cache and the open popup's
 * adapter. All view fields stay null until initView has bound them, so no fill method works before
 * construction finishes.
 */
package com.garberen.kangkang.schooltribe.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.interfaces.CommonCallBack;
import com.garberen.kangkang.schooltribe.model.ApiManage;
import com.garberen.kangkang.schooltribe.ui.main.ProfessionEntry;
import com.garberen.kangkang.schooltribe.ui.main.adapter.ProfessionAdapter;
import com.garberen.kangkang.schooltribe.ui.main.bean.ProfessionBean;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.DefaultFastJsonUtil;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;
import com.garberen.kangkang.schooltribe.utils.SimpleCache;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class RowView extends LinearLayout {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.layoutMain)
    LinearLayout layoutMain;
    @BindView(R.id.iv_right_icon_add)
    ImageView iv_right_icon_add;

    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_left_title2)
    TextView tv_left_title2;
    @BindView(R.id.iv_right_icon)
    ImageView ivRightIcon;
    @BindView(R.id.tv_right_content)
    TextView tvRightContent;
    /**
     * Bound as a plain TextView, so only its text and hint are touched. The hint is set by the
     * five- and six-argument fill methods.
     */
    @BindView(R.id.et_right_content)
    TextView etRightContent;
    /**
     * Receives the ProfessionBean picked in the popup. If no callback is set, a pick only changes
     * the row's text.
     */
    public void setCommonCallBack(CommonCallBack commonCallBack) {
        this.commonCallBack = commonCallBack;
    }

    CommonCallBack commonCallBack;

    public RowView(Context context) {
        super(context);
        initView();
    }

    public RowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this as the root attaches layout_row's children directly to this
     * LinearLayout. Binding must come after the inflate, because the bound ids exist only in that
     * layout. Every constructor routes through here.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_row, this);
        ButterKnife.bind(this);
    }

    /**
     * Sets only the icon and the title, and leaves the right-hand views untouched.
     */
    public void fillContentView(int ivIconResId, String leftTitle) {
        ivIcon.setImageResource(ivIconResId);
        tvLeftTitle.setText(leftTitle);
    }

    /**
     * Fills all four parts without changing any visibility, so the right text and icon appear only
     * if the layout already shows them.
     */
    public void fillContentView(int ivIconResId, String leftTitle, String rightContent, int rightIcon) {
        ivIcon.setImageResource(ivIconResId);
        tvLeftTitle.setText(leftTitle);
        tvRightContent.setText(rightContent);
        ivRightIcon.setImageResource(rightIcon);
    }

    /**
     * Hides the left icon and forces the right text visible, giving a text-only row.
     */
    public void fillContentView(String leftTitle, String rightContent) {
        ivIcon.setVisibility(View.GONE);
        tvLeftTitle.setText(leftTitle);
        tvRightContent.setVisibility(View.VISIBLE);
        tvRightContent.setText(rightContent);
    }

    /**
     * Unlike its neighbours, this overload leaves the left icon's visibility as it is and colours
     * both texts.
     */
    public void fillContentView(String leftTitle, int left_color, String rightContent, int right_color) {
        tvLeftTitle.setTextColor(left_color);
        tvLeftTitle.setText(leftTitle);
        tvRightContent.setVisibility(View.VISIBLE);
        tvRightContent.setTextColor(right_color);
        tvRightContent.setText(rightContent);
    }

    /**
     * Same as the two-string form, plus a colour for the right text.
     */
    public void fillContentView(String leftTitle, String rightContent, int right_color) {
        ivIcon.setVisibility(View.GONE);
        tvLeftTitle.setText(leftTitle);
        tvRightContent.setVisibility(View.VISIBLE);
        tvRightContent.setTextColor(right_color);
        tvRightContent.setText(rightContent);
    }

    /**
     * Field-style row: an optional second title and an optional hint, with the icon and colour
     * behaviour chosen by words inside leftTitle. leftTitle must not be null, because contains is
     * called on it.
     */
    public void fillContentView(String leftTitle, String leftTitle2, String rightContent, int right_color, String hint) {
        ivIcon.setVisibility(View.GONE);
        tvLeftTitle.setText(leftTitle);
        // An empty or null leftTitle2 hides the secondary title, so an earlier value cannot stay
        // visible.
        if (!TextUtils.isEmpty(leftTitle2)) {
            tv_left_title2.setText(leftTitle2);
            tv_left_title2.setVisibility(View.VISIBLE);
        } else {
            tv_left_title2.setVisibility(View.GONE);
        }
        // An empty hint keeps any hint set earlier rather than clearing it.
        if (!TextUtils.isEmpty(hint)) {
            etRightContent.setHint(hint);
        }
        // Titles containing 专业 swap the right arrow for the add icon. Its popup drops down under
        // the icon, because the location argument is null.
        if (leftTitle.contains("专业")) {
            ivRightIcon.setVisibility(View.GONE);
            iv_right_icon_add.setVisibility(View.VISIBLE);
            iv_right_icon_add.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    showAnimation(iv_right_icon_add,null);
                }
            });

        }

        // Titles with 手机号码, 学校 or 年级 keep the caller's colour and lose the right icon. Every other
        // title, 专业 included, is forced to black and right_color is ignored.
        if (leftTitle.contains("手机号码") || leftTitle.contains("学校") || leftTitle.contains("年级")) {
            tvRightContent.setTextColor(right_color);
            ivRightIcon.setVisibility(View.GONE);
        } else {
            tvRightContent.setTextColor(Color.parseColor("#000000"));
        }
        tvRightContent.setVisibility(View.VISIBLE);
        tvRightContent.setText(rightContent);
    }


    /**
     * Variant that also receives an outer view for placing the popup. Here only 专业 rows are forced
     * to black, all other titles take right_color, and no title hides the right icon.
     */
    public void fillContentViewParent(String leftTitle, String leftTitle2, String rightContent, int right_color, String hint, View parent) {
        ivIcon.setVisibility(View.GONE);
        tvLeftTitle.setText(leftTitle);
        if (!TextUtils.isEmpty(leftTitle2)) {
            tv_left_title2.setText(leftTitle2);
            tv_left_title2.setVisibility(View.VISIBLE);
        } else {
            tv_left_title2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(hint)) {
            etRightContent.setHint(hint);
        }
        if (leftTitle.contains("专业")) {
            ivRightIcon.setVisibility(View.GONE);
            iv_right_icon_add.setVisibility(View.VISIBLE);
            iv_right_icon_add.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Passing the outer view as location makes showAnimation call showAtLocation
                    // with right gravity instead of dropping down under the icon.
                    showAnimation(iv_right_icon_add,parent);
                }
            });
            tvRightContent.setTextColor(Color.parseColor("#000000"));

        } else {
            tvRightContent.setTextColor(right_color);
        }

        tvRightContent.setVisibility(View.VISIBLE);
        tvRightContent.setText(rightContent);
    }

    /**
     * Changes only the right text and its colour, leaving visibility and the title as they are.
     */
    public void fillRightContentView(String rightContent, int right_color) {
        tvRightContent.setTextColor(right_color);
        tvRightContent.setText(rightContent);
    }


    /**
     * Cache key under which the last server response with a non-empty list is stored and read
     * back.
     */
    public final String ProfessionDataKey = "ProfessionDataKey";

    // 缓存中没有专业数据时使用的默认列表
    String json = "{\n" +
            "\t\"status\": \"1\",\n" +
            "\t\"data\": [{\n" +
            "\t\t\"name\": \"语言\",\n" +
            "\t\t\"type\": \"1\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"美术\",\n" +
            "\t\t\"type\": \"2\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"音乐\",\n" +
            "\t\t\"type\": \"3\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"舞蹈 \",\n" +
            "\t\t\"type\": \"4\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"表演\",\n" +
            "\t\t\"type\": \"5\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"体育\",\n" +
            "\t\t\"type\": \"6\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"航空\",\n" +
            "\t\t\"type\": \"7\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"IT\",\n" +
            "\t\t\"type\": \"8\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"法律\",\n" +
            "\t\t\"type\": \"9\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"新闻 \",\n" +
            "\t\t\"type\": \"10\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"金融\",\n" +
            "\t\t\"type\": \"11\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"营销\",\n" +
            "\t\t\"type\": \"12\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"企管\",\n" +
            "\t\t\"type\": \"13\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"会计\",\n" +
            "\t\t\"type\": \"14\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"物理\",\n" +
            "\t\t\"type\": \"15\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"化学\",\n" +
            "\t\t\"type\": \"16\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"医药 \",\n" +
            "\t\t\"type\": \"17\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"地理\",\n" +
            "\t\t\"type\": \"18\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"政治\",\n" +
            "\t\t\"type\": \"19\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"历史\",\n" +
            "\t\t\"type\": \"20\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"数学\",\n" +
            "\t\t\"type\": \"21\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"建筑\",\n" +
            "\t\t\"type\": \"22\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"土木\",\n" +
            "\t\t\"type\": \"23\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"水利\",\n" +
            "\t\t\"type\": \"24\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"工业\",\n" +
            "\t\t\"type\": \"25\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"环境\",\n" +
            "\t\t\"type\": \"26\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"机械 \",\n" +
            "\t\t\"type\": \"27\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"电子\",\n" +
            "\t\t\"type\": \"28\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"生物\",\n" +
            "\t\t\"type\": \"29\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"社科\",\n" +
            "\t\t\"type\": \"30\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"心理\",\n" +
            "\t\t\"type\": \"31\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"能源\",\n" +
            "\t\t\"type\": \"32\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"天文\",\n" +
            "\t\t\"type\": \"33\"\n" +
            "\t}],\n" +
            "\t\"message\": null\n" +
            "}";

    /**
     * Builds and shows the profession popup. The parent argument is the dropdown anchor. When
     * location is not null, the popup is instead placed at the right edge of location's window.
     */
    private void showAnimation(View parent,View location) {
        try {
            // Fills professionBeanList synchronously from the cache or the built-in JSON before
            // the adapter is built, and starts a network refresh that may later replace the
            // adapter's data.
            getMajor(json);
            // Casting the context to Activity throws if the row sits in a non-Activity context.
            // The catch below then skips the popup.
            LayoutInflater inflater = (LayoutInflater) ((Activity) getContext()).getLayoutInflater();//调用Activity的getLayoutInflater()
            View view = inflater.inflate(R.layout.popup_select_profession, null, false);
            // The last argument makes the popup focusable, so it takes touches and key events
            // while it is shown.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);//参数为1.View 2.宽度 3.高度 4.是否获取焦点
            popupWindow.setOutsideTouchable(true);


            CommonUtil.lsF("professionBeanList init="+professionBeanList.size());
            // A new adapter is made each time the popup opens and holds the current list object.
            // The network callback reads this field, so it updates the popup opened most recently.
            this.professionAdapter = new ProfessionAdapter(professionBeanList);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(this.professionAdapter);
            // position indexes professionBeanList. The network callback hands the adapter that
            // same list object, so the picked entry matches the one shown.
            this.professionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CommonUtil.lsF("professionBeanList before="+professionBeanList.size());
                    tvRightContent.setText(professionBeanList.get(position).name);
                    if (commonCallBack != null) {
                        commonCallBack.back(professionBeanList.get(position));
                    }

                    // Closes the popup after a pick, so each opening yields at most one selection.
                    popupWindow.dismiss();
                }
            });

            popupWindow.setBackgroundDrawable(new BitmapDrawable());//沒這句，PopupWindow会无法隐藏
            // A null location is the fillContentView path: the list drops down below the add icon.
            if(location == null) {
                popupWindow.showAsDropDown(parent);
            }else {
                popupWindow.showAtLocation(location, Gravity.RIGHT, 0, 0);

            }

        }catch (Exception e){
            // Any failure is only printed, and no popup appears.
            e.printStackTrace();
        }
    }
    PopupWindow popupWindow;
    /**
     * Starts empty and is only ever replaced whole, first from the cache or default and then from
     * the network, never appended to.
     */
    List<ProfessionBean> professionBeanList = new ArrayList<ProfessionBean>();
    ProfessionAdapter professionAdapter;

    /**
     * The lookup passes pro as the value to use when the key is absent, matching the default list.
     * Afterwards it sends ApiManage.getMajor: parseNetworkResponse stores the raw body only when
     * it has entries, and onResponse swaps the list in.
     */
    private void getMajor(String pro) {
        try {
            SimpleCache simpleCache = new SimpleCache(getContext());
            String jsonData = simpleCache.getData(ProfessionDataKey, pro);
            CommonUtil.lsf("pro jsonData="+jsonData);
            ProfessionEntry professionEntry = DefaultFastJsonUtil.parseObject(jsonData, ProfessionEntry.class);
            // A null parse result or missing or empty data leaves the list as it was.
            if (professionEntry != null) {
                if (professionEntry.getData() != null) {
                    if (professionEntry.getData().size() > 0) {
                        professionBeanList = professionEntry.getData();
                    }
                }
            }
            SimpleCallBackWithToastOnErrorAndLoading simpleCallBack = new SimpleCallBackWithToastOnErrorAndLoading<ProfessionEntry>(this) {

                @Override
                public ProfessionEntry parseNetworkResponse(Response response, int id) throws Exception {

                    String jsonData = response.body().string();
                    ProfessionEntry professionEntry = DefaultFastJsonUtil.parseObject(jsonData, ProfessionEntry.class);
                    // Null, missing or empty data returns before the cache write, so an empty
                    // reply never overwrites the stored list.
                    if (professionEntry == null) {
                        return professionEntry;
                    }
                    if (professionEntry.getData() == null) {
                        return professionEntry;
                    }
                    if (professionEntry.getData().size() == 0) {
                        return professionEntry;
                    }
                    // Stores the raw body, so the next getMajor reads the server list instead of
                    // the built-in one.
                    simpleCache.setData(ProfessionDataKey, jsonData);
                    return professionEntry;

                }

                @Override
                public void onResponse(ProfessionEntry response, int id) {
                    // Only successful, non-empty responses replace the list. Otherwise the popup
                    // keeps the cached or default entries.
                    if (EntityUtils.isRequestSuccess(response)) {

                        if (response.getData() == null) {
                            return;
                        }
                        if (response.getData().size() == 0) {
                            return;
                        }
                        CommonUtil.lsf("pro http professionBeanList="+professionBeanList.size());
                        professionBeanList = response.getData();
                        // Pushes the new list into the adapter from the latest showAnimation call,
                        // so an open popup updates in place.
                        professionAdapter.setNewData(professionBeanList);

                    }
                }
            };
            ApiManage.getMajor(simpleCallBack);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
