/*
 * Badge view whose number text is capped at "999+" unless exact mode is on.
 */
package com.garberen.kangkang.schooltribe.views;

import android.content.Context;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class QBadgeView999 extends QBadgeView {
    public QBadgeView999(Context context) {
        super(context);
    }

    @Override
    public Badge setBadgeNumber(int number) {


        this.mBadgeNumber = number;

        // Negative numbers give empty text, zero gives null text, and 1 to 999 show as they are.
        // For example, 1500 becomes "999+" when mExact is false.
        if (mBadgeNumber < 0) {
            mBadgeText = "";
        } else if (mBadgeNumber > 999) {
            mBadgeText = mExact ? String.valueOf(mBadgeNumber) : "999+";
        } else if (mBadgeNumber > 0 && mBadgeNumber <= 999) {
            mBadgeText = String.valueOf(mBadgeNumber);
        } else if (mBadgeNumber == 0) {
            mBadgeText = null;
        }

        // Re-applies the current badge text size once the text has changed.
        setBadgeTextSize(getBadgeTextSize(true), true);
        return this;

    }
}
