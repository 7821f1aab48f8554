/*
 * A row showing a horizontal strip of friend avatars. initView inflates the layout, binds the
 * RecyclerView and attaches an adapter backed by this view's own list. setFriendList copies new
 * friends into that same list and refreshes the adapter. Tapping any avatar opens FriendsActivity
 * with the argument 4, whichever position was tapped.
 */
package com.garberen.kangkang.schooltribe.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.entity.FriendListResponse;
import com.garberen.kangkang.schooltribe.ui.friends.list.FriendsActivity;
import com.garberen.kangkang.schooltribe.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RowView_Histroy_Visiter extends LinearLayout {
    public RowView_Histroy_Visiter(Context context) {
        super(context);
        initView();
    }

    public RowView_Histroy_Visiter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RowView_Histroy_Visiter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * mFriendList is already set here, because field initialisers run before the constructor body.
     * The adapter keeps that list object, which is why setFriendList changes it in place instead
     * of replacing it.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_row_histroy_visiter, this);
        ButterKnife.bind(this);
        histroyVisiterAdapter = new HistroyVisiterAdapter(mFriendList);
        histroyVisiterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is ignored: every avatar opens the same screen.
                FriendsActivity.actionStart(getContext(), 4);
            }
        });
        recyclerviewVisiter.setAdapter(histroyVisiterAdapter);
        recyclerviewVisiter.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * A null argument keeps the current avatars, while an empty list clears them. The parameter
     * shadows the field, hence this. on the backing list.
     */
    public void setFriendList(List<FriendListResponse.Friend> mFriendList) {
        if (mFriendList != null) {
            this.mFriendList.clear();
            this.mFriendList.addAll(mFriendList);
            histroyVisiterAdapter.notifyDataSetChanged();
        }
    }

    private HistroyVisiterAdapter histroyVisiterAdapter;
    private List<FriendListResponse.Friend> mFriendList = new ArrayList<>();
    @BindView(R.id.recyclerview_visiter)
    CustomRecyclerView recyclerviewVisiter;

    /**
     * Each item only loads the friend's head picture URL into iv_logo. No text is bound.
     */
    public static class HistroyVisiterAdapter extends BaseQuickAdapter<FriendListResponse.Friend, BaseViewHolder> {

        /**
         * Lets callers choose a different item layout. The one-argument form uses
         * item_histroy_visiter.
         */
        public HistroyVisiterAdapter(int layoutResId, @Nullable List<FriendListResponse.Friend> data) {
            super(layoutResId, data);
        }

        public HistroyVisiterAdapter(@Nullable List<FriendListResponse.Friend> data) {
            super(R.layout.item_histroy_visiter, data);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, FriendListResponse.Friend friend) {
            ImageView logo = baseViewHolder.getView(R.id.iv_logo);
            ImageLoader.getInstance().loadImageByUrl(friend.getHeadPic(), logo);
        }

    }
}
