/*
 * Pages through the home feed and the event list over HomeApi, and keeps what it has fetched so
 * callers get the accumulated result. Load-more calls send the current page, raise the counter on
 * every successful reply and stop asking once the counter passes the server's total. Refresh calls
 * reset the counter to one. A single loading flag keeps the two load-more paths from overlapping,
 * while refresh calls neither check nor set it. Network failures and error replies both end in
 * DataCallback.onFailure.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.main.home.entity.EventSpecialResult;
import com.talratra.fruit.main.home.entity.HomeResult;

import java.util.ArrayList;
import java.util.List;

public class HomeModelImpl extends HomeModel {
    /**
     * Next home page to request. It starts at 1 and rises by one for each successful reply, even
     * an empty one.
     */
    private int homePage = 1;
    private int pageSize = 20;
    private int eventPage = 1;
    /**
     * Event page total as last reported by the server. It stays 1 until the first reply, so page 1
     * is always allowed.
     */
    private int eventTotalPage = 1;
    /**
     * Set while a load-more request is in flight. Home and event load-more share it, so on one
     * instance either blocks the other.
     */
    private boolean loading;
    /**
     * Last home reply, handed back unchanged once all pages are loaded.
     */
    private HomeResult homeResult;
    private EventSpecialResult eventResult;
    /**
     * Banners from the latest reply that had any; reused when a later page comes back without
     * banners.
     */
    private List<HomeResult.DataBean.BannerListBean> bannerList = new ArrayList<>();
    /**
     * All fruit items gathered since the last refresh.
     */
    private List<HomeResult.DataBean.FruitListBean> fruitList = new ArrayList<>();
    private int totalPages = 1;

    @Override
    public void loadMoreHome(final Context context, final DataCallback<HomeResult> callback) {
        // When mock data is on, the canned home data is returned at once and no paging state
        // changes.
        if (MockDataSource.useMock && callback != null) {
            callback.onSuccess(MockDataSource.getHomeData());
            return;
        }

        // Example: with totalPages 3 and pages 1 to 3 loaded, homePage is 4, so 3 < 4 and the
        // cached result is returned without a request.
        if (totalPages < homePage) {
            callback.onSuccess(homeResult);
            return;
        }
        // A second call made while one is pending returns silently, and its callback is never
        // invoked.
        if (loading) return;
        loading = true;
        HomeApi.getInstance().getHomeList(context, homePage, pageSize, new NetCallback<HomeResult>() {
            @Override
            public void onSuccess(HomeResult data) {
                loading = false;
                // The counter moves on before the null check, so an empty reply still skips that
                // page.
                homePage++;
                if (data == null) return;
                totalPages = data.getData().getTotalPage();

                List<HomeResult.DataBean.BannerListBean> bannerAll = data.getData().getBannerList();
                if (bannerAll != null && bannerAll.size() > 0) {
                    // Replaces the cache rather than appending to it, so it holds only the newest
                    // non-empty banner set.
                    bannerList.clear();
                    bannerList.addAll(data.getData().getBannerList());
                }


                if (bannerAll == null || bannerAll.size() == 0) {
                    // An empty banner list in the reply is swapped for the cached banners so the
                    // view keeps showing them.
                    data.getData().setBannerList(bannerList);
                }
                if (data.getData().getFruitList() != null) {

                    // The reply is given the shared accumulated list, so it carries every page
                    // since the last refresh. Later pages keep growing this same list object.
                    fruitList.addAll(data.getData().getFruitList());
                    data.getData().setFruitList(fruitList);
                }

                homeResult = data;
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                loading = false;
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }

            @Override
            public void onError(String msg) {
                loading = false;
                if (callback != null) {
                    callback.onFailure(msg);
                }

            }
        }, HomeResult.class);
    }

    @Override
    public void refreshHome(final Context context, final DataCallback<HomeResult> callback) {
        if (MockDataSource.useMock && callback != null) {
            callback.onSuccess(MockDataSource.getHomeData());
            return;
        }

        // Starts again at page one; the loading flag is not consulted here.
        homePage = 1;
        HomeApi.getInstance().getHomeList(context, homePage, pageSize, new NetCallback<HomeResult>() {
                    @Override
                    public void onSuccess(HomeResult data) {
                        // Page 1 is now loaded, so the next load-more asks for page 2.
                        homePage = 2;

                        if (data == null) return;
                        totalPages = data.getData().getTotalPage();

                        List<HomeResult.DataBean.BannerListBean> bannerAll = data.getData().getBannerList();
                        if (bannerAll != null && bannerAll.size() > 0) {
                            bannerList.clear();
                            bannerList.addAll(data.getData().getBannerList());
                        }


                        if (bannerAll == null || bannerAll.size() == 0) {
                            data.getData().setBannerList(bannerList);
                        }
                        // Accumulation starts over with this page's items. Unlike load-more, the
                        // reply keeps its own fruit list rather than the shared one.
                        fruitList.clear();
                        if (data.getData().getFruitList() != null) {

                            fruitList.addAll(data.getData().getFruitList());
                        }

                        homeResult = data;
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }


                    @Override
                    public void onFailure(String msg) {
                        if (callback != null) {
                            callback.onFailure(msg);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (callback != null) {
                            callback.onFailure(msg);
                        }

                    }
                }

                , HomeResult.class);
    }

    @Override
    public void loadMoreEvents(Context context, final DataCallback<EventSpecialResult> callback) {
        // Past the last page, the caller gets onSuccess with null instead of a result.
        if (eventPage > eventTotalPage) {
            callback.onSuccess(null);
            return;
        }
        if (loading) return;
        loading = true;
        HomeApi.getInstance().getActivityList(context, eventPage, new NetCallback<EventSpecialResult>() {
                    @Override
                    public void onSuccess(EventSpecialResult data) {
                        loading = false;
                        // The page advances even if the reply is null, and a null reply is again
                        // reported as success with null.
                        eventPage++;
                        if (data == null) {
                            callback.onSuccess(null);
                            return;
                        }
                        eventTotalPage = data.getData().getTotalPage();
                        if (eventResult == null) {
                            eventResult = data;
                        } else {
                            // Later pages are appended into the product list of the first stored
                            // result, and that same object is returned each time.
                            eventResult.getData().getProductList().addAll(data.getData().getProductList());
                        }

                        if (callback != null) {
                            callback.onSuccess(eventResult);
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        loading = false;
                        if (callback != null) {
                            callback.onFailure(msg);
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        loading = false;
                        if (callback != null) {
                            callback.onFailure(msg);
                        }

                    }
                }

                , EventSpecialResult.class);
    }

    @Override
    public void refreshEvents(Context context, final DataCallback<EventSpecialResult> callback) {
        // Resets paging to page one; a reply then advances it to 2, as in refreshHome.
        eventPage = 1;
        HomeApi.getInstance().getActivityList(context, eventPage, new NetCallback<EventSpecialResult>() {
                    @Override
                    public void onSuccess(EventSpecialResult data) {
                        eventPage++;

                        if (data == null) return;
                        eventTotalPage = data.getData().getTotalPage();
                        if (eventResult == null) {
                            eventResult = data;
                        } else {
                            // The stored result object is kept, and only its product list is
                            // replaced by page one's products.
                            eventResult.getData().setProductList(data.getData().getProductList());
                        }

                        if (callback != null) {
                            callback.onSuccess(eventResult);
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        if (callback != null) {
                            callback.onFailure(msg);
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        if (callback != null) {
                            callback.onFailure(msg);
                        }

                    }
                }

                , EventSpecialResult.class);
    }


}
