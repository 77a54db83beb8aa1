/*
 * Builds a list of the folders that hold the media store's images, with one row per distinct
 * parent folder of an image path. Tapping a row puts that folder's path and hide mode 100 into
 * SharedState, then opens the multiple-pick gallery through the luminous.ACTION_MULTIPLE_PICK
 * intent action. The gallery reads those fields instead of intent extras.
 */
package rr.tt.newphotolock.newphotolock.Activity;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import rr.tt.newphotolock.newphotolock.CommonDataUtild.SharedState;

/**
 * Lists the device's image albums, the folders of the images in the media store. Tapping one
 * opens the pick gallery in hide mode on that folder.
 */
public class Album extends ListActivity {
    /**
     * Kept in step with the adapter's names: index i holds the full path of the folder shown in
     * row i, so a tapped position maps straight back to its path.
     */
    ArrayList<String> albumPaths = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> albumNames = new ArrayList<String>();
        // Sorting by the data path groups each folder's images together. A null cursor leaves the
        // list empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, MediaStore.Images.ImageColumns.DATA);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // An image at /x/DCIM/Trip/a.png gives the folder /x/DCIM/Trip, shown as Trip. A
                // path with no parent gives null and is skipped.
                File album = new File(cursor.getString(0)).getParentFile();
                // Both lists grow only for a path not seen before, so their indexes stay aligned.
                // Two folders with the same name but different paths show as two rows.
                if (album != null && !albumPaths.contains(album.getPath())) {
                    albumPaths.add(album.getPath());
                    albumNames.add(album.getName());
                }
            }
            cursor.close();
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, albumNames));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        SharedState.selectedAlbumPath = albumPaths.get(position);
        // 100 puts the pick gallery in hide mode for selectedAlbumPath.
        SharedState.hideMode = 100;
        Intent intent = new Intent("luminous.ACTION_MULTIPLE_PICK");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }
}
