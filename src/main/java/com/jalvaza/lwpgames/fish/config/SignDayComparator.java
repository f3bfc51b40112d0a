/*
 * Orders SignReward entries by ascending signDay, returning -1, 0 or +1. SignRewardTable uses it
 * to put its rewards in day order.
 */
package com.jalvaza.lwpgames.fish.config;

import java.util.Comparator;

class SignDayComparator implements Comparator<SignReward> {
    public int compareSignDay(SignReward element0, SignReward element1) {
        return element0.signDay < element1.signDay ? -1 : element0.signDay > element1.signDay ? +1 : 0;
    }

    @Override
    public int compare(SignReward element0, SignReward element1) {
        return compareSignDay(element0, element1);
    }

}
