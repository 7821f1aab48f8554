package com.garberen.kangkang.schooltribe.utils;

import android.text.TextUtils;

import com.garberen.kangkang.schooltribe.entity.InformationListResponse;

import java.util.List;

/**
 * Paging and lookup helpers for the lists.
 */
public class ListUtils {
    /** Page size the app asks for (limit "10"). */
    private static final int PAGE_SIZE = 10;

    /** A full page came back, so there may be more to load. */
    public static <T> boolean isPagingEnough(List<T> list) {
        return list != null && list.size() >= PAGE_SIZE;
    }

    /** Index of the post with the same id in the list, or -1. */
    public static int getInformationPositionFromList(List<InformationListResponse.Information> list,
                                                     InformationListResponse.Information information) {
        if (list == null || information == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            InformationListResponse.Information item = list.get(i);
            if (item == information || (!TextUtils.isEmpty(item.getId()) && item.getId().equals(information.getId()))) {
                return i;
            }
        }
        return -1;
    }
}
