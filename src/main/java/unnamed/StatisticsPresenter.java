/*
 * Loads order statistics for one date string through the order repository. It passes the
 * StatisticsEntity or the error message to a StatisticsView, and drops either if no view is
 * attached when the reply comes.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.order.entity.StatisticsEntity;

public class StatisticsPresenter extends BasePresenter<StatisticsView> {

    private OrderRepository orderRepository;

    public StatisticsPresenter(Context context, StatisticsView view) {
        super(context, view);
        orderRepository = new OrderRepositoryImpl();
    }

    /**
     * date goes to the repository unchanged and its format is not checked here, so the caller must
     * supply whatever form the repository accepts.
     */
    public void loadStatistics(String date){
        orderRepository.loadStatistics(getContext(), date, new ResultCallback<StatisticsEntity>() {
            @Override
            public void onSuccess(StatisticsEntity entity) {
                StatisticsView view = getView();
                if (view == null) {
                    return;
                }
                view.showStatistics(entity);
            }
            @Override
            public void onError(String message) {
                StatisticsView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(message);
            }
        });
    }

}
