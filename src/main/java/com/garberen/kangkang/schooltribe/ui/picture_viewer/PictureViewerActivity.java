/*
 * Full-screen picture browser: the URL list and the starting index come in the launch intent, each
 * URL becomes one detail page in a view pager, and a completed pull-back gesture closes the
 * screen. Open it through actionStart so both extras are set.
 */
package com.garberen.kangkang.schooltribe.ui.picture_viewer;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import ooo.oxo.library.widget.PullBackLayout;

/**
 * 大图浏览：左右滑动翻看图片，下拉关闭。
 */
public class PictureViewerActivity extends BaseActivity {
    private static final String IMAGE_URLS = "imageUrls";
    private static final String POSITION = "position";

    PullBackLayout flayout_picture_main;
    ViewPager vp_pic_detail;

    /**
     * Opens the viewer on imageUrls at position; a position outside the list shows the first image.
     */
    public static void actionStart(Context context, List<String> imageUrls, int position) {
        Intent intent = new Intent(context, PictureViewerActivity.class);
        // The list is copied into an ArrayList because the extra needs that type, and a null list
        // becomes an empty one, so initView gets a list whenever this method started the activity.
        intent.putStringArrayListExtra(IMAGE_URLS, imageUrls == null ? new ArrayList<String>() : new ArrayList<>(imageUrls));
        intent.putExtra(POSITION, position);
        // Starting from a context that is not an activity, such as the application context, needs
        // a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_picture_viewer;
    }

    @Override
    public void initView() {
        List<String> imageUrls = getIntent().getStringArrayListExtra(IMAGE_URLS);
        List<Fragment> fragments = new ArrayList<>();
        if (imageUrls != null) {
            for (String url : imageUrls) {
                fragments.add(PictureDetailFragment.newInstance(url));
            }
        }
        vp_pic_detail.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), null, fragments));
        int position = getIntent().getIntExtra(POSITION, 0);
        // Item 0 is already current, so only positions 1 to size-1 are applied; for example,
        // position 5 with 3 images stays on the first image.
        if (position > 0 && position < fragments.size()) {
            vp_pic_detail.setCurrentItem(position);
        }
        flayout_picture_main.setCallback(new PullBackLayout.Callback() {
            @Override
            public void onPullStart() {
            }

            @Override
            public void onPull(float progress) {
            }

            @Override
            public void onPullCancel() {
            }

            // Only a completed pull closes the viewer; the start, progress and cancel callbacks
            // are left empty.
            @Override
            public void onPullComplete() {
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }
}
