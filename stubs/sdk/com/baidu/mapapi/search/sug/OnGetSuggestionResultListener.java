// Stand-in for the Baidu map SDK's suggestion-search listener (the real SDK is not available).
package com.baidu.mapapi.search.sug;

/** Receives a suggestion search result on the main thread. */
public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
