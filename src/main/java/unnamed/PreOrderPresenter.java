/*
 * Connects a PreOrderView to the shared PreOrderDataSource: loadNextPage and refresh each start a
 * request and show either the fruit list or the error message. Every callback re-reads getView()
 * and drops the result when it is null, so answers arriving after the view is gone are ignored.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.main.preorder.entity.PreOrderResult;

/**
 * des: 预購
 */

public class PreOrderPresenter extends BasePresenter<PreOrderView> {

    public PreOrderPresenter(Context context, PreOrderView view) {
        super(context, view);
    }

    public void loadNextPage(){
        // Past the last page the source answers with its previous result, so the view is shown the
        // same list again.
        PreOrderDataSource.getInstance().loadNextPage(getContext(), new DataCallback<PreOrderResult>() {
            @Override
            public void onSuccess(PreOrderResult datum) {
                PreOrderView view = getView();
                if (view == null)return;
                // Shows the list the data source accumulates, every page so far.
                view.showFruitList(datum.getData().getFruitList());
            }

            @Override
            public void onError(String errorMsg) {
                PreOrderView view = getView();
                if (view == null)return;
                view.showError(errorMsg);
            }
        });
    }


    public void refresh(){

        PreOrderDataSource.getInstance().refresh(getContext(), new DataCallback<PreOrderResult>() {
            @Override
            public void onSuccess(PreOrderResult datum) {
                PreOrderView view = getView();
                if (view == null)return;
                // After a successful refresh the source has cleared its list, so only the first
                // page shows and the next loadNextPage asks for page 2.
                view.showFruitList(datum.getData().getFruitList());
            }

            @Override
            public void onError(String errorMsg) {
                PreOrderView view = getView();
                if (view == null)return;
                view.showError(errorMsg);
            }
        });
    }



}
