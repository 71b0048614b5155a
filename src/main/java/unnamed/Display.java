package unnamed;

import java.util.Hashtable;

/**
 * The layers of a scene: full-screen PriorityPanels kept in the scene in key order, so a layer
 * with a higher key paints over one with a lower key.
 */
public final class Display {
    private Scene scene;

    private Hashtable layers = new Hashtable();

    public Display(Scene scene) {
        this.scene = scene;
    }

    public final void selectLayer(int id) {
        PriorityPanel layer = new PriorityPanel(scene.getWidth(), scene.getHeight(), id);
        int index = 0;
        while (index < scene.count() && !(scene.getChild(index) instanceof PriorityPanel
                && layer.compareTo(scene.getChild(index)) < 0)) {
            index++;
        }
        scene.insertChild(layer, index);
        layers.put(new Integer(id), layer);
    }

    public final PriorityPanel getLayer(int id) {
        return (PriorityPanel) layers.get(new Integer(id));
    }
}
