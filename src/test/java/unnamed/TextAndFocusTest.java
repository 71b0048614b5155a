/*
 * Builds small glyph sheets in memory to check how BitmapFont measures glyphs and how TextWrapper
 * breaks lines, then checks how a Scene moves key focus between two ScrollLists. AppDriver.start
 * runs once before all the tests so the emulator's Image support is available.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** Glyph sheets, wrapping and key focus, on the emulator's images and key mapping. */
public class TextAndFocusTest {

    @BeforeClass
    public static void startApp() throws Exception {
        AppDriver.start();
    }

    /** A sheet 4 rows high whose first row marks the given columns. */
    private static Image sheet(int width, int[] markers) {
        // Row 0 carries the marker colour at each given column; rows 1 to 3 get opaque black on
        // every other pixel.
        int[] rgb = new int[width * 4];
        for (int i = 0; i < markers.length; i++) {
            rgb[markers[i]] = 0xFFFF00FF;
        }
        for (int i = width; i < rgb.length; i += 2) {
            rgb[i] = 0xFF000000;
        }
        return Image.createRGBImage(rgb, width, 4, true);
    }

    @Test
    public void glyphSheetMarkersEndEachGlyph() {
        // Markers at 4, 9 and 11 mark the last column of each glyph: a covers 0 to 4 (5 wide), b 5
        // to 9 (5), € 10 to 11 (2), so the string is 12 wide. The line height, 3, is the sheet
        // height of 4 less the marker row.
        BitmapFont font = new BitmapFont(sheet(12, new int[] { 4, 9, 11 }), "ab\u20ac", 0, 0, 0);
        assertEquals(5, font.charWidth('a'));
        assertEquals(5, font.charWidth('b'));
        assertEquals(2, font.charWidth('\u20ac'));
        assertEquals(5, font.charWidth('z')); // not in the map: a space, 5 wide
        assertEquals(12, font.stringWidth("ab\u20ac"));
        assertEquals(3, font.getLineHeight());
        try {
            // Two markers for three characters: the constructor rejects the sheet.
            new BitmapFont(sheet(12, new int[] { 4, 9 }), "ab\u20ac", 0, 0, 0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void wrapperBreaksAtSpacesInWordsAndAtNewlines() {
        // Both glyphs are 5 wide, and a space, which is not in the map, also counts as 5.
        BitmapFont font = new BitmapFont(sheet(10, new int[] { 4, 9 }), "ab", 0, 0, 0);
        // In width 16, "ab " is 15 and fits while "ab ab" would be 25, so each line ends after its
        // space and the last line has none.
        WrappedLine[] lines = TextWrapper.wrap("ab ab ab", font, 16, true, false);
        assertEquals(3, lines.length);
        assertEquals("ab ", lines[0].getText());
        assertEquals("ab", lines[2].getText());
        // With no space to break at, the word is cut where it overflows: three a's make 15, and a
        // fourth would make 20.
        lines = TextWrapper.wrap("aaaaaa", font, 16, true, false);
        assertEquals("aaa", lines[0].getText());
        assertEquals(2, lines.length);
        // With the fourth argument set and the fifth clear, the text breaks at the newline. With
        // the fifth set it stays one line, and with the fourth clear the newline is dropped,
        // giving "abab".
        assertEquals(2, TextWrapper.wrap("ab\nab", font, 100, true, false).length);
        assertEquals(1, TextWrapper.wrap("ab\nab", font, 100, true, true).length);
        assertEquals("abab", TextWrapper.wrap("ab\nab", font, 100, false, true)[0].getText());
    }

    @Test
    public void directionKeysMoveFocusUnlessTheSceneHandlerTakesThem() {
        // pointerDown is static, shared state that other tests set, so it is reset before the
        // scene is built.
        Scene.pointerDown = false;
        Scene scene = new Scene(30);
        ScrollList top = new ScrollList(100, 40), below = new ScrollList(100, 40);
        below.posY = 100;
        scene.addChild(top);
        scene.addChild(below);
        // isEnabled reports which list holds focus, and the first list added starts with it.
        assertTrue(top.isEnabled());

        // DOWN moves focus to the list placed below, at y 100.
        scene.onKeyPressed(AppDriver.DOWN);
        assertTrue(below.isEnabled());
        assertFalse(top.isEnabled());

        scene.setInputHandler(new KeyEventListener() {
            public boolean onKeyPressed(int code) {
                return true;
            }

            public boolean onKeyReleased(int code) {
                return true;
            }

            public boolean onKeyRepeated(int code) {
                return true;
            }
        });
        // A scene handler that returns true consumes the key, so focus stays where it is.
        scene.onKeyPressed(AppDriver.UP);
        assertTrue(below.isEnabled());

        scene.setInputHandler(null);
        // A press outside both lists still sets pointerDown. The next key clears it and is still
        // handled as a move, taking focus up to top.
        scene.pointerPressed(300, 300);
        assertTrue(Scene.pointerDown);
        scene.onKeyPressed(AppDriver.UP);
        assertFalse(Scene.pointerDown);
        assertTrue(top.isEnabled());
    }
}
