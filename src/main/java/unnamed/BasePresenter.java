/*
 * Presenters subclass it and call getView() inside every network callback. The context is held
 * strongly for the presenter's whole life; only the view is held weakly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Holds the view weakly, so a request still running does not keep a closed screen alive.
 * getView() answers null once the view is gone: collected, an activity that is finishing or
 * destroyed, or a fragment no longer added. Every callback checks it before touching the view.
 */
public abstract class BasePresenter<V> {
    private Context context;
    private WeakReference<V> viewReference;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.viewReference = new WeakReference<>(view);
    }

    public V getView() {
        V view = viewReference.get();
        if (view instanceof Activity) {
            Activity activity = (Activity) view;
            // A finishing activity counts as gone as well, so a result that arrives while it
            // closes is dropped.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return null;
            }
        } else if (view instanceof Fragment && !((Fragment) view).isAdded()) {
            return null;
        }
        return view;
    }

    public Context getContext() {
        return context;
    }
}
