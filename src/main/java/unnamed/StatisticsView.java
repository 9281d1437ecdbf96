/*
 * Receives the loaded order statistics or an error code.
 */
package unnamed;

import com.talratra.fruit.order.entity.StatisticsEntity;

public interface StatisticsView {

    void showStatistics(StatisticsEntity statisticsEntity);

    void showError(String errCode);
}
