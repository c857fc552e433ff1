package wellerix.data;

/**
 * The types of an association end.
 */
public enum AssociationType {
    /**
     * The end never links the same pair of objects twice.
     */
    UNIQUE,
    /**
     * The end may link the same pair of objects more than once.
     */
    NON_UNIQUE
}
