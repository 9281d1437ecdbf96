// Stand-in for the Baidu map SDK's suggestion-search result (the real SDK is not available).
package com.baidu.mapapi.search.sug;

import java.util.ArrayList;
import java.util.List;

/** The place names found; empty when none matched. */
public class SuggestionResult {
    /**
     * Only the key is carried; the SDK's SuggestionInfo also gives the city, district and location
     * of each place, which this stub leaves out.
     */
    public static class SuggestionInfo {
        private final String key;

        SuggestionInfo(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    private final List<SuggestionInfo> suggestions = new ArrayList<>();

    SuggestionResult(List<String> keys) {
        for (String key : keys) {
            suggestions.add(new SuggestionInfo(key));
        }
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    @Override
    public String toString() {
        return "SuggestionResult{" + suggestions.size() + " suggestions}";
    }
}
