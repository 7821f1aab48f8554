/*
 * Shows a paged set of information feeds, one page per profession the user has picked. It also
 * shows a horizontal strip of the picked professions and a pop-up for picking more. Two lists
 * drive it. selectProfessionList holds the picked entries, and its order matches the pager pages
 * index for index. professionBeanList holds the catalogue minus the entries already picked.
 * initView finds the views and wires the pager to the tab layout, and initData restores the picked
 * list from SimpleCache and builds one page per entry. getMajor then loads the catalogue from
 * cache or the built-in JSON and refreshes it from the network. Picking in the pop-up moves an
 * entry from the catalogue to the picked list and adds a page. Deleting from the strip moves it
 * back and removes the page, and both paths save the picked list as JSON under
 * ProfessionSelectKey.
 */
package com.garberen.kangkang.schooltribe.ui.main;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseFragment;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.model.ApiManage;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationListFragment;
import com.garberen.kangkang.schooltribe.ui.main.adapter.BaseFragmentPagerAdapter;
import com.garberen.kangkang.schooltribe.ui.main.adapter.ProfessionAdapter;
import com.garberen.kangkang.schooltribe.ui.main.adapter.ProfessionSelectedAdapter;
import com.garberen.kangkang.schooltribe.ui.main.bean.ProfessionBean;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.DefaultFastJsonUtil;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;
import com.garberen.kangkang.schooltribe.utils.SimpleCache;
import com.garberen.kangkang.schooltribe.views.CommonEmptyView;
import com.garberen.kangkang.schooltribe.views.TitleBar_Tablayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class ProfessionFragment extends BaseFragment {

    RelativeLayout layoutTop;
    ViewPager viewpager;
    TitleBar_Tablayout titlebar_tablayout;
    RecyclerView selectProfessionRecyclerview;
    ImageView showProfessionButton;


    /**
     * SimpleCache key for the raw catalogue JSON; getMajor writes it only when a network reply
     * carries a non-empty data list.
     */
    public final String ProfessionDataKey = "ProfessionDataKey";
    /**
     * SimpleCache key for the picked professions as a JSON array; it is read once in initData and
     * rewritten after every pick and every delete.
     */
    public final String ProfessionSelectKey = "ProfessionSelectKey";
    CommonEmptyView layoutEmpty;
    /**
     * Placeholder adapters so these fields are not null before initData; initData and
     * showAnimation replace them with adapters over the live lists.
     */
    ProfessionSelectedAdapter professionSelectedAdapter = new ProfessionSelectedAdapter(new ArrayList<>());
    ProfessionAdapter professionAdapter = new ProfessionAdapter(new ArrayList<>());

    PopupWindow popupWindow;

    /**
     * Picked professions; entry i backs pager page i, which is why the strip's selectPosition and
     * the pager index are used interchangeably.
     */
    List<ProfessionBean> selectProfessionList = new ArrayList<>();
    /**
     * Catalogue entries still available to pick, filtered by name against selectProfessionList.
     */
    List<ProfessionBean> professionBeanList = new ArrayList<>();

    @Override
    public void initView() {
        layoutEmpty = (CommonEmptyView) getRootView().findViewById(R.id.layoutEmpty);
        layoutTop = (RelativeLayout) getRootView().findViewById(R.id.layoutTop);
        viewpager = (ViewPager) getRootView().findViewById(R.id.viewpager);
        titlebar_tablayout = (TitleBar_Tablayout) getRootView().findViewById(R.id.titlebar_tablayout);
        selectProfessionRecyclerview = (RecyclerView) getRootView().findViewById(R.id.selectProfessionRecyclerview);
        showProfessionButton = (ImageView) getRootView().findViewById(R.id.showProfessionButton);

        List<String> titlelsit = new ArrayList<>();
        titlelsit.add("专业");
        // The pager starts with no pages; pages are added later, one per picked profession, in
        // initData and in the pop-up's click handler.
        mMyFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(),
                new ArrayList<>());
        viewpager.setAdapter(mMyFragmentPagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching back to a
        // nearby profession does not rebuild its list.
        viewpager.setOffscreenPageLimit(3);
        titlebar_tablayout.getXtablayout().setupWithViewPager(viewpager);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int selectPosition) {
                if (professionSelectedAdapter != null) {
                    // Keeps the strip highlight on the same index as the visible page, which
                    // relies on the strip and the pager holding the same entries in the same
                    // order.
                    professionSelectedAdapter.selectPosition = selectPosition;
                    professionSelectedAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The button opens the picking pop-up anchored under itself.
        showProfessionButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showAnimation(showProfessionButton);
            }
        });
        // This attaches the placeholder adapter; initData later sets a layout manager and swaps in
        // the adapter built over the restored list.
        selectProfessionRecyclerview. setAdapter(professionSelectedAdapter);
    }



    @Override
    public void initData() {

        SimpleCache simpleCache = new SimpleCache(getContext());
        // An empty default means nothing was saved yet; in that case no pages are built and the
        // empty view keeps the visibility set by the layout.
        String selectProfessionListString = simpleCache.getData(ProfessionSelectKey, "");

        if (!TextUtils.isEmpty(selectProfessionListString)) {
            CommonUtil.lsf("ProfessionSelectKey=" + selectProfessionListString);
            selectProfessionList = DefaultFastJsonUtil.parseArray(selectProfessionListString, ProfessionBean.class);
            // One page per restored entry, in list order, passing the entry's type and the shared
            // scrollListener; for example, a saved array with types 3 and 8 gives page 0 for type
            // 3 and page 1 for type 8.
            for (ProfessionBean proBean : selectProfessionList) {
                mMyFragmentPagerAdapter.addFragment(InformationListFragment.newInstance(4, proBean.type,scrollListener));
            }
            // The empty view is hidden as soon as at least one profession is picked.
            if (selectProfessionList != null && selectProfessionList.size() > 0) {
                layoutEmpty.setVisibility(View.GONE);
            } else {
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        }

        // Called after the picked list is restored, because fliterData removes the picked names
        // from the catalogue.
        getMajor();


        // Ensures the selected adapter gets a non-null list even if parsing produced null.
        if (selectProfessionList == null) {
            selectProfessionList = new ArrayList<>();
        }

        // Rebuilds both adapters over the current lists; showAnimation builds yet another
        // catalogue adapter each time the pop-up opens.
        professionAdapter = new ProfessionAdapter(professionBeanList);
        professionSelectedAdapter = new ProfessionSelectedAdapter(selectProfessionList);
        professionSelectedAdapter.setOnItemClick(new ProfessionSelectedAdapter.OnItemClick() {
            @Override
            public void onNameClick(int selectPosition, ProfessionBean bean) {
                // Tapping a name highlights it and moves the pager to the same index; the bounds
                // check and the empty catch keep an index with no page from crashing.
                professionSelectedAdapter.selectPosition = selectPosition;
                professionSelectedAdapter.notifyDataSetChanged();
                if (selectPosition < viewpager.getAdapter().getCount()) {
                    try {
                        viewpager.setCurrentItem(selectPosition);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onDeleteClick(int position, ProfessionBean bean) {
               // The removed profession goes back to the end of the catalogue so it can be picked
               // again.
               professionBeanList.add(bean);
                professionAdapter.setNewData(professionBeanList);
                try {
                    // Drops the page at the same index as the deleted strip entry. If pages
                    // remain, the pager jumps to the first one; otherwise the empty view shows.
                    mMyFragmentPagerAdapter.removeFragment(position);
                    if(mMyFragmentPagerAdapter.getFragments().size()>0){
                        viewpager.setCurrentItem(0);
                        layoutEmpty.setVisibility(View.GONE);
                    }else {
                        layoutEmpty.setVisibility(View.VISIBLE);
                    }
                    // Reads the list back from the strip adapter rather than editing
                    // selectProfessionList directly. It then saves that list, so a restart
                    // restores the same pages.
                    selectProfessionList=professionSelectedAdapter.getData();
                    SimpleCache simpleCache=new SimpleCache(getContext());
                    simpleCache.setData(ProfessionSelectKey,DefaultFastJsonUtil.toJsonString(selectProfessionList));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectProfessionRecyclerview.setLayoutManager(linearLayoutManager);
        selectProfessionRecyclerview.setAdapter(professionSelectedAdapter);
        professionSelectedAdapter.setNewData(selectProfessionList);
    }

    /**
     * Fills professionBeanList in two stages. It first reads SimpleCache synchronously, falling
     * back to the built-in json string when nothing is cached, then refreshes asynchronously
     * through ApiManage.getMajor. Each source is used only when its data list is non-empty, and
     * both go through fliterData so picked professions are not offered again.
     */
    private void getMajor() {
        try{
            SimpleCache simpleCache=new SimpleCache(getContext());
            // The built-in json is the default value, so a first launch without network still has
            // a catalogue.
            String cacheStr=simpleCache.getData(ProfessionDataKey,json);
            ProfessionEntry professionEntry =DefaultFastJsonUtil.parseObject(cacheStr, ProfessionEntry.class);
            if(professionEntry!=null){
                if(professionEntry.getData()!=null&&professionEntry.getData().size()>0){
                    professionBeanList=professionEntry.getData();
                    professionBeanList=fliterData(professionBeanList);
                }
            }
            ApiManage.getMajor(new SimpleCallBackWithToastOnErrorAndLoading<ProfessionEntry>(this) {
                @Override
                public ProfessionEntry parseNetworkResponse(Response response, int id) throws Exception {
                    // Runs before onResponse; the raw body is saved under ProfessionDataKey only
                    // if it parses to a non-empty data list, so an empty or unparsable reply never
                    // replaces the cached copy.
                    String jsonData=  response.body().string();
                    ProfessionEntry professionEntry= DefaultFastJsonUtil.parseObject(jsonData,ProfessionEntry.class);
                    if(professionEntry!=null){
                        if(professionEntry.getData()!=null&&professionEntry.getData().size()>0){
                            simpleCache.setData(ProfessionDataKey,jsonData);
                        }
                    }
                    return professionEntry;
                }

                @Override
                public void onResponse(ProfessionEntry response, int id) {
                    // The reply must pass EntityUtils.isRequestSuccess and carry data; otherwise
                    // the cached or built-in catalogue stays in place.
                    if(EntityUtils.isRequestSuccess(response)){
                        if(response.getData()!=null&&response.getData().size()>0) {
                            professionBeanList=response.getData();
                            professionBeanList=fliterData(professionBeanList);
                            // Updates whichever catalogue adapter is current; a pop-up opened
                            // later builds its adapter from the new professionBeanList.
                            professionAdapter.setNewData(professionBeanList);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 去除已选中的数据
     */
    private List<ProfessionBean> fliterData(List<ProfessionBean> allProfessionList) {
        // Builds a name lookup from the picked list, then keeps each catalogue entry whose name is
        // absent, preserving order; type is not compared. For example, picked names {B} and
        // catalogue [A, B, C] return [A, C], and an empty picked list returns a copy of the
        // catalogue.
        Map<String,ProfessionBean> map=new HashMap<>();
        for (ProfessionBean proBean:selectProfessionList) {
            map.put(proBean.name,proBean);
        }

        List<ProfessionBean> list=new ArrayList<>();
        for (ProfessionBean bean : allProfessionList) {
            if(!map.containsKey(bean.name)){
                list.add(bean);
            }
        }
        return list;

    }

    /**
     * Pager adapter whose fragment list mirrors selectProfessionList index for index; created in
     * initView.
     */
    BaseFragmentPagerAdapter mMyFragmentPagerAdapter;

    /**
     * Default catalogue in the same shape as the network reply (status, a data array of name/type
     * pairs, and message), used by getMajor when no reply has been cached yet.
     */
    String json="{\n" +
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

    @Override
    public int getResLayoutId() {
        // Layout inflated as the root view that initView searches for its widgets.
        return R.layout.fragment_profession;
    }

    /**
     * Shared by every page this fragment creates; each callback is empty, so scroll events from
     * the pages have no effect here.
     */
    InformationListFragment.ScrollListener scrollListener=new InformationListFragment.ScrollListener() {
        @Override
        public void onTop() {

        }

        @Override
        public void onBottom() {

        }

        @Override
        public void onScroll() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void moveUp() {

        }

        @Override
        public void moveDown() {

        }
    };
    private void showAnimation(View view) {
        //一个自定义的布局，作为显示的内容
        View contentView = getActivity().getLayoutInflater().inflate(
                R.layout.popup_select_profession, null, false);

        // Passing true makes the pop-up focusable, so it takes key input and a back press closes
        // it; both dimensions wrap the inflated list.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);


        CommonUtil.lsF("professionBeanList init="+professionBeanList.size());
        // A new adapter is created on every open, over professionBeanList as it stands at that
        // moment.
        professionAdapter = new ProfessionAdapter(professionBeanList);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(professionAdapter);
        professionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Moves the tapped entry: it is removed from the catalogue at the adapter
                // position, appended to the picked list and given a new last page, keeping entry i
                // and page i aligned. For example, with two pages already, the pick becomes index
                // 2 in both.
                ProfessionBean professionBean=    professionBeanList.remove(position);
                selectProfessionList.add(professionBean);
                professionSelectedAdapter.setNewData(selectProfessionList);
                mMyFragmentPagerAdapter.addFragment(InformationListFragment.newInstance(4,professionBean.type,scrollListener));
                professionAdapter.setNewData(professionBeanList);

                // The picked list is saved at once so it survives a restart.
                SimpleCache simpleCache=new SimpleCache(getContext());
                simpleCache.setData(ProfessionSelectKey,DefaultFastJsonUtil.toJsonString(selectProfessionList));

                popupWindow.dismiss();
                layoutEmpty.setVisibility(View.GONE);
            }
        });

        // A background drawable, together with setOutsideTouchable, lets taps outside the window
        // dismiss it on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.showAsDropDown(view);

    }


    /**
     * Forwards a refresh to the page now shown; the cast holds because only
     * InformationListFragment pages are ever added here.
     */
    public void refreshCurrent() {
        if (mMyFragmentPagerAdapter != null) {
            ((InformationListFragment) mMyFragmentPagerAdapter.getFragments().get(viewpager.getCurrentItem())).refreshCurrent();
        }
    }

    @Override
    public void onLogined() {
        // Forwards login to the visible page only; if the pager has no pages, get throws and the
        // catch prints the stack trace.
        try {
            ((InformationListFragment)mMyFragmentPagerAdapter.getFragments().get(viewpager.getCurrentItem())).onLogined();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginOut() {
        // Same forwarding for logout; pages that are not current are not told.
        try {
            ((InformationListFragment)mMyFragmentPagerAdapter.getFragments().get(viewpager.getCurrentItem())).onLoginOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
