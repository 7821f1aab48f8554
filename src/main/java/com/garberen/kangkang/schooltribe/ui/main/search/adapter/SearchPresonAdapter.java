/*
 * Binds people from search results into item_preson rows and lets the user follow or unfollow each
 * person from the row. convert fills the texts, avatar, sex icon and divider visibility, then sets
 * the follow icon from the Friend's isAttend flag, where "1" means followed. Tapping that icon
 * checks login, then calls UserManage to cancel or add the follow. On success the callback changes
 * isAttend on the same Friend object, swaps the icon and asks the adapter to redraw the row. The
 * host view is used only to show and hide its loading state around these requests.
 */
package com.garberen.kangkang.schooltribe.ui.main.search.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.base.bean.PresonBean;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.main.search.ISearchView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GlideUtil;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.garberen.kangkang.schooltribe.utils.ToastUtil;
import com.garberen.kangkang.schooltribe.views.CustomCircleImageView;

import okhttp3.Call;
import okhttp3.Response;

public class SearchPresonAdapter extends BaseQuickAdapter<PresonBean.Friend, BaseViewHolder> {
    /**
     * Host search screen, kept so the follow callbacks can show and hide its loading indicator.
     */
    private ISearchView mISearchView;
    public SearchPresonAdapter(ISearchView ISearchView) {
        super(R.layout.item_preson);
        mISearchView = ISearchView;
    }

    /**
     * Runs for each row as it is bound, and again when notifyItemChanged is called for it, so each
     * view state is set in both branches to clear leftovers from a recycled row.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final PresonBean.Friend item) {
        CustomCircleImageView circleImageView = helper.getView(R.id.iv_avator);
        ImageView mImageView = helper.getView(R.id.iv_sex);
        View line1 = helper.getView(R.id.line1);
        View line2 = helper.getView(R.id.line2);
        helper.setText(R.id.tv_nickname, item.getNickname());
        helper.setText(R.id.textviewTick, item.getSignature());
        //加载头像
        GlideUtil.loadHeadImg(item.getHeadPic(), circleImageView);

        // Only the exact string "0" picks the boy icon; any other value, including null or empty,
        // shows the girl icon.
        if("0".equals(item.getSex())){
            mImageView.setBackgroundResource(R.drawable.ic_sex_boy);
        }else {
            mImageView.setBackgroundResource(R.drawable.ic_sex_girl);
        }

        // line1 is hidden when the school is empty, so no stray separator is left; line2 does the
        // same for the grade below.
        if(TextUtils.isEmpty(item.getSchool())){
            line1.setVisibility(View.GONE);
        } else {
            line1.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(item.getGrade())){
            line2.setVisibility(View.GONE);
        } else {
            line2.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_school,item.getSchool());
        helper.setText(R.id.textviewGrade,item.getGrade());
        helper.setText(R.id.tv_prompt,item.getMajor());


 //关注
        final ImageView followImg = helper.getView(R.id.follow_img);
        // Checking emptiness first keeps equals off a null value; null, empty or anything other
        // than "1" shows the unfollowed icon.
        if (!TextUtils.isEmpty(item.getIsAttend()) && item.getIsAttend().equals("1")) {
            followImg.setImageDrawable(SchoolTribeApp.getAppContext().getResources().getDrawable(R.drawable.icon_focused));
        } else {
            Drawable d = SchoolTribeApp.getAppContext().getResources().getDrawable(R.drawable.ico_unfocus);
            followImg.setImageDrawable(d);
        }

        // The handler reads item.getIsAttend() at tap time, so it acts on whatever the last
        // successful request stored on the Friend.
        followImg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Requires the adapter's context to be a BaseActivity; when the user is not logged
                // in, the tap goes no further here.
                if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) mContext, null)) {
                    return;
                }

                UserManage userManage = new UserManage();
                // With no follow state known, the tap is ignored, since it cannot tell whether to
                // follow or unfollow.
                if (TextUtils.isEmpty(item.getIsAttend())) {
                    return;
                }
                if (item.getIsAttend().equals("1")) {  //取消关注
                    String stuId = item.getId();
                    if (TextUtils.isEmpty(stuId)) {
                        ToastShow.showMessage("不能取消关注该同学~");
                        return;
                    }

                    // disLoading is called from onResponse and onError below.
                    mISearchView.showLoading();

                    // Unfollows by student id; on success the flag becomes "0" and the row is
                    // redrawn, otherwise only a failure toast appears and the state is kept.
                    userManage.cancelAttendUser(stuId, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {

                        @Override
                        public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                            // The body is read once as a string and parsed with the shared Gson
                            // into the BaseEntity status wrapper.
                            String json = response.body().string();
                            return GsonUtils.getGson().fromJson(json, BaseEntity.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Hides the loading shown before the request, then lets the base
                            // callback handle the error.
                            mISearchView.disLoading();
                            super.onError(call, e, id);
                        }

                        @Override
                        public void onResponse(BaseEntity response, int id) {
                            mISearchView.disLoading();
                            if (EntityUtils.isRequestSuccess(response)) {
                                Drawable d = SchoolTribeApp.getAppContext().getResources().getDrawable(R.drawable.ico_unfocus);
                                followImg.setImageDrawable(d);
                                item.setIsAttend("0");
                                ToastUtil.toastMsg("取消关注成功");
                                // Passing the item as payload rebinds just this row; the position
                                // is read at response time because the row may have moved while
                                // the request ran.
                                SearchPresonAdapter.this.notifyItemChanged(helper.getAdapterPosition(), item);
                            } else {
                                ToastUtil.toastMsg("取消关注失败");
                            }
                        }
                    });
                } else { //添加关注
                    String stuId = item.getId();
                    String stuName = item.getName();
                    // Following needs both the id and the name, because attendUser takes both.
                    if (TextUtils.isEmpty(stuId) || TextUtils.isEmpty(stuName)) {
                        ToastShow.showMessage("不能关注该同学~");
                        return;
                    }
                    // No loading here: attendUser may stop (not verified) without calling back, and
                    // the callback shows the loading itself while the request runs.

                    userManage.attendUser(stuId, stuName, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {

                        @Override
                        public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                            String json = response.body().string();
                            return GsonUtils.getGson().fromJson(json, BaseEntity.class);
                        }

                        @Override
                        public void onResponse(BaseEntity response, int id) {
                            mISearchView.disLoading();
                            if (EntityUtils.isRequestSuccess(response)) {
                                // The flag is set to "1" before the redraw so convert shows the
                                // followed icon when the row is rebound.
                                item.setIsAttend("1");
                                ToastUtil.toastMsg("关注成功");
                                followImg.setImageDrawable(SchoolTribeApp.getAppContext().getResources().getDrawable(R.drawable.icon_focused));
                                SearchPresonAdapter.this.notifyItemChanged(helper.getAdapterPosition(), item);
                            } else {
                                ToastUtil.toastMsg("关注失败");
                            }
                        }
                    });
                }
            }
        });

    }
}
