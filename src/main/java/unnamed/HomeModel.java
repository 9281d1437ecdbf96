/*
 * Abstract data source for the home feed and the event list, reporting through DataCallback. Each
 * has a load-more call that asks for the next page and a refresh call that starts again at page
 * one.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.main.home.entity.EventSpecialResult;
import com.talratra.fruit.main.home.entity.HomeResult;

public abstract class HomeModel {
    public abstract void loadMoreHome(Context context, DataCallback<HomeResult> dataCallback);

    public abstract void refreshHome(Context context, DataCallback<HomeResult> dataCallback);

    public abstract void loadMoreEvents(Context context, DataCallback<EventSpecialResult> dataCallback);

    public abstract void refreshEvents(Context context, DataCallback<EventSpecialResult> dataCallback);
}
