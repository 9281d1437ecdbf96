/*
 * Presenter that asks its own HomeModelImpl for event pages and passes each outcome to the
 * attached EventView. loadMoreEvents fetches the next page, and refreshEvents starts again from
 * page one. Both send success to showEvents and failure to showError, and they drop the result
 * when getView returns null.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.main.home.entity.EventSpecialResult;

public class EventPresenter extends BasePresenter<EventView> {
    /**
     * Each presenter builds its own model, so paging state such as the page counters and the
     * loading flag belongs to this presenter alone.
     */
    private HomeModel eventModel;

    public EventPresenter(Context context, EventView view) {
        super(context, view);
        eventModel = new HomeModelImpl();
    }

    public void loadMoreEvents() {
        eventModel.loadMoreEvents(getContext(), new DataCallback<EventSpecialResult>() {
            @Override
            public void onSuccess(EventSpecialResult data) {
                EventView view = getView();
                if (view != null) {
                    view.showEvents(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                EventView view = getView();
                if (view != null) {
                    view.showError(msg);
                }
            }
        });
    }

    public void refreshEvents() {
        eventModel.refreshEvents(getContext(), new DataCallback<EventSpecialResult>() {
            @Override
            public void onSuccess(EventSpecialResult data) {
                EventView view = getView();
                if (view != null) {
                    view.showEvents(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                EventView view = getView();
                if (view != null) {
                    view.showError(msg);
                }
            }
        });
    }
}
