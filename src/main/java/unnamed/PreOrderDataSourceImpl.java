package unnamed;

import android.content.Context;

import com.talratra.fruit.main.preorder.entity.PreOrderResult;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 预購
 */

public class PreOrderDataSourceImpl extends PreOrderDataSource {

    /**
     * Paging state lives in the one shared instance from getInstance, so every caller shares this
     * page counter and list.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    /**
     * Starts at 1 so the first request passes the totalPage < currentPage check.
     */
    private int totalPage = 1;
    private List<PreOrderResult.DataBean.FruitListBean> fruitList = new ArrayList<>();
    /**
     * The last page answered; past the last page it is answered again, carrying every page so far.
     */
    private PreOrderResult lastResult;

    @Override
    public void loadNextPage(Context context, DataCallback<PreOrderResult> callback) {
        if (MockDataSource.useMock && callback != null) {
            callback.onSuccess(MockDataSource.getPreOrderData());
            return;
        }
        // Stops once the page to request is past the last page the server reported, and answers
        // with the list loaded so far.
        if (totalPage < currentPage) {
            if (callback != null) {
                callback.onSuccess(lastResult);
            }
            return;
        }

        PresellApi.getInstance().getPresellList(context, currentPage, pageSize, new NetCallback<PreOrderResult>() {
            @Override
            public void onSuccess(PreOrderResult result) {
                // A response without data reaches neither onSuccess nor onError, and the paging
                // state is left as it was.
                if (result.getData() == null) return;

                totalPage = result.getData().getTotalPage();
                fruitList.addAll(result.getData().getFruitList());
                result.getData().setFruitList(fruitList);
                currentPage++;
                lastResult = result;
                if (callback != null) {
                    callback.onSuccess(result);
                }

            }

            @Override
            public void onFailure(String errorMsg) {
                if (callback != null) {
                    callback.onError(errorMsg);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (callback != null) {
                    callback.onError(errorMsg);
                }
            }

        }, PreOrderResult.class);
    }

    @Override
    public void refresh(Context context, DataCallback<PreOrderResult> callback) {
        if (MockDataSource.useMock && callback != null) {
            callback.onSuccess(MockDataSource.getPreOrderData());
            return;
        }
        // A refresh always asks for the first page again. currentPage moves back only once it has
        // arrived, so after a failed refresh the next page follows the pages already held.
        PresellApi.getInstance().getPresellList(context, 1, pageSize, new NetCallback<PreOrderResult>() {
            @Override
            public void onSuccess(PreOrderResult result) {
                if (result.getData() == null) return;

                totalPage = result.getData().getTotalPage();
                // Cleared only after a successful response, so a failed refresh keeps the old
                // list.
                fruitList.clear();
                fruitList.addAll(result.getData().getFruitList());
                currentPage = 2;
                lastResult = result;
                if (callback != null) {
                    callback.onSuccess(result);
                }

            }

            @Override
            public void onFailure(String errorMsg) {
                if (callback != null) {
                    callback.onError(errorMsg);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (callback != null) {
                    callback.onError(errorMsg);
                }
            }

        }, PreOrderResult.class);
    }
}
