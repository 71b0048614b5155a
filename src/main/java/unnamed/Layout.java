package unnamed;

/**
 * Interface defining a layout manager that arranges components within a container.
 */
public interface Layout {
    /**
     * Implementations here also resize the container and may consume components.
     */
    void layout(ComponentGroup container, ComponentList components);
}
