/*
 * Display side of event loading: shows a result or an error message.
 */
package unnamed;

import com.talratra.fruit.main.home.entity.EventSpecialResult;

public interface EventView {
    void showEvents(EventSpecialResult eventSpecialResult);

    void showError(String msg);
}
