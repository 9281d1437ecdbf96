/*
 * Display side of the home feed: shows a result or an error message.
 */
package unnamed;

import com.talratra.fruit.main.home.entity.HomeResult;

public interface HomeView {
    void showHome(HomeResult homeResult);

    void showError(String msg);
}
