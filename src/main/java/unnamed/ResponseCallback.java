package unnamed;

/**
 * The same role as NetCallback under the name OrderApi and OrderRepositoryImpl use.
 */
public abstract class ResponseCallback<T> extends NetCallback<T> {}
