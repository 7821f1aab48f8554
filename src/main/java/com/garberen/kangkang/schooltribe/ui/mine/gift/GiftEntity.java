/*
 * Wraps either a received gift or a header string as a section item for the quick-adapter library,
 * so gift lists can be grouped under header rows.
 */
package com.garberen.kangkang.schooltribe.ui.mine.gift;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.garberen.kangkang.schooltribe.entity.QueryReceivedGiftListResponse;

public class GiftEntity extends SectionEntity<QueryReceivedGiftListResponse.ReceivedGift> {
    public GiftEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public GiftEntity(QueryReceivedGiftListResponse.ReceivedGift giftGiftListResponse) {
        super(giftGiftListResponse);
    }
}
