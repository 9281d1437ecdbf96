// Stand-in for the Baidu map SDK's suggestion search (the real SDK is not available).
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Suggests place names containing the keyword, within the city, from a small built-in list. */
public class SuggestionSearch {
    /** "city|place" entries. */
    private static final String[] PLACES = {
            "深圳市|南山区科技园", "深圳市|南山区深圳湾公园", "深圳市|南山区海岸城", "深圳市|南山区蛇口港",
            "深圳市|福田区市民中心", "深圳市|福田区华强北", "深圳市|福田区车公庙", "深圳市|罗湖区东门步行街",
            "深圳市|罗湖区国贸大厦", "深圳市|宝安区西乡", "深圳市|宝安国际机场", "深圳市|龙岗区大运中心",
            "深圳市|龙华区民治", "广州市|天河区天河城", "广州市|天河区珠江新城", "广州市|越秀区北京路",
            "广州市|海珠区广州塔", "广州市|番禺区长隆", "北京市|朝阳区国贸", "北京市|海淀区中关村",
            "北京市|东城区王府井", "北京市|西城区金融街", "上海市|浦东新区陆家嘴", "上海市|黄浦区南京东路",
            "上海市|徐汇区徐家汇", "上海市|静安区静安寺",
    };
    private static final int MAX = 10;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main thread; false when there is no keyword or the search was destroyed. */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null || option.keyword == null || option.keyword.trim().isEmpty()) {
            return false;
        }
        String keyword = option.keyword.trim();
        String city = option.city == null ? "" : option.city.trim();
        final List<String> keys = new ArrayList<>();
        for (String entry : PLACES) {
            String[] parts = entry.split("\\|");
            boolean inCity = city.isEmpty() || parts[0].startsWith(city) || city.startsWith(parts[0]);
            // The Baidu SDK asks its online service instead. Here only the PLACES list is matched,
            // by substring and by city prefix in either direction, so "深圳" and "深圳市" both keep the
            // Shenzhen rows, and the list stops at MAX names.
            if (inCity && parts[1].contains(keyword) && keys.size() < MAX) {
                keys.add(parts[1]);
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetSuggestionResult(new SuggestionResult(keys));
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        main.removeCallbacksAndMessages(null);
    }
}
