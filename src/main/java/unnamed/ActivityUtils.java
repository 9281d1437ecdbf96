/*
 * Finishes every live activity of the app except those whose runtime class is exactly the given
 * class. collectActivities reaches the activities through reflection on private framework fields:
 * the application's loaded-apk object, then its activity thread, then that thread's activity map,
 * and then each record's activity field. If any step fails, it returns null and nothing is
 * finished.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityUtils {

    public static <T> void finishActivitiesExcept(Application application, Class<T> escapedClazz) {
        List<Activity> activities = collectActivities(application);
        // Null means the reflection failed, so no activity is finished at all.
        if (activities == null) return;
        for (Activity activity : activities) {
            // The classes are compared exactly, so a subclass of escapedClazz is still finished.
            if (activity.getClass() == escapedClazz) {
                continue;
            }
            activity.finish();
        }
    }

    private static List<Activity> collectActivities(Application application) {
        List<Activity> activities = new ArrayList<>();
        try {
            Field mLoadedApk = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApk.setAccessible(true);
            Object mLoadedApkObj = mLoadedApk.get(application);

            Field mActivityThread = mLoadedApkObj.getClass().getDeclaredField("mActivityThread");
            mActivityThread.setAccessible(true);
            Object mActivityThreadObj = mActivityThread.get(mLoadedApkObj);

            Field mActivities = mActivityThreadObj.getClass().getDeclaredField("mActivities");
            mActivities.setAccessible(true);
            Object mActivitiesObj = mActivities.get(mActivityThreadObj);
            // If the field does not hold a Map, the empty list is returned unchanged.
            if (mActivitiesObj instanceof Map) {
                Map activities_map = (Map) mActivitiesObj;
                for (Object entry : activities_map.entrySet()) {
                    Object activity_record = ((Map.Entry) entry).getValue();
                    Field activity = activity_record.getClass().getDeclaredField("activity");
                    activity.setAccessible(true);
                    Object activity_obj = activity.get(activity_record);
                    activities.add((Activity) activity_obj);
                }
            }

        } catch (Exception e) {
            // Any missing field, null link or wrong type in the chain ends up here.
            e.printStackTrace();
            activities = null;
        }

        return activities;
    }

}
