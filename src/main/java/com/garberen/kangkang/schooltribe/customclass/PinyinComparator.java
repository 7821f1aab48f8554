/*
 * Sorts SortModel rows for an A-Z index. letterOf turns a null model, or null or empty letters,
 * into "#". compare puts every "#" row last and orders the rest with String.compareTo.
 */
package com.garberen.kangkang.schooltribe.customclass;

import com.garberen.kangkang.schooltribe.adapter.SortModel;

import java.util.Comparator;

/**
 * Orders by the sort letter (A-Z), with "#" (and no letter) last.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String l1 = letterOf(o1);
        String l2 = letterOf(o2);
        boolean other1 = "#".equals(l1);
        boolean other2 = "#".equals(l2);
        // For example, "A" against "#" returns -1, so "A" comes first; two "#" rows compare equal.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return l1.compareTo(l2);
    }

    private static String letterOf(SortModel model) {
        String letters = model == null ? null : model.getLetters();
        return letters == null || letters.isEmpty() ? "#" : letters;
    }
}
