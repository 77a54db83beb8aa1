/*
 * Robolectric tests of the folder list screen. Each test makes folders and PNGs under
 * Folders.ROOT, opens the list through Screens, and acts on it through a tile, a tile's popup
 * menu, the drawer or the create dialog. It then checks files on disk, toasts and the next started
 * activity. Paths the app itself will create are registered with Folders.made beforehand, so
 * removeFolders deletes them after every test along with the test's own files.
 */
package rr.tt.newphotolock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import rr.tt.newphotolock.newphotolock.Activity.ChoosedPassWordActivity;
import rr.tt.newphotolock.newphotolock.Activity.ListFolderActivity;
import rr.tt.newphotolock.newphotolock.Activity.MyApplication;
import rr.tt.newphotolock.newphotolock.Activity.PhotoWiseFloderActivity;
import rr.tt.newphotolock.newphotolock.CommonDataUtild.SharedState;

@RunWith(RobolectricTestRunner.class)
public class FolderListTest {
    @After
    public void removeFolders() {
        Folders.removeAll();
    }

    /**
     * Clicks the tile's option button, then hands the chosen item straight to the popup's click
     * listener, as a tap on that item would.
     */
    private static void tileMenu(Activity list, String name, int item) {
        Screens.tile(list, name).findViewById(R.id.btnOption).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    private static Intent drawerItem(Activity list, int item) {
        DrawerLayout drawer = list.findViewById(R.id.transparent_activity_layout);
        // Opening without animation puts the drawer fully open at once, so the item action starts
        // the close slide from a known state.
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navigation = list.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(item, 0);
        for (int frame = 0; frame < 20; frame++) {
            // Robolectric draws no frames: the drawer's slide moves on as the host's frames would move it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        // After 20 steps of 50 ms, one second in all, the drawer must have slid shut before the
        // started intent is read.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // getNextStartedActivity removes the intent it returns, so each call sees only what its
        // own item started.
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void listShowsATilePerFolderWithItsNamePictureAndTheBanner() throws Exception {
        // Registering the path is enough here: png() creates the folder when it writes the photo,
        // so this folder has no .Themes subfolder.
        File photos = Folders.made(new File(Folders.ROOT, "TestListPhotos"));
        Folders.png(new File(photos, "a.png.pl"), 40);
        Folders.png(new File(photos, "b.png.pl"), 40);
        Folders.folder("TestListEmpty");
        Activity list = Screens.folderList();

        View withPhotos = Screens.tile(list, "TestListPhotos");
        ImageView picture = withPhotos.findViewById(R.id.picture);
        // getCreatedFromPath names the file the bitmap was decoded from. This proves the tile's
        // picture came from one of the folder's .pl photos, not a resource.
        String shown = shadowOf(((BitmapDrawable) picture.getDrawable()).getBitmap()).getCreatedFromPath();
        assertTrue(shown.endsWith(".png.pl"));
        assertEquals("euphemia.ttf", shadowOf(((TextView) withPhotos.findViewById(R.id.text)).getTypeface()).getFontDescription().getFamilyName());

        ImageView placeholder = Screens.tile(list, "TestListEmpty").findViewById(R.id.picture);
        // A folder with no photos shows the file_add drawable instead.
        assertEquals(R.drawable.file_add, shadowOf(placeholder.getDrawable()).getCreatedFromResId());

        LinearLayout banner = list.findViewById(R.id.banner_container);
        // The banner container holds the ad view as its first child.
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void drawerSharesRatesAndChangesThePasscode() {
        Activity list = Screens.folderList();
        Intent share = drawerItem(list, R.id.share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must carry the app's store id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=rr.tt.newphotolock"));

        Intent rate = drawerItem(list, R.id.rate);
        assertEquals("market://details?id=rr.tt.newphotolock", rate.getDataString());

        // The change-passcode item's intent opens ChoosedPassWordActivity.
        assertTrue(Screens.start(drawerItem(list, R.id.changePassword)) instanceof ChoosedPassWordActivity);
    }

    @Test
    public void createFolderMakesItsThemesFolderAndListsIt() {
        // The app makes this folder, so its path is registered for removal before the dialog runs.
        Folders.made(new File(Folders.ROOT, "TestCreated"));
        Activity list = Screens.folderList();
        list.findViewById(R.id.imgAddImg).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.FolderName)).setText("TestCreated");
        dialog.findViewById(R.id.btnSave).performClick();

        // Saving makes the .Themes subfolder as well, not just the named folder.
        assertTrue(new File(Folders.ROOT, "TestCreated/.Themes").isDirectory());
        // The screen that follows the save lists a tile for the new folder.
        assertNotNull(Screens.tile(Screens.next(list), "TestCreated"));
    }

    @Test
    public void renameCopiesTheFolderToTheNewNameAndDeletesTheOld() throws Exception {
        File old = Folders.folder("TestRenameOld");
        Folders.made(new File(Folders.ROOT, "TestRenameNew"));
        // The photo's bytes are kept so the renamed copy can be compared byte for byte.
        byte[] photo = Files.readAllBytes(Folders.png(new File(old, "a.png.pl"), 30).toPath());
        Folders.png(new File(old, ".Themes/b.png"), 30);
        Activity list = Screens.folderList();

        tileMenu(list, "TestRenameOld", R.id.popRename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog opens with the old name filled in, and a second field for the new name shown.
        assertEquals("TestRenameOld", ((EditText) dialog.findViewById(R.id.FolderName)).getText().toString());
        EditText newName = dialog.findViewById(R.id.RenameFolderName);
        assertEquals(View.VISIBLE, newName.getVisibility());
        newName.setText("TestRenameNew");
        dialog.findViewById(R.id.btnSave).performClick();

        // The old folder is gone, while its photo and its .Themes contents both exist under the
        // new name.
        assertFalse(old.exists());
        assertArrayEquals(photo, Files.readAllBytes(new File(Folders.ROOT, "TestRenameNew/a.png.pl").toPath()));
        assertTrue(new File(Folders.ROOT, "TestRenameNew/.Themes/b.png").isFile());
        assertNotNull(Screens.tile(Screens.next(list), "TestRenameNew"));
    }

    @Test
    public void renameWithNoNewNameKeepsTheFolder() throws Exception {
        File folder = Folders.folder("TestRenameEmpty");
        File photo = Folders.png(new File(folder, "a.png.pl"), 30);
        // ROOT/a.png.pl is registered so that anything made there is removed. The test asserts
        // that Save with an empty new-name field creates no such path and leaves the photo where
        // it was.
        Folders.made(new File(Folders.ROOT, "a.png.pl"));
        Activity list = Screens.folderList();

        tileMenu(list, "TestRenameEmpty", R.id.popRename);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        assertTrue(photo.isFile());
        assertFalse(new File(Folders.ROOT, "a.png.pl").exists());
    }

    @Test
    public void deleteRemovesTheFolderAndItsFiles() throws Exception {
        File folder = Folders.folder("TestDelete");
        Folders.png(new File(folder, "a.png.pl"), 30);
        Folders.folder("TestKept");
        Activity list = Screens.folderList();

        tileMenu(list, "TestDelete", R.id.popDelete);
        assertFalse(folder.exists());
        // The toast text is matched exactly as the app spells it.
        assertEquals("Sucessfully Deleted", ShadowToast.getTextOfLatestToast());
        Activity relisted = Screens.next(list);
        assertNull(Screens.tile(relisted, "TestDelete"));
        assertNotNull(Screens.tile(relisted, "TestKept"));
    }

    @Test
    public void unhideCopiesTheHiddenFilesWithoutSuffixIntoUnhide() throws Exception {
        File folder = Folders.folder("TestUnhide");
        byte[] a = Files.readAllBytes(Folders.png(new File(folder, "a.png.pl"), 30).toPath());
        byte[] b = Files.readAllBytes(Folders.png(new File(folder, "b.png.pl"), 50).toPath());
        // Unhidden copies go to an unhide folder at the external storage root, outside ROOT.
        File unhide = new File(Environment.getExternalStorageDirectory(), "unhide");
        Activity list = Screens.folderList();

        tileMenu(list, "TestUnhide", R.id.popUnhide);
        // a.png.pl arrives as a.png: the .pl suffix is dropped and the bytes are unchanged.
        assertArrayEquals(a, Files.readAllBytes(new File(unhide, "a.png").toPath()));
        assertArrayEquals(b, Files.readAllBytes(new File(unhide, "b.png").toPath()));
        // After unhiding, the next screen is the folder list again.
        assertTrue(Screens.next(list) instanceof ListFolderActivity);
    }

    @Test
    public void tappingATileOpensTheFolderEveryThirdThroughTheInterstitial() {
        Folders.folder("TestOpen");
        // Each tap adds one to the counter. Starting from 1, the two taps take it to 2 and then 3,
        // and the second tap is the one that goes through the interstitial.
        MyApplication.clickCount = 1;
        Activity list = Screens.folderList();
        Screens.tap(list, "TestOpen");
        // The tapped folder's name is passed on through SharedState, not the intent.
        assertEquals("TestOpen", SharedState.folderName);
        assertTrue(Screens.next(list) instanceof PhotoWiseFloderActivity);

        Activity again = Screens.folderList();
        Screens.tap(again, "TestOpen");
        assertEquals(3, MyApplication.clickCount);
        // the interstitial finds no ad to show, and the folder opens all the same
        assertTrue(Screens.next(again) instanceof PhotoWiseFloderActivity);
    }
}
