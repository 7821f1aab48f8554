/*
 * Represents one row of the sectioned member grid, which is either a letter header or a tribe
 * member.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.member_list;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.garberen.kangkang.schooltribe.entity.TribeMemberListResponse;

public class TribeMemberEntity extends SectionEntity<TribeMemberListResponse.TribeMember> {

    /**
     * When true, the adapter shows this member's action panel. The fragment toggles it on a long
     * press.
     */
    public boolean longClickModel = false;

    public TribeMemberEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public TribeMemberEntity(TribeMemberListResponse.TribeMember tribeMember) {
        super(tribeMember);
    }

}
