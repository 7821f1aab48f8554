/*
 * Section-list entry for the friend list: it is either a header carrying only a title string or a
 * row wrapping one Friend, plus a per-row long-click flag.
 */
package com.garberen.kangkang.schooltribe.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.garberen.kangkang.schooltribe.entity.FriendListResponse;

public  class FriendEntity extends SectionEntity<FriendListResponse.Friend> {
    public boolean longClickModel=false;
    public FriendEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public FriendEntity(FriendListResponse.Friend friend) {
        super(friend);
    }
}
