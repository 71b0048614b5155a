package unnamed;

/**
 * Exposes elements by position through get, with a size query.
 */
public interface IndexedItems {

    int size();

    Element get(int index);
}
