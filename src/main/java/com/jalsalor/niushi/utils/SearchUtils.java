/*
 * Stores recent search terms as a JSON string list in SharedPreferences under SEARCH_HISTORY,
 * oldest first. saveSearchHistory reads the list, appends the new term, trims it to the newest
 * SEARCH_AMOUNT entries and writes it back. getSearchHistories can return the list newest first
 * for display.
 */
package com.jalsalor.niushi.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SearchUtils {

    /**
     * 搜索的上限数量
     */
    public static final int SEARCH_AMOUNT = 10;
    public static final String SEARCH_HISTORY = "search_history";

    public static List<String> getSearchHistories(boolean isReverse) {
        List<String> searches = new ArrayList<>();
        String json = SPUtils.getInstance().getString(SEARCH_HISTORY);
        // A missing or empty stored value yields an empty list rather than a parse.
        if (!TextUtils.isEmpty(json)) {
            searches.addAll((Collection<String>) GsonUtils.fromJson(json, new TypeToken<List<String>>() {
            }.getType()));
        }
        if (isReverse) {
            // Only the returned copy is reversed; the stored order stays oldest first.
            Collections.reverse(searches);
        }
        return searches;
    }

    public static void saveSearchHistory(String history) {
        List<String> histories = getSearchHistories(false);
        // Duplicates are not removed, so a repeated term appears more than once.
        histories.add(history);
        int size = histories.size();
        // Keeps only the newest SEARCH_AMOUNT (10) entries. E.g. 11 entries keep indexes 1 to 10.
        if (size > SEARCH_AMOUNT) {
            SPUtils.getInstance().put(SEARCH_HISTORY, GsonUtils.toJson(histories.subList(size - SEARCH_AMOUNT, size)));
        } else {
            SPUtils.getInstance().put(SEARCH_HISTORY, GsonUtils.toJson(histories));
        }
    }

    public static void clear() {
        SPUtils.getInstance().remove(SEARCH_HISTORY);
    }
}
