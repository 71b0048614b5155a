/*
 * Builds a bitmap font from one strip image: the image's top row holds marker pixels, meaning any
 * pixel that differs from the top-left pixel, and each marker ends one glyph in the order given by
 * the map string. load turns the markers into two tables, offsets (start column) and advances
 * (width including the marker column), where -1 means absent. Codes up to 255 index the tables
 * directly, and codes above 255 use slot 256 plus their place in extraChars. renderText and every
 * width query read the same tables, so a measured width always matches the rendered one, with
 * unknown characters drawn and measured as a space.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont extends TextRenderer {

    private int[] advances;
    private int[] offsets;
    private int[] pixels;
    private int imageWidth, imageHeight;
    private char[] extraChars;

    // the str parameter gives the image's character map
    public BitmapFont(Image image, String str, int style, int category, int extra) {
        super(style, category, true, false);

        if (str == null || str.equals("")) {
            throw new IllegalArgumentException();
        }
        if (image == null) {
            throw new IllegalArgumentException();
        }

        load(image, str, 0);

    }

    /**
     * Reads only row 0 for the markers and then the whole image for pixels. It throws
     * IllegalArgumentException when the marker count differs from the map length.
     */
    private void load(Image image, String str, int dummy) {
        int colourKey, pos, idx, symbol, t, _pos;
        imageHeight = image.getHeight();
        imageWidth = image.getWidth();


        int ints[] = new int[imageWidth];
        // Row 0 alone is enough to find the markers. Column 0 is the colour key itself, so it can
        // never be a marker and the first glyph always starts at column 0.
        image.getRGB(ints, 0, imageWidth, 0, 0, imageWidth, 1);
        colourKey = ints[0];

        // count the markers in the image's first row
        t = 0;
        for (pos = 0; pos < ints.length; ++pos) {
            if (ints[pos] != colourKey) {
                ++t;
            }
        }
        // invalid font image
        if (t != str.length()) {
            throw new IllegalArgumentException();
        }

        // on loading, only the unique extended characters of the string count
        Vector extras = new Vector();

        // extras ends up in descending order without duplicates. Each new code is inserted before
        // the first smaller entry, so adding 300 and then 400 gives [400, 300].
        for (idx = 0; idx < str.length(); ++idx) {
            if ((symbol = str.charAt(idx)) > 255) {
                boolean added = false;
                boolean present = false;
                for (pos = 0; pos < extras.size(); ++pos) {
                    if (symbol == ((Character) (extras.elementAt(pos))).charValue()) {
                        present = true;
                        break;
                    } else if (symbol < ((Character) (extras.elementAt(pos))).charValue()) {
                        continue;
                    } else {
                        extras.insertElementAt(new Character((char) symbol), pos);
                        added = true;
                        break;
                    }
                }

                if (!added && !present) {
                    extras.addElement(new Character((char) symbol));
                }
            }
        }

        this.extraChars = new char[extras.size()];
        for (idx = 0; idx < extraChars.length; ++idx) {
            extraChars[idx] = ((Character) (extras.elementAt(idx))).charValue();
        }

        // Slots 0 to 255 hold single-byte codes, and extended codes follow from 256 in extraChars
        // order.
        advances = new int[256 + extraChars.length];
        offsets = new int[256 + extraChars.length];
        // make sure that unfilled characters count as empty
        for (idx = 0; idx < advances.length; ++idx) {
            advances[idx] = -1;
            offsets[idx] = -1;
        }

        // the first character of the map has offset zero
        if ((symbol = str.charAt(0)) > 255) {
            // The search always succeeds here, because extraChars was built from this same string.
            pos = 256;
            for (idx = 0; idx < extraChars.length; ++idx) {
                if (symbol == extraChars[idx]) {
                    pos = idx + 256;
                    break;
                }
            }

            offsets[pos] = 0;
        } else {
            offsets[symbol] = 0;
        }

        // t is the index in the map string, pos the image column
        t = 0;
        // symbol always holds the character currently open, and t holds its index in the map.
        for (pos = 0; pos < ints.length; ++pos) {
            if (ints[pos] != colourKey) {
                // a marker closes the current character
                if (symbol > 255) {
                    _pos = 256;
                    for (idx = 0; idx < extraChars.length; ++idx) {
                        if (symbol == extraChars[idx]) {
                            _pos = idx + 256;
                            break;
                        }
                    }

                    // The advance counts the marker column. With markers at columns 4 and 9 for
                    // "ab", 'a' gets offset 0 and advance 5, and 'b' gets offset 5 and advance 5.
                    // A repeated map character keeps the values of its last occurrence.
                    advances[_pos] = pos - offsets[_pos] + 1;
                } else {
                    advances[symbol] = pos - offsets[symbol] + 1;
                }

                ++t;
                // Stopping after the last map character keeps charAt inside the string. Any later
                // columns are ignored.
                if (t >= str.length()) {
                    break;
                }
                // the next character starts right after the marker
                if ((symbol = str.charAt(t)) > 255) {
                    _pos = 256;
                    for (idx = 0; idx < extraChars.length; ++idx) {
                        if (symbol == extraChars[idx]) {
                            _pos = idx + 256;
                            break;
                        }
                    }

                    offsets[_pos] = pos + 1;
                } else {
                    offsets[symbol] = pos + 1;
                }
            }
        }

        // if the map has no space, its width is 5
        if (offsets[32] == -1) {
            advances[32] = 5;
        }

        // finally the whole image is turned into rgb ints
        pixels = new int[imageWidth * imageHeight];

        // The marker row is kept in pixels, but glyphs are copied only from row 1 down.
        image.getRGB(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
    }

    public BitmapFont() {
        super(Font.getDefaultFont().getStyle(),
                Font.getDefaultFont().getSize(),
                true, false);
    }

    // returns an image of the string, imageHeight - 1 high
    public final Image renderText(String text) {
        // A null text fails here, at toCharArray. An empty text returns null.
        char[] characters = text.toCharArray();
        int offset = 0;
        int length = text.length();
        int pos, _offset, width;
        int i, idx, symbol, _pos;

        if (characters == null || characters.length == 0) {
            return null;
        }
        if (offset < 0 || offset > characters.length - 1) {
            throw new ArrayIndexOutOfBoundsException();
        }
        if (length <= 0) {
            throw new IllegalArgumentException();
        }

        // The width comes from charWidth, so a character that later falls back to a space is sized
        // as one.
        width = charsWidth(characters, offset, length);

        // Row 0 of the strip is left out, so the buffer is one row shorter than the image.
        int pRGB[] = new int[width * (imageHeight - 1)];

        // copy the string's glyphs into the buffer the final image is made from
        _offset = (offset);
        // From here on, length is the end index, clamped to the array size, and _offset is the x
        // position where the next glyph is written.
        length = (offset + length > characters.length ? characters.length : offset + length);

        for (pos = _offset; pos < length; ++pos) {
            symbol = characters[pos];

            if (symbol > 255) {
                _pos = 256;
                for (idx = 0; idx < extraChars.length; ++idx) {
                    if (symbol == extraChars[idx]) {
                        _pos = idx + 256;
                        break;
                    }
                }

                // no matching extended character was found
                if (idx == extraChars.length) {
                    symbol = (char) 32;
                    i = 32;
                } else {
                    i = _pos;
                }
            } else if (offsets[symbol] == -1) {
                // the character is not in the map, so a space is drawn
                symbol = (char) 32;
                i = 32;
            } else {
                // an ordinary character
                i = symbol;
            }

            // a space without a glyph only moves the write position
            if (symbol == 32 && offsets[32] == -1) {
                _offset += advances[i];
                continue;
            }
            // Copies advances[i] columns from source column offsets[i], starting at source row 1,
            // to x position _offset in the buffer. The source scan width is imageWidth.
            ImageUtils.copyRegion(pRGB, this.pixels, _offset, 0, width, imageHeight - 1,
                    offsets[i], 1, advances[i], imageHeight - 1, this.imageWidth);
            _offset += advances[i];
        }

        // The true flag makes the buffer's alpha channel count, so untouched pixels stay
        // transparent.
        return Image.createRGBImage(pRGB, width, imageHeight - 1, true);
    }

    protected final void onStyleChanged(int updatedStyle) {
    }

    protected final void onSizeChanged(int updatedSize) {
    }

    /**
     * Falls back to the space width for any code that is not in the map.
     */
    public final int charWidth(char c) {
        if (c <= 255) {
            // the character is not in the map
            if (advances[(int) c] == -1) {
                return advances[32];
            }
            return advances[(int) c];
        }
        for (int i = 0; i < extraChars.length; ++i) {
            if (c == extraChars[i]) {
                return advances[i + 256];
            }
        } // no extended character found, so the width of a space is returned
        return advances[32];
    }

    /**
     * The end index is clamped to the array length, so a count that runs past the end is cut
     * short.
     */
    private int charsWidth(char[] characters, int offset, int glyphs) {
        int width, idx;
        for (idx = offset, width = 0; idx < (offset + glyphs > characters.length ? characters.length : offset + glyphs); ++idx) {
            width += charWidth(characters[idx]);
        }

        return width;
    }

    public final int stringWidth(String param) {
        int width, pos;
        for (pos = 0, width = 0; pos < param.length(); ++pos) {
            width += charWidth(param.charAt(pos));
        }

        return width;
    }

    // width of the first glyphs characters of s; stringStart is not used
    public final int prefixWidth(String s, int stringStart, int glyphs) {
        int _start,
                _length = s.length(),
                width;

        for (width = 0, _start = 0; _start < (glyphs > _length ? _length : glyphs); ++_start) {
            width += charWidth(s.charAt(_start));
        }

        return width;
    }

    public final int getLineHeight() {
        // The marker row is not part of any glyph, so it is left out of the height.
        return imageHeight - 1;
    }

    /**
     * The two ints named offset and length are passed to drawImage as the x and y position, and
     * flags is passed as the anchor. Empty text draws nothing.
     */
    public final void drawString(Graphics canvas, String text, int offset, int length, int flags) {
        Image image = renderText(text);
        if (image != null) {
            canvas.drawImage(image, offset, length, flags);
        }
    }

    public final Image renderColored(String text, int color) {
        Image image = renderText(text);
        return ImageUtils.recolorImage(image, color);
    }
}
