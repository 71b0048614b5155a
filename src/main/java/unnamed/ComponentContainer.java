/*
 * Read access to indexed child elements and the container's size.
 */
package unnamed;

public interface ComponentContainer {

    Element getChild(int index);

    int count();

    int getWidth();

    int getHeight();
}
