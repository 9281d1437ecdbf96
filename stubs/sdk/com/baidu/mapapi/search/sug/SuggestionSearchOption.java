// Stand-in for the Baidu map SDK's suggestion-search option (the real SDK is not available).
package com.baidu.mapapi.search.sug;

/** City scope (may be null: all cities) and keyword of one suggestion request. */
public class SuggestionSearchOption {
    String city;
    String keyword;

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
