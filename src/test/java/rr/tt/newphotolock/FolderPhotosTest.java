/*
 * Robolectric tests of the folder screen and the photo viewer. A folder's photos lie in it as
 * <name>.pl. Opening the folder must move them into .Themes without the suffix and show them in a
 * grid, and leaving by the back arrow or system back must move them out again. The viewer test
 * pages with the forward and back buttons, waits for Glide's loads, and sends TouchImageView a
 * two-finger pinch to check that its matrix scale grows. HideUnhideTest reuses open().
 */
package rr.tt.newphotolock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rr.tt.newphotolock.newphotolock.Activity.ListFolderActivity;
import rr.tt.newphotolock.newphotolock.Activity.PhotoWiseFloderActivity;
import rr.tt.newphotolock.newphotolock.Activity.ViewImagesActivity;
import rr.tt.newphotolock.newphotolock.CommonDataUtild.TouchImageView;

@RunWith(RobolectricTestRunner.class)
public class FolderPhotosTest {
    @After
    public void removeFolders() {
        Folders.removeAll();
    }

    /** Opens the named folder from the folder list and waits for its grid to fill. */
    static Activity open(String name, int photos) {
        Activity list = Screens.folderList();
        Screens.tap(list, name);
        Activity folder = Screens.next(list);
        GridView grid = folder.findViewById(R.id.gridview);
        // The grid fills only after the screen opens, so the wait ends once an adapter is set and
        // exactly the expected number of children are laid out. With 0, an empty folder passes as
        // soon as the adapter exists.
        Screens.await(() -> grid.getAdapter() != null && grid.getChildCount() == photos);
        return folder;
    }

    private static File photos(String name, String... photos) throws Exception {
        File folder = Folders.folder(name);
        // Each photo is 10 pixels wider than the one before (30, 40, 50...), so their files
        // differ.
        int width = 20;
        for (String photo : photos) {
            Folders.png(new File(folder, photo + ".pl"), width += 10);
        }
        return folder;
    }

    @Test
    public void openingMovesThePhotosIntoThemesAndShowsThem() throws Exception {
        File folder = photos("TestOpenPhotos", "a.png", "b.png");
        Activity screen = open("TestOpenPhotos", 2);

        assertTrue(new File(folder, ".Themes/a.png").isFile());
        assertTrue(new File(folder, ".Themes/b.png").isFile());
        assertFalse(new File(folder, "a.png.pl").exists());
        GridView grid = screen.findViewById(R.id.gridview);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            BitmapDrawable thumbnail = (BitmapDrawable) ((ImageView) grid.getChildAt(i)).getDrawable();
            // Each thumbnail must have been decoded from the .Themes copy, so the grid shows the
            // moved files.
            shown.add(shadowOf(thumbnail.getBitmap()).getCreatedFromPath());
        }
        assertEquals(Set.of(new File(folder, ".Themes/a.png").getPath(), new File(folder, ".Themes/b.png").getPath()), shown);
        // With photos present, the empty view R.id.center stays GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.center).getVisibility());
    }

    @Test
    public void emptyFolderShowsTheEmptyView() {
        Folders.folder("TestOpenEmpty");
        Activity screen = open("TestOpenEmpty", 0);
        // The empty view can appear after the grid settles, so its visibility is awaited rather
        // than checked at once.
        Screens.await(() -> screen.findViewById(R.id.center).getVisibility() == View.VISIBLE);
    }

    @Test
    public void backArrowAndSystemBackMoveThePhotosOutAgain() throws Exception {
        File folder = photos("TestBack", "a.png", "b.png");
        Activity screen = open("TestBack", 2);
        screen.findViewById(R.id.btnback).performClick();
        assertTrue(new File(folder, "a.png.pl").isFile() && new File(folder, "b.png.pl").isFile());
        // .Themes is emptied, not removed.
        assertEquals(0, new File(folder, ".Themes").list().length);
        assertTrue(Screens.next(screen) instanceof ListFolderActivity);

        Activity again = open("TestBack", 2);
        // System back must do the same as the arrow: move the photos out and return to the list.
        again.onBackPressed();
        assertTrue(new File(folder, "a.png.pl").isFile() && new File(folder, "b.png.pl").isFile());
        assertEquals(0, new File(folder, ".Themes").list().length);
        assertTrue(Screens.next(again) instanceof ListFolderActivity);
    }

    /** Two fingers on the view, moved from the given distance apart to the other. */
    private static void pinch(View view, float fromSpan, float toSpan) {
        long start = SystemClock.uptimeMillis();
        float center = view.getWidth() / 2f;
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
        for (int id = 0; id < 2; id++) {
            fingers[id] = new MotionEvent.PointerProperties();
            fingers[id].id = id;
            fingers[id].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        // First finger down, then second finger down (pointer index 1 packed into the action),
        // then four moves.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int step = 0; step < actions.length; step++) {
            // The span holds at fromSpan for the two down events, then steps evenly over the four
            // moves. With 100 to 300, the six events get 100, 100, 150, 200, 250 and 300.
            float span = fromSpan + (toSpan - fromSpan) * Math.max(0, step - 1) / (actions.length - 2);
            MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
            for (int id = 0; id < 2; id++) {
                at[id] = new MotionEvent.PointerCoords();
                // The fingers sit span apart, evenly on both sides of the view's horizontal center
                // at y 200, so the focus stays at the center.
                at[id].x = center + (id == 0 ? -span : span) / 2;
                at[id].y = 200;
                at[id].pressure = 1;
                at[id].size = 1;
            }
            // The down event carries only the first finger, and every later event carries both.
            int count = step == 0 ? 1 : 2;
            // All events share one down time and are 20 ms apart.
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 20L, actions[step], count, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void viewerPagesThroughThePhotosAndStopsAtTheEnds() throws Exception {
        photos("TestViewer", "a.png", "b.png", "c.png");
        Activity screen = open("TestViewer", 3);
        GridView grid = screen.findViewById(R.id.gridview);
        // Tapping the second thumbnail opens the viewer at page index 1.
        Screens.tap(grid, grid.getChildAt(1));
        Activity viewer = Screens.next(screen);
        assertTrue(viewer instanceof ViewImagesActivity);
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());

        viewer.findViewById(R.id.forword).performClick();
        assertEquals(2, pager.getCurrentItem());
        viewer.findViewById(R.id.forword).performClick();
        // Forward on the last page stays at index 2, and the three backs that follow stop at 0.
        assertEquals(2, pager.getCurrentItem());
        for (int i = 0; i < 3; i++) {
            viewer.findViewById(R.id.back).performClick();
        }
        assertEquals(0, pager.getCurrentItem());
        // after a swipe, back goes one page before the swiped-to page
        pager.setCurrentItem(2);
        viewer.findViewById(R.id.back).performClick();
        assertEquals(1, pager.getCurrentItem());

        // each page shows its photo, loaded by Glide over the logo placeholder
        for (int i = 0; i < pager.getChildCount(); i++) {
            TouchImageView photo = pager.getChildAt(i).findViewById(R.id.imgDisplay);
            // Each page starts with the logo placeholder. The wait ends once its drawable is one
            // not made from that resource.
            Screens.await(() -> photo.getDrawable() != null && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.logo);
        }
        // pinching the photo zooms it
        TouchImageView photo = pager.getChildAt(0).findViewById(R.id.imgDisplay);
        float[] fitted = new float[9];
        photo.getImageMatrix().getValues(fitted);
        pinch(photo, 100, 300);
        float[] zoomed = new float[9];
        photo.getImageMatrix().getValues(zoomed);
        // Spans of 100 to 300 ask for a threefold zoom. The check only requires more than 1.2
        // times the fitted x scale.
        assertTrue(zoomed[Matrix.MSCALE_X] > fitted[Matrix.MSCALE_X] * 1.2f);

        // home opens the folder screen over the viewer, which a device stops and no longer lays out
        viewer.findViewById(R.id.btnbacka).performClick();
        // Only the target of the started intent is checked, read from the viewer's own queue of
        // started activities.
        assertEquals(PhotoWiseFloderActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }
}
