/*
 * Presenter that drives the home screen through its own HomeModelImpl. loadMoreHome fetches the
 * next page, refreshHome starts over at page one, and both pass the outcome to HomeView.showHome
 * or showError. Results are dropped when getView returns null.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.main.home.entity.HomeResult;

public class HomePresenter extends BasePresenter<HomeView> {
    /**
     * Each presenter creates its own model, so the paging counters and cached lists last as long
     * as this presenter.
     */
    private HomeModel homeModel;

    public HomePresenter(Context context, HomeView view) {
        super(context, view);
        homeModel = new HomeModelImpl();
    }


    public void loadMoreHome() {
        homeModel.loadMoreHome(getContext(), new DataCallback<HomeResult>() {
            @Override
            public void onSuccess(HomeResult data) {
                HomeView view = getView();
                if (view != null) {
                    view.showHome(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                HomeView view = getView();
                if (view != null) {
                    view.showError(msg);
                }
            }
        });
    }

    /**
     * A refresh is not held back by a pending load-more in the model.
     */
    public void refreshHome() {
        homeModel.refreshHome(getContext(), new DataCallback<HomeResult>() {
            @Override
            public void onSuccess(HomeResult data) {
                HomeView view = getView();
                if (view != null) {
                    view.showHome(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                HomeView view = getView();
                if (view != null) {
                    view.showError(msg);
                }
            }
        });
    }
}
