package wellerix.env;

/**
 * Constants shared by the whole program.
 */
public class Environment {
    /**
     * The "*" of an unbounded cardinality.
     */
    public static final int CARDINALITY_STAR = -1;
    /**
     * Marks a class that takes its id from the DataObject counter.
     */
    public static final int NO_CLASS_ID = -1;

    /**
     * Returns a cardinality as shown to the user, "*" for CARDINALITY_STAR.
     */
    public static String cardToString(long card) {
        // This takes a long so it can also show products from Constraint. Only -1 becomes "*".
        return card == CARDINALITY_STAR ? "*" : String.valueOf(card);
    }
}
