package unnamed;

/**
 * Orders objects: negative, zero or positive as this one comes before, with or after the other.
 */
public interface Rankable {
    int compareTo(Object other);
}
