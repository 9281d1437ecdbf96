/*
 * Instances come only from Builder.build, since the constructor is private. Each pay call starts
 * its own thread, which blocks in PayTask.payV2 until the Alipay flow returns, then hands one
 * boolean to the main thread.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.talratra.fruit.order.event.PayEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Runs an Alipay payment off the UI thread and posts the outcome as a PayEvent on the main
 * thread: resultStatus "9000" is success, anything else (including a cancel) is a failure.
 */
public class AliPayHelper {

    private AliPayHelper() {
    }

    /** orderInfo is the signed order string the backend's Alipay endpoint answered, passed as is. */
    public void pay(final Activity activity, final String orderInfo) {
        // Bound to the main looper, so the post below lands on the main thread whichever thread
        // called pay.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user finishes or leaves the Alipay flow, which is why it
                // runs on the worker thread; true asks the SDK to show its loading indicator.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final boolean success = "9000".equals(result.get("resultStatus"));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PayEvent payEvent = new PayEvent();
                        payEvent.setPaySucess(success);
                        EventBus.getDefault().post(payEvent);
                    }
                });
            }
        }).start();
    }

    public static class Builder {
        public AliPayHelper build() {
            return new AliPayHelper();
        }
    }
}
