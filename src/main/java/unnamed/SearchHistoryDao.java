/*
 * Room DAO over the search_history table. It inserts and deletes single records and reads either
 * every row, in no stated order, or the ten with the latest search_timestamp.
 */
package unnamed;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.talratra.fruit.db.search.SearchHistory;

import java.util.List;

/**
 * 搜索历史的 数据访问对象
 */
@Dao
public interface SearchHistoryDao {
    @Insert
    void insert(SearchHistory record);

    @Delete
    void delete(SearchHistory record);

    /**
     * The ten newest keywords, newest first.
     */
    @Query("SELECT * FROM search_history order by search_history.search_timestamp desc limit 10")
    List<SearchHistory> getRecentHistories();

    @Query("SELECT * FROM search_history")
    List<SearchHistory> getAllHistories();
}
