package com.talratra.fruit.db.search;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One search keyword, stored by Room in search_history.
 */
@Entity(tableName = "search_history")
public class SearchHistory {
    /**
     * With autoGenerate, Room treats id 0 as unset and assigns a new key on insert, so new rows
     * should leave id at 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "search_key_word")
    private String keyWord;
    @ColumnInfo(name = "search_timestamp")
    private long timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
