/*
 * Shows a rotating image banner whose pages come from a banner request, and opens a web action
 * when a page is tapped. getAdvertData asks UserManage for the banner JSON and parses it into
 * PushBean items inside the network callback. It then posts each non-empty list to AdvertHandler,
 * which passes it to upDataAdvert. upDataAdvert replaces advertEntityList and rebuilds the banner
 * pages, and onItemClick later reads that same list to map a tapped position back to its item.
 * Data is requested again on every onResume, on homeRefresh and on a REFRESH_BANNER event, and
 * pages turn automatically only between onResume and onPause.
 */
package com.garberen.kangkang.schooltribe.ui.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseFragment;
import com.garberen.kangkang.schooltribe.base.bean.ActivityBean;
import com.garberen.kangkang.schooltribe.base.bean.PushBean;
import com.garberen.kangkang.schooltribe.base.bean.UserEvent;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.DefaultFastJsonUtil;
import com.garberen.kangkang.schooltribe.utils.ImageLoader;
import com.garberen.kangkang.schooltribe.utils.SimpleCache;
import com.garberen.kangkang.schooltribe.utils.WebActionUtil;
import com.garberen.kangkang.schooltribe.views.convenientbanner.ConvenientBanner;
import com.garberen.kangkang.schooltribe.views.convenientbanner.holder.CBViewHolderCreator;
import com.garberen.kangkang.schooltribe.views.convenientbanner.holder.Holder;
import com.garberen.kangkang.schooltribe.views.convenientbanner.listener.OnItemClickListener;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeBannerFragment extends BaseFragment implements OnItemClickListener
{
    /**
     * onEvent compares UserEvent.tag against this value, and a match triggers a new banner
     * request.
     */
    public static final String REFRESH_BANNER = "REFRESH_BANNER";

    /**
     * HomeBannerFragment_ViewBinding assigns this field and sets it back to null on unbind, which
     * is why onResume and onPause check it for null.
     */
    @BindView(R.id.cb_home_banner)
    ConvenientBanner<PushBean> cb_home_banner;

    /**
     * A Handler built with no looper argument binds to the looper of the thread that constructs
     * the fragment, so upDataAdvert runs on that thread rather than inside the network callback.
     */
    private AdvertHandler advertHandler = new AdvertHandler(this);
    /**
     * Holds the items last handed to the banner, so a page position indexes the same item. It
     * stays empty until the first non-empty response arrives.
     */
    private List<PushBean> advertEntityList = new ArrayList<>();
    /**
     * homeRefresh sets this flag, and it is cleared after the next list reaches upDataAdvert. No
     * other shown code reads it.
     */
    private boolean isHomeRefresh = false;
    private SimpleCache simpleCache;

    @Override
    public int getResLayoutId()
    {
        return R.layout.fragment_home_banner_layout;
    }

    public HomeBannerFragment()
    {
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Each resume fetches the banner again, so returning to the screen picks up server
        // changes.
        getAdvertData();
        // The banner turns pages every 5000 ms. When the view is not bound, turning is skipped.
        if (cb_home_banner != null)
            cb_home_banner.startTurning(5000);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops the banner so it does not keep advancing while the fragment is paused. onResume
        // restarts it.
        if (cb_home_banner != null)
            cb_home_banner.stopTurning();
    }


    @Override
    public void onItemClick(int position)
    {
        // Ignores taps beyond the list. For example, if advertEntityList is empty, position 0
        // fails 0 >= 0 and the tap returns early.
        if (position >= advertEntityList.size())
        {//如果该position大于list集合的Size
            return;
        }
        try
        {
            PushBean pushEntity = advertEntityList.get(position);
            // WebActionUtil decides what a tapped PushBean does. Any exception it throws is
            // printed instead of crashing the click.
            WebActionUtil.processWebAction(getContext(), pushEntity);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * One holder per banner page. createView makes the ImageView, and UpdateUI loads the item's
     * image URL into it. UpdateUI needs createView to have run first, since imageView is only set
     * there.
     */
    public class BannerHolderView implements Holder<PushBean>
    {
        private ImageView imageView;

        @Override
        public View createView(Context context)
        {
            imageView = new ImageView(context);
            // FIT_XY stretches the image to fill the whole page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, PushBean pushEntity)
        {
            ImageLoader.getInstance().loadImageByUrl(pushEntity.getImageUrl(), imageView);
        }
    }


    /**
     * Static, and holding only a weak reference, so a queued message does not keep the fragment
     * alive. If the fragment has already been collected, the message is dropped.
     */
    private static class AdvertHandler extends Handler
    {
        private WeakReference<HomeBannerFragment> weakReference;

        public AdvertHandler(HomeBannerFragment fragment)
        {
            weakReference = new WeakReference<HomeBannerFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg)
        {

            if (weakReference.get() != null)
            {
                // msg.what is not checked, so every message is treated as a banner list.
                weakReference.get().upDataAdvert(msg);
            }
        }
    }

    private void upDataAdvert(Message msg)
    {
        try
        {
            // msg.obj must be the List<PushBean> built in getAdvertData. Any other type throws
            // ClassCastException, which the outer catch prints.
            List<PushBean> pushEntities = (List<PushBean>) msg.obj;
            // An empty list leaves both the current pages and advertEntityList untouched.
            if (pushEntities.size() <= 0)
            {
                return;
            }
            advertEntityList.clear();
            advertEntityList.addAll(pushEntities);
            try
            {
                // Pages are rebuilt from the new list with two indicator drawables, normal and
                // focused, and this fragment becomes the click listener. A failure here is caught
                // on its own, so advertEntityList is already updated even if the banner setup
                // fails.
                cb_home_banner.setPages(new CBViewHolderCreator<BannerHolderView>()
                        {
                            @Override
                            public BannerHolderView createHolder()
                            {
                                return new BannerHolderView();
                            }
                        }, pushEntities).
                        setPageIndicator(new int[]{R.drawable.wp_icon_page_square_indicator, R.drawable.wp_icon_page_square_indicator_focused})
                        .setOnItemClickListener(this);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            if (isHomeRefresh)
            {
                isHomeRefresh = false;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Each call creates its own UserManage. Overlapping calls each post a message, and the last
     * one handled decides the pages.
     */
    private void getAdvertData()
    {

        UserManage userManage = new UserManage();
        userManage.getBanner(new Callback<String>()
        {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception
            {
                try
                {
                    String result = response.body().string();
                    return result;
                } catch (Exception e)
                {
                    // A body that cannot be read becomes an empty string. onResponse then ends the
                    // update through a null or empty parse result, or through a caught exception.
                    return "";
                }
            }

            // Errors are ignored, and the banner keeps whatever pages it already shows.
            @Override
            public void onError(Call call, Exception e, int id)
            {
            }

            @Override
            public void onResponse(String response, int id)
            {
                try
                {
                    List<PushBean> pushEntities = DefaultFastJsonUtil.parseArray(response, PushBean.class);
                    // Null or empty results never reach the handler, so a bad response cannot
                    // clear the banner.
                    if (pushEntities == null || pushEntities.size() <= 0)
                    {
                        return;
                    }
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = pushEntities;
                    advertHandler.sendMessage(msg);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Orders ActivityBean objects by the natural order of getType(). Passing any other type throws
     * ClassCastException at the casts.
     */
    public class SortComparator implements Comparator
    {
        @Override
        public int compare(Object o1, Object o2)
        {
            ActivityBean d1 = (ActivityBean) o1;
            ActivityBean d2 = (ActivityBean) o2;
            return d1.getType().compareTo(d2.getType());
        }
    }

    /**
     * Sets the flag before requesting, so it is already true when the resulting list reaches
     * upDataAdvert.
     */
    public void homeRefresh()
    {
        isHomeRefresh = true;
        getAdvertData();
    }

    @Override
    public void initView()
    {
        // The cache is created with the host activity as its context.
        simpleCache = new SimpleCache(getActivity());
    }

    @Override
    public void initData()
    {

    }



    /**
     * EventBus delivers this on the main thread. Only the REFRESH_BANNER tag triggers a request,
     * and every other tag is just logged.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserEvent userEvent) {
        CommonUtil.lsF("onEvent userEvent fragment=" + this.getClass().getSimpleName());
        if (userEvent.tag.equals(REFRESH_BANNER))
        {
            CommonUtil.lsF("onEvent 刷新banner");
            getAdvertData();
            return;
        }
    }

    @Override
    public void onLogined() {

    }

    @Override
    public void onLoginOut() {

    }


}
