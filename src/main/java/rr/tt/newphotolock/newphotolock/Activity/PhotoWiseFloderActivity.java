/*
 * Shows the hidden images of the folder named by SharedState.folderName as a grid of thumbnails.
 * On creation it first moves each plain file of that folder into its .Themes subfolder, cutting
 * the last three characters from each name. An AsyncTask then lists .Themes on the UI thread into
 * the static SharedState.imagePaths and loadedImagePaths lists, and the adapter reads from those
 * lists. Tapping a cell opens ViewImagesActivity at that index of the same shared list. Both back
 * paths move the files out of .Themes again, while the add and unhide buttons navigate without
 * moving them.
 */
package rr.tt.newphotolock.newphotolock.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import rr.tt.newphotolock.R;
import rr.tt.newphotolock.newphotolock.CommonDataUtild.SharedState;

public class PhotoWiseFloderActivity extends Activity {
    /**
     * A new adapter replaces this one on each loadImages call; it holds no list of its own.
     */
    ThumbnailAdapter adapter;
    GridView gridView;
    LinearLayout centerLayout;
    ImageView backButton, addImageIcon, addPhoto;
    Button unhideImageButton;
    /**
     * Shown in the task's onPreExecute and dismissed from its onPostExecute.
     */
    private ProgressDialog progressDialog;
    private Activity activity;
    private InterstitialAd interstitialAd;
    /**
     * Each call builds a new ad object in the field and shows it only from onAdLoaded, so nothing
     * appears if loading never completes.
     */
    public void showInterstitialAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });

    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the file moves and navigation below
        // still run later in this same call.
        super.onBackPressed();
        // Move the images out of .Themes again, restoring the ".pl" extension
        String ROOT = "/sdcard/.123564643247375379/" + SharedState.folderName + "/.Themes/";
        File folder = new File(ROOT);
        File[] listfile = folder.listFiles();
        // If .Themes does not exist, listFiles returns null and the loop throws. The empty catch
        // swallows the error, so the navigation below still runs.
        try {
            for (File file : listfile) {
                // With folder name F, .Themes/a.jpg becomes F/a.jpg.pl, which undoes the
                // three-character cut made in onCreate.
                File pl = new File("/sdcard/.123564643247375379/" + SharedState.folderName + "/" + file.getName() + ".pl");
                file.renameTo(pl);
                // One scan broadcast is sent per path, so the scanner is told about both the
                // renamed file and the path it left.
                Intent sendintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri outUri = Uri.fromFile(pl);
                sendintent.setData(outUri);
                getApplicationContext().sendBroadcast(sendintent);
                file.delete();
                Intent delintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri delUri = Uri.fromFile(file);
                delintent.setData(delUri);
                getApplicationContext().sendBroadcast(delintent);

            }

        } catch (Exception e) {
        }
        // CLEAR_TOP drops any activities above an existing ListFolderActivity in the task. finish
        // comes first so this screen does not stay behind it.
        Intent i = new Intent(getApplicationContext(), ListFolderActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_wise_image);
        activity = PhotoWiseFloderActivity.this;

        // Clearing first keeps paths from an earlier visit out of the lists that loadImages
        // appends to and that ViewImagesActivity indexes.
        SharedState.imagePaths.clear();
        SharedState.loadedImagePaths.clear();
        backButton = (ImageView) findViewById(R.id.btnback);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Same restore as onBackPressed, with no try around it; a missing .Themes moves nothing.
                String ROOT = "/sdcard/.123564643247375379/" + SharedState.folderName + "/.Themes/";
                File folder = new File(ROOT);
                File[] listfile = folder.listFiles();
                if (listfile != null)
                for (File file : listfile) {
                    File pl = new File("/sdcard/.123564643247375379/" + SharedState.folderName + "/" + file.getName() + ".pl");
                    file.renameTo(pl);
                    Intent sendintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri outUri = Uri.fromFile(pl);
                    sendintent.setData(outUri);
                    getApplicationContext().sendBroadcast(sendintent);
                    file.delete();
                    Intent delintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri delUri = Uri.fromFile(file);
                    delintent.setData(delUri);
                    getApplicationContext().sendBroadcast(delintent);

                }

                Intent i = new Intent(getApplicationContext(), ListFolderActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(i);
            }
        });

        addImageIcon = (ImageView) findViewById(R.id.addimageicon);
        addImageIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Leaves hideMode 100 in shared state before Album starts. Unlike addPhoto, this
                // button requests no ad.
                SharedState.hideMode = 100;
                Intent albumIntent = new Intent(getApplicationContext(), Album.class);
                albumIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(albumIntent);
            }
        });

        unhideImageButton = (Button) findViewById(R.id.btnunhideimage);
        unhideImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showInterstitialAd();

                // Both unhide values are set in shared state before the picker starts. On this
                // path the files stay in .Themes.
                SharedState.unhideMode = 200;
                SharedState.unhideEnabled = true;

                // Started by action string rather than by class, so whichever activity declares
                // that action handles it. If none does, startActivity throws
                // ActivityNotFoundException.
                final Intent galleryIntent = new Intent("luminous.ACTION_MULTIPLE_PICK");
                galleryIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(galleryIntent);
            }
        });

        // This move must come before the LoadImagesTask at the end of onCreate, because loadImages
        // lists only .Themes.
        try {
            // Move the hidden files into .Themes, dropping their 3-character suffix
            String ROOT = "/sdcard/.123564643247375379/" + SharedState.folderName + "/";
            File folder = new File(ROOT);
            File[] listfile = folder.listFiles();
            // A missing folder makes listFiles return null and the loop throw. The catch prints
            // the trace, and the grid is still set up afterwards.
            for (File file : listfile) {
                // Subdirectories, .Themes among them, are skipped.
                if (file.isFile()) {
                    String dd = file.getAbsolutePath();
                    // Example: F/a.jpg.pl gives F/a.jpg, and its name a.jpg is placed under
                    // F/.Themes. Every file loses its last three characters, whatever its suffix.
                    File d = new File(dd.substring(0, dd.length() - 3));
                    File pl = new File("/sdcard/.123564643247375379/" + SharedState.folderName + "/.Themes/" + d.getName());
                    // A file that could not be moved, as when .Themes is missing, stays where it is.
                    if (!file.renameTo(pl)) continue;
                    Intent sendintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri outUri = Uri.fromFile(pl);
                    sendintent.setData(outUri);
                    getApplicationContext().sendBroadcast(sendintent);
                    file.delete();
                    Intent delintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri delUri = Uri.fromFile(file);
                    delintent.setData(delUri);
                    getApplicationContext().sendBroadcast(delintent);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        addPhoto = (ImageView) findViewById(R.id.addphoto);
        addPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Unlike addImageIcon, this path requests an interstitial before the same hideMode
                // setting and Album navigation.
                showInterstitialAd();

                SharedState.hideMode = 100;
                Intent albumIntent = new Intent(getApplicationContext(), Album.class);
                albumIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(albumIntent);
            }
        });

        gridView = (GridView) findViewById(R.id.gridview);

        // The grid position equals the index into SharedState.imagePaths, the list
        // ViewImagesActivity pages through.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent imagePageIntent = new Intent(PhotoWiseFloderActivity.this, ViewImagesActivity.class);
                imagePageIntent.putExtra("position", position);
                PhotoWiseFloderActivity.this.startActivity(imagePageIntent);
            }
        });

        LoadImagesTask loadImagesTask = new LoadImagesTask();
        loadImagesTask.execute();

    }

    /**
     * Shows a progress dialog, hands loadImages from doInBackground to the UI thread, which owns the
     * grid and its list, and dismisses the dialog in onPostExecute.
     */
    private class LoadImagesTask extends AsyncTask<Void, Void, Void> {
        /**
         * Returns as soon as the runnable is posted, so the worker thread does none of the file
         * work itself.
         */
        protected Void loadInBackground(Void... voids) {
            runOnUiThread(new Runnable() {
                public void run() {
                    loadImages();
                }
            });

            return null;

        }

        protected void onPreExecute() {
            // The dialog is built on the activity rather than the application context, because a
            // dialog needs an activity window. The true argument makes it indeterminate.
            progressDialog = ProgressDialog.show(activity, "Loding Image", "Please wait...", true);
            super.onPreExecute();
        }

        protected void dismissProgress(Void aVoid) {
            progressDialog.dismiss();
            super.onPostExecute(aVoid);
        }

        /**
         * This is the worker-thread step; it only delegates.
         */
        protected Void doInBackground(Void... voids) {
            return loadInBackground(voids);
        }

        protected void onPostExecute(Void aVoid) {
            dismissProgress(aVoid);
        }

    }

    /**
     * Builds a fresh adapter, then appends each .Themes path through addImagePath. The adapter's
     * count comes from the shared list, so the grid shows whatever that list holds.
     */
    private void loadImages() {
        try {
            adapter = new ThumbnailAdapter(getApplicationContext());
            gridView.setAdapter(adapter);

            String ROOT = "/sdcard/.123564643247375379/" + SharedState.folderName + "/.Themes/";
            File folder = new File(ROOT);
            // If .Themes is missing, listFiles returns null and reading its length throws. The
            // empty catch then leaves imageCount unchanged and the empty-folder layout hidden.
            File[] listfile = folder.listFiles();
            SharedState.imageCount = listfile.length;
            for (File file : listfile) {
                adapter.addImagePath(file.getAbsolutePath());
            }

            // Only a zero count reveals the center layout, and nothing here hides it again.
            if (SharedState.imageCount == 0) {
                centerLayout = (LinearLayout) findViewById(R.id.center);
                centerLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }



    /**
     * Count and paths come from the static SharedState.imagePaths, so any change to that list
     * changes what the grid reports.
     */
    public class ThumbnailAdapter extends BaseAdapter {
        private Context context;

        public ThumbnailAdapter(Context c) {
            context = c;
        }

        /**
         * Picks a single divisor from the shorter side, using width when the image is portrait or
         * square. With a 250x250 request, 4000x3000 gives round(3000/250) = 12 and 300x200 gives
         * round(200/250) = 1. A 100x600 image gives round(100/250) = 0, which BitmapFactory treats
         * the same as 1.
         */
        public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;

            if (height > reqHeight || width > reqWidth) {

                if (width > height) {
                    inSampleSize = Math.round((float) height / (float) reqHeight);
                } else {
                    inSampleSize = Math.round((float) width / (float) reqWidth);
                }
            }
            return inSampleSize;
        }

        /**
         * Makes two passes over the file. The inJustDecodeBounds pass only fills outWidth and
         * outHeight, and the second pass decodes pixels at the chosen sample size. An unreadable
         * file leaves both sizes at -1, so the sample size is 1 and the second decode returns
         * null.
         */
        public Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(pathName, options);
        }

        /**
         * onCreate clears both lists, so after loading they hold the same paths in the same order.
         */
        void addImagePath(String path) {

            SharedState.imagePaths.add(path);
            SharedState.loadedImagePaths.add(path);
        }

        public int getCount() {
            return SharedState.imagePaths.size();
        }

        /**
         * Gives no item and id 0 for every position; the grid's click handler uses only the
         * position.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * A recycled cell keeps its size and padding and only gets a new bitmap. That bitmap is
         * decoded from disk on the UI thread on every bind.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;

            if (convertView == null) {
                imageView = new ImageView(context);

                // Each cell is a square one third of the display width; a display 1080 pixels wide
                // gives 360x360.
                int display_width = getWindowManager().getDefaultDisplay().getWidth();

                imageView.setLayoutParams(new AbsListView.LayoutParams(display_width / 3, display_width / 3));

                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(8, 8, 8, 8);
            } else {
                imageView = (ImageView) convertView;
            }
            imageView.setImageBitmap(decodeSampledBitmap(SharedState.imagePaths.get(position), 250, 250));
            // Every bind, whatever the position, decodes the first path again into
            // SharedState.folderThumbnail. The drawable is used only when that first entry is
            // null.
            if (SharedState.imagePaths.get(0) != null) {
                SharedState.folderThumbnail = decodeSampledBitmap(SharedState.imagePaths.get(0), 250, 250);
            } else {
                SharedState.folderThumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.add_photo1);
            }
            return imageView;

        }

    }

}
