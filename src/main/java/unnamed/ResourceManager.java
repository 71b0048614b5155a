package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Manages loading and retrieval of text and image resources.
 * Uses two resource bundles: one for strings and one for assets.
 * Singleton pattern ensures only one instance exists.
 */
public final class ResourceManager {

    /** Bundle containing localized strings */
    private ResourcePack textBundle;

    /** Bundle containing localized assets */
    private ResourcePack assetBundle;

    /** Singleton instance */
    private static ResourceManager instance;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ResourceManager() {}

    /**
     * Retrieves the singleton instance, creating it if necessary.
     *
     * Returns:
     *  the singleton instance
     */
    public static ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    /**
     * Loads the resource bundle containing localized strings.
     *
     * Params:
     *  resourceName - the resource file base name
     *  language     - the locale code
     *
     * Throws:
     *  IOException - if the resource cannot be read
     */
    public final void loadTextBundle(String resourceName, String language) throws IOException {
        // Replaces any earlier text bundle. The field starts null, so getText needs this to have
        // run first.
        textBundle = new ResourcePack(resourceName, language);
    }

    /**
     * Loads the resource bundle containing assets.
     *
     * Params:
     *  resourceName - the resource file base name
     *  language     - the locale code
     *
     * Throws:
     *  IOException - if the resource cannot be read
     */
    public final void loadAssetBundle(String resourceName, String language) throws IOException {
        // Likewise, getImage and getAssetText need the asset bundle loaded first. Every image,
        // including the menu captions, comes from this bundle.
        assetBundle = new ResourcePack(resourceName, language);
    }

    /**
     * Retrieves a localized string by its resource ID.
     *
     * Params:
     *  resourceId - the resource index
     *
     * Returns:
     *  the localized string
     */
    public final String getText(int resourceId) {
        return textBundle.getString(resourceId);
    }

    /**
     * Loads a localized asset image by its resource ID.
     *
     * Params:
     *  resourceId - the resource index
     *
     * Returns:
     *  the loaded image
     */
    public final Image getImage(int resourceId) {
        byte[] imageData = assetBundle.getBytes(resourceId);
        // A new Image is decoded on every call and nothing is cached here, so callers needing an
        // image repeatedly should keep the reference. createImage throws IllegalArgumentException
        // for data it cannot decode.
        return Image.createImage(imageData, 0, imageData.length);
    }

    /**
     * Loads a localized asset string by its resource ID.
     *
     * Params:
     *  resourceId - the resource index
     *
     * Returns:
     *  the localized string
     */
    public final String getAssetText(int resourceId) {
        return assetBundle.getString(resourceId);
    }
}
