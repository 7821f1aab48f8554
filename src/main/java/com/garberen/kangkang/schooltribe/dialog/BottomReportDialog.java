/*
 * Shows a bottom sheet with a three-column grid of fixed report reasons, an other-reason view and
 * a submit view. Tapping a grid item clears every reason's checked flag, marks the tapped one and
 * redraws the grid, so at most one reason is checked at a time. The dialog sends nothing itself.
 * Taps on the other-reason and submit views go to listeners the caller sets, and the caller reads
 * the choice back through getReportReasonList, which returns the same list the grid renders.
 */
package com.garberen.kangkang.schooltribe.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BottomReportDialog extends BottomSheetDialog {

    public static final int TYPE_REPORT = 0;

    private Context context;
    private int type;

    private List<ReportBean> reportReasonList = new ArrayList<>();
    /**
     * Read at tap time, not at setup, so it can be set before or after construction; while it is
     * null, taps on the other-reason view do nothing.
     */
    private View.OnClickListener otherReasonClickListenr;

    private View reportDialogView;
    private TextView tv_other_reason;
    private View iv_submit;
    /**
     * Read at tap time like the other-reason listener; while null, a submit tap does nothing and
     * the dialog stays open.
     */
    private View.OnClickListener submitClickListenr;
    private CustomRecyclerView recyclerview;

    public void setOtherReasonClickListenr(View.OnClickListener otherReasonClickListenr) {
        this.otherReasonClickListenr = otherReasonClickListenr;
    }

    /**
     * Builds all views at once, so the setters and getReportReasonList work right after
     * construction.
     */
    public BottomReportDialog(@NonNull Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        initViews();
    }

    private void initViews() {

        reportDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_report_layout, null, false);

        recyclerview = reportDialogView.findViewById(R.id.recyclerview);
        tv_other_reason = reportDialogView.findViewById(R.id.tv_other_reason);
        iv_submit = reportDialogView.findViewById(R.id.iv_submit);


        // setContentView must come before the parent lookup that follows, since the inflated view
        // has no parent until the dialog installs it and getParent would return null; clearing
        // that container's background leaves only the layout's own drawing visible.
        setContentView(reportDialogView);

        ((View) reportDialogView.getParent()).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

        // Three columns, so the five reasons fill one full row and two cells of the next.
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // Clearing first keeps the list at exactly these five entries; each pairs a display title
        // with a string code held in data, which the caller can read from the checked bean.
        reportReasonList.clear();
        reportReasonList.add(new ReportBean("抄袭别人", "5"));
        reportReasonList.add(new ReportBean("低俗情色", "2"));
        reportReasonList.add(new ReportBean("信息违规", "3"));
        reportReasonList.add(new ReportBean("标题党", "4"));
        reportReasonList.add(new ReportBean("内容质量作假", "1"));

        // The adapter is given this same list object, so flags changed on its entries show up on
        // the next refresh.
        ReportBeanAdapter adapter = new ReportBeanAdapter(R.layout.item_report_reason, reportReasonList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Resetting before checking keeps the selection single: tapping index 0 and then
                // index 3 leaves only index 3 checked.
                resetAllModel();
                reportReasonList.get(i).setChecked(true);
                // Refreshes the whole grid rather than one item, because the previously checked
                // cell must also be redrawn as unchecked.
                recyclerview.getAdapter().notifyDataSetChanged();
            }
        });
        recyclerview.setAdapter(adapter);


        tv_other_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards the tap; it neither dismisses the dialog nor changes the checked
                // reason.
                if (otherReasonClickListenr != null) {
                    otherReasonClickListenr.onClick(v);
                }
            }
        });


        // Forwards the tap without checking that a reason is selected; the listener must inspect
        // getReportReasonList itself.
        iv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitClickListenr != null) {
                    submitClickListenr.onClick(v);
                }
            }
        });
    }

    /**
     * Clears every entry, so that after the next check exactly one is set.
     */
    private void resetAllModel() {
        for (ReportBean model : reportReasonList) {
            model.setChecked(false);
        }
    }


    /**
     * One selectable reason: a display title, an opaque data payload and a checked flag that the
     * click handler sets and the adapter renders.
     */
    public static class ReportBean {
        private boolean checked = false;
        private String title;
        private Object data;

        public ReportBean(String title) {
            this.title = title;
        }

        public ReportBean(String title, Object data) {
            this.title = title;
            this.data = data;
        }

        public ReportBean(boolean checked, String title, Object data) {
            this.checked = checked;
            this.title = title;
            this.data = data;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }


    public void setSubmitClickListenr(View.OnClickListener submitClickListenr) {
        this.submitClickListenr = submitClickListenr;
    }

    /**
     * Returns the live list, not a copy. The chosen reason is the entry whose isChecked is true,
     * and none is checked if the user tapped nothing.
     */
    public List<ReportBean> getReportReasonList() {
        return reportReasonList;
    }


    /**
     * Binds each ReportBean to one grid cell, styled by its checked flag.
     */
    public static class ReportBeanAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {
        public ReportBeanAdapter(int layoutResId, @Nullable List<ReportBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReportBean item) {
            TextView textView = helper.getView(R.id.tv_content);
            textView.setText(item.getTitle());

            // Both branches set the background and the text colour, so a reused cell never keeps
            // the style of the item it showed before.
            if (item.checked) {
                textView.setBackgroundResource(R.drawable.shape_yellow_bg);
                textView.setTextColor(Color.parseColor("#FFCC00"));
            } else {
                textView.setBackgroundResource(R.drawable.shape_gray_bg);
                textView.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }
}
