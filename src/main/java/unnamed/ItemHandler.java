/*
 * Callback that receives a source element, signal code, data and index.
 */
package unnamed;

public interface ItemHandler {

    void handle(Element source, int signal, Object data, int index);
}
