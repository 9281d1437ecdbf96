/*
 * Every request URL is built from this base. The property is read again on each call, so a change
 * takes effect with the next request.
 */
package unnamed;

/**
 * Where the backend is. The port comes from the system property fruit.api.port (18765 when it is
 * not set), on 127.0.0.1 where the backend stand-in listens.
 */
public class ApiConfig {

    /**
     * Ends with a slash, because the Api classes append paths such as "v1/getHomeList" to it.
     */
    public static String getBaseUrl() {
        return "http://127.0.0.1:" + System.getProperty("fruit.api.port", "18765") + "/";
    }
}
