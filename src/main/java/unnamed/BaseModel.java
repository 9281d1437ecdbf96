package unnamed;

import java.io.Serializable;

/**
 * Common superclass of the app's events and local models. Serializable, so that the fields of a
 * subclass sent in an Intent are kept.
 */
public class BaseModel implements Serializable {
}
