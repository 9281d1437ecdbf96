/*
 * Hook that HttpUtil.applyCommonParams runs on parameter maps; it goes on with the map this
 * returns.
 */
package unnamed;

import java.util.Map;

@FunctionalInterface
public interface ParamsFilter {
    Map filter(Map paramsMap);

}
