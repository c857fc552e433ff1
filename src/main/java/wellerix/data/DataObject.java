package wellerix.data;

/**
 * The base of the data objects: an id from a common counter and the view that shows the object.
 *
 * @param <V> The type of the view.
 */
public class DataObject<V> {
    /**
     * The id that the next data object gets.
     */
    protected static int nextId = 0;
    /**
     * The id of this object.
     */
    protected int id;
    /**
     * The view of this object.
     */
    protected V view;

    /**
     * Takes the next id from the counter.
     */
    public DataObject() {
        // All subclasses share one counter, so ids are unique across types until resetIds.
        id = nextId++;
    }

    /**
     * Restarts the id counter, so that after the new specification the first class is Class1.
     */
    public static void resetIds() {
        // Ids handed out earlier stay, so objects made afterwards can repeat them.
        nextId = 0;
    }

    public V getView() {
        return view;
    }
    public void setView(V v) {
        view = v;
    }
}
