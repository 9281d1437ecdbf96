/*
 * Abstract source of paged presell data. getInstance lazily creates one PreOrderDataSourceImpl for
 * the process, so its page position and accumulated list are shared by every caller, and results
 * come back through DataCallback.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.main.preorder.entity.PreOrderResult;

/**
 * des: 预購
 */

public abstract class PreOrderDataSource {

    private static volatile PreOrderDataSource instance;

    public abstract void loadNextPage(Context context, DataCallback<PreOrderResult> callback);

    public abstract void refresh(Context context, DataCallback<PreOrderResult> callback);

    /**
     * Double-checked locking, where the volatile field makes a fully built instance visible to
     * other threads.
     */
    public static PreOrderDataSource getInstance(){
        if (instance == null){
            synchronized (PreOrderDataSource.class){
                if (instance == null){
                    instance = new PreOrderDataSourceImpl();
                }
            }
        }
        return instance;
    }

}
