package rr.tt.newphotolock;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;

/** Folders and photos the tests make under the locker's root, and remove again. */
public final class Folders {
    public static final File ROOT = new File("/sdcard/.123564643247375379");
    private static final List<File> made = new ArrayList<>();

    private Folders() {
    }

    /** A folder as the app makes it: {@code <name>/.Themes}. */
    public static File folder(String name) {
        File folder = new File(ROOT, name);
        new File(folder, ".Themes").mkdirs();
        made.add(folder);
        return folder;
    }

    /** Writes a real PNG of the given width, and marks it for removal. */
    public static File png(File file, int width) throws IOException {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, width / 2 + 1, BufferedImage.TYPE_INT_RGB), "png", file);
        made.add(file);
        return file;
    }

    /** Marks a path the app makes for removal. */
    public static File made(File file) {
        made.add(file);
        return file;
    }

    public static void removeAll() {
        for (File file : made) {
            FileUtils.deleteQuietly(file);
        }
        made.clear();
    }
}
