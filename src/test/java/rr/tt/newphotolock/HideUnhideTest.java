/*
 * Robolectric tests of hiding photos from the device's albums into a locker folder and unhiding
 * them back. Before each test, three PNGs are written in two albums, DCIM/Trip and Pictures/Other,
 * and their paths are listed in MediaRows, a content provider the app's media queries reach.
 * Helpers chain the screens: hideGallery goes from the folder screen to add photo, Album, the Trip
 * album and the pick gallery. unhideAll opens a folder's Unhide gallery, and okAll selects every
 * photo and taps OK. The results are checked on disk, in the hide log and in MediaRows.paths.
 */
package rr.tt.newphotolock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rr.tt.newphotolock.newphotolock.Activity.Album;
import rr.tt.newphotolock.newphotolock.Activity.CustomGalleryActivity;
import rr.tt.newphotolock.newphotolock.Activity.ImageItem;
import rr.tt.newphotolock.newphotolock.Activity.ListFolderActivity;
import rr.tt.newphotolock.newphotolock.Activity.PhotoWiseFloderActivity;
import rr.tt.newphotolock.newphotolock.CommonDataUtild.SharedState;

@RunWith(RobolectricTestRunner.class)
public class HideUnhideTest {
    private File album;
    private File other;

    @Before
    public void mediaStore() throws Exception {
        // a new process: the gallery's modes start unset
        SharedState.hideMode = 0;
        SharedState.unhideMode = 0;
        SharedState.unhideEnabled = false;
        // Both albums lie under external storage, outside ROOT, so Album lists them as Trip and
        // Other.
        album = new File(Environment.getExternalStorageDirectory(), "DCIM/Trip");
        other = new File(Environment.getExternalStorageDirectory(), "Pictures/Other");
        MediaRows.paths.clear();
        for (File photo : new File[]{new File(album, "x.png"), new File(album, "y.png"), new File(other, "z.png")}) {
            // The widths 20, 30 and 40 follow from the row count so far, which makes the three
            // files differ.
            Folders.png(photo, 20 + MediaRows.paths.size() * 10);
            MediaRows.paths.add(photo.getPath());
        }
        // MediaStore's authority is media, so the app's queries and deletes on image rows reach
        // MediaRows.
        Robolectric.setupContentProvider(MediaRows.class, "media");
    }

    @After
    public void removeFolders() {
        Folders.removeAll();
    }

    private static File log() {
        // The hide log, with one original path per line.
        return new File(Environment.getExternalStorageDirectory(), "MY_FILE_FOLDER/Finl15.txt");
    }

    /** The pick gallery with its items loaded. */
    private static Activity gallery(Activity from, int items) {
        Activity gallery = Screens.next(from);
        assertTrue(gallery instanceof CustomGalleryActivity);
        GridView grid = gallery.findViewById(R.id.gridGallery);
        // Both the adapter's count and the laid-out children must reach the expected number, since
        // the items load after the gallery opens.
        Screens.await(() -> grid.getAdapter().getCount() == items && grid.getChildCount() == items);
        return gallery;
    }

    /** Folder screen -> add photo -> Album -> the Trip album -> the pick gallery. */
    private Activity hideGallery(String folder) {
        Folders.folder(folder);
        // The folder is empty, so open waits for a grid of 0.
        Activity screen = FolderPhotosTest.open(folder, 0);
        screen.findViewById(R.id.addimageicon).performClick();
        return trip(Screens.next(screen));
    }

    /** Album -> the Trip album -> the pick gallery. */
    private static Activity trip(Activity albums) {
        assertTrue(albums instanceof Album);
        ListView list = albums.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // The test looks up which of the two rows is named Trip rather than assuming its position.
        int trip = list.getAdapter().getItem(0).equals("Trip") ? 0 : 1;
        // This reaches Album.onListItemClick with the row's position, which sets the album path
        // and hide mode 100 before the gallery starts.
        list.performItemClick(null, trip, trip);
        // Trip holds x.png and y.png, so its gallery shows 2 items.
        return gallery(albums, 2);
    }

    /** Selects every photo, taps OK and waits for the copies to end. */
    private static Activity okAll(Activity gallery) {
        GridView grid = gallery.findViewById(R.id.gridGallery);
        for (int i = 0; i < grid.getChildCount(); i++) {
            Screens.tap(grid, grid.getChildAt(i));
        }
        gallery.findViewById(R.id.btnGalleryOk).performClick();
        // The copies finish after OK returns. Peeking leaves the started intent in place for
        // Screens.next to read.
        Screens.await(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        return gallery;
    }

    /** A folder as a hide leaves it: copies of x.png and z.png in it, and the given paths in the log. */
    private File hidden(String name, File... logged) throws Exception {
        File folder = Folders.folder(name);
        // The files carry the .pl suffix that hidden photos have in a folder.
        Files.copy(new File(album, "x.png").toPath(), new File(folder, "x.png.pl").toPath());
        Files.copy(new File(other, "z.png").toPath(), new File(folder, "z.png.pl").toPath());
        Folders.made(log().getParentFile()).mkdirs();
        StringBuilder lines = new StringBuilder();
        for (File path : logged) {
            // Each path follows a newline, so the log begins with an empty line.
            lines.append("\n").append(path);
        }
        Files.writeString(log().toPath(), lines, StandardCharsets.UTF_8);
        return folder;
    }

    /** Folder screen -> Unhide -> both photos -> OK. */
    private static Activity unhideAll(String folder) {
        Activity screen = FolderPhotosTest.open(folder, 2);
        screen.findViewById(R.id.btnunhideimage).performClick();
        return okAll(gallery(screen, 2));
    }

    @Test
    public void hideCopiesTheSelectedPhotosIntoTheFolderLogsAndRemovesThemFromTheMediaStore() throws Exception {
        Activity gallery = hideGallery("TestHide");
        GridView grid = gallery.findViewById(R.id.gridGallery);
        // the thumbnails come through Universal Image Loader
        Screens.await(() -> shadowOf(((ImageView) grid.getChildAt(0).findViewById(R.id.imgQueue)).getDrawable()).getCreatedFromResId() != R.drawable.no_media);
        okAll(gallery);

        File folder = new File(Folders.ROOT, "TestHide");
        // Each Trip photo is in the folder byte for byte, logged by its original path, and gone
        // from MediaRows.
        for (String name : new String[]{"x.png", "y.png"}) {
            assertArrayEquals(Files.readAllBytes(new File(album, name).toPath()),
                    Files.readAllBytes(new File(folder, name + ".pl").toPath()));
            assertTrue(Files.readString(log().toPath()).contains(new File(album, name).getPath()));
            assertFalse(MediaRows.paths.contains(new File(album, name).getPath()));
        }
        // Only z.png from Other is left in the media rows.
        assertEquals(1, MediaRows.paths.size());
        assertTrue(Screens.next(gallery) instanceof ListFolderActivity);
    }

    @Test
    public void okWithNothingSelectedAsksForAnImage() {
        Activity gallery = hideGallery("TestHideNone");
        gallery.findViewById(R.id.btnGalleryOk).performClick();
        assertEquals("Please select at least one image", ShadowToast.getTextOfLatestToast());
        // Nothing starts, so the gallery stays open.
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void unhideCopiesThePhotosBackToTheirLoggedFolders() throws Exception {
        byte[] x = Files.readAllBytes(new File(album, "x.png").toPath());
        // box.png's entry holds x.png's name too
        File folder = hidden("TestUnhide", new File(album, "x.png"), new File(other, "box.png"), new File(other, "z.png"));
        // The originals are deleted, so finding them again proves the unhide restored them.
        new File(album, "x.png").delete();
        new File(other, "z.png").delete();

        Activity gallery = unhideAll("TestUnhide");

        assertArrayEquals(x, Files.readAllBytes(new File(album, "x.png").toPath()));
        assertTrue(new File(other, "z.png").isFile());
        // Restored photos no longer remain in the folder's .Themes.
        assertFalse(new File(folder, ".Themes/x.png").exists() || new File(folder, ".Themes/z.png").exists());
        String logged = Files.readString(log().toPath());
        // Restored paths leave the log. The rewritten log contains RRRR and still holds box.png's
        // line.
        assertFalse(logged.contains(new File(album, "x.png").getPath()) || logged.contains(new File(other, "z.png").getPath()));
        assertTrue(logged.contains("RRRR") && logged.contains(new File(other, "box.png").getPath()));
        assertTrue(Screens.next(gallery) instanceof PhotoWiseFloderActivity);
    }

    @Test
    public void hideThatCannotCopyKeepsThePhotosInTheMediaStore() throws Exception {
        Activity gallery = hideGallery("TestHideFail");
        // Deleting the destination folder after the gallery opens makes every copy fail, so all
        // three rows stay in MediaRows.
        FileUtils.deleteDirectory(new File(Folders.ROOT, "TestHideFail"));
        okAll(gallery);
        assertEquals(3, MediaRows.paths.size());
    }

    @Test
    public void unhideThatCannotRestoreAPhotoKeepsItsHiddenCopy() throws Exception {
        // x.png's logged folder is gone
        File folder = hidden("TestUnhideGone", new File(album.getParentFile(), "Gone/x.png"), new File(other, "z.png"));
        new File(other, "z.png").delete();
        unhideAll("TestUnhideGone");

        // x.png's hidden copy stays in .Themes, while z.png, whose folder still exists, is
        // restored.
        assertTrue(new File(folder, ".Themes/x.png").isFile());
        assertTrue(new File(other, "z.png").isFile());
    }

    @Test
    public void folderWithoutThemesKeepsItsPhotosAndItsScreensStillOpen() throws Exception {
        // The folder holds a photo but has no .Themes subfolder.
        File photo = Folders.png(new File(Folders.ROOT, "TestNoThemes/a.png.pl"), 30);
        Folders.made(photo.getParentFile());
        // open waits for an empty grid: the photo is neither shown nor moved.
        Activity screen = FolderPhotosTest.open("TestNoThemes", 0);
        assertTrue(photo.isFile());

        screen.findViewById(R.id.btnunhideimage).performClick();
        Activity unhide = Screens.next(screen);
        // The Unhide gallery finds nothing and shows its no-media image.
        Screens.await(() -> unhide.findViewById(R.id.imgNoMedia).getVisibility() == View.VISIBLE);
        unhide.onBackPressed();
        Activity folder = Screens.next(unhide);
        folder.findViewById(R.id.btnback).performClick();
        assertTrue(Screens.next(folder) instanceof ListFolderActivity);
        assertTrue(photo.isFile());
    }

    @Test
    public void galleryBackOpensAlbumAndCancelAndSystemBackOpenTheFolder() throws Exception {
        // Folders.folder gives the folder its .Themes, and opening moves w.png.pl into it, hence
        // one grid item.
        Folders.png(new File(Folders.folder("TestGalleryBack"), "w.png.pl"), 30);
        Activity screen = FolderPhotosTest.open("TestGalleryBack", 1);
        screen.findViewById(R.id.addimageicon).performClick();
        Activity gallery = trip(Screens.next(screen));
        // The gallery's back arrow leads back to Album.
        gallery.findViewById(R.id.btnback).performClick();
        // the album, tapped again, still opens its photos
        Activity again = trip(Screens.next(gallery));

        // Cancel leads to the folder screen instead.
        again.findViewById(R.id.btnGallerycancel).performClick();
        Activity folder = Screens.next(again);
        assertTrue(folder instanceof PhotoWiseFloderActivity);
        // Unhide after Cancel lists the folder's hidden photo alone
        folder.findViewById(R.id.btnunhideimage).performClick();
        Activity unhide = gallery(folder, 1);
        GridView grid = unhide.findViewById(R.id.gridGallery);
        // The single item's path is the .Themes copy, without the .pl suffix.
        assertEquals(new File(Folders.ROOT, "TestGalleryBack/.Themes/w.png").getPath(),
                ((ImageItem) grid.getAdapter().getItem(0)).path);

        unhide.onBackPressed();
        // System back from the Unhide gallery returns to the folder screen.
        assertTrue(Screens.next(unhide) instanceof PhotoWiseFloderActivity);
    }
}
