package unnamed;

/**
 * The same role as DataCallback under the name some callers use; it is passed where a
 * DataCallback is declared.
 */
public abstract class ResultCallback<T> extends DataCallback<T> {}
