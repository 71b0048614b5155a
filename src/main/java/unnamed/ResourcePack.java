package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * A bundle read from the jar file /name_language.txt: UTF-8 lines "id=value". A value is the text
 * itself, or for getBytes the jar path of the file that holds the data.
 */
public final class ResourcePack {
    private Hashtable entries = new Hashtable();

    public ResourcePack(String name, String language) throws IOException {
        String text = new String(readResource("/" + name + "_" + language + ".txt"), "UTF-8");
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end == -1) {
                end = text.length();
            }
            String line = text.substring(start, end);
            int eq = line.indexOf('=');
            if (eq > 0 && line.charAt(0) != '#') {
                entries.put(Integer.valueOf(line.substring(0, eq).trim()), line.substring(eq + 1).trim());
            }
            start = end + 1;
        }
    }

    /**
     * Null when the bundle has no entry with this id.
     */
    public final String getString(int id) {
        return (String) entries.get(new Integer(id));
    }

    public final byte[] getBytes(int id) {
        try {
            return readResource(getString(id));
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    private static byte[] readResource(String path) throws IOException {
        InputStream in = ResourcePack.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException(path);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
