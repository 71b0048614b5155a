package unnamed;

/**
 * Exposes elements by position through get, with a separate size2 query.
 */
public interface IndexedItems {

    int size2();

    Element get(int index);
}
