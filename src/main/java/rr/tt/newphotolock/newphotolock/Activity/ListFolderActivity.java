/*
 * Lists each subfolder of a dot-prefixed root folder on external storage as a grid of thumbnails
 * and lets the user create, open, rename, delete or unhide them. FolderAdapter scans the root once
 * when it is built, and getView draws each folder's second listed entry as a downsampled thumbnail
 * through decodeSampledBitmap and calculateInSampleSize. Most changes to the folders end by
 * starting a new ListFolderActivity, whose fresh adapter rescans the disk. Opening a folder stores
 * its name in SharedState and goes to PhotoWiseFloderActivity, on some openings only after a
 * Facebook interstitial. Unhiding rewrites entries in a text index file and copies files into an
 * unhide folder with three characters cut from their names.
 */
package rr.tt.newphotolock.newphotolock.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import rr.tt.newphotolock.R;
import rr.tt.newphotolock.newphotolock.CommonDataUtild.SharedState;
import rr.tt.newphotolock.newphotolock.CommonDataUtild.SquareImageView;

public class ListFolderActivity extends android.support.v7.app.AppCompatActivity {
    private Toolbar toolbar;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private com.facebook.ads.AdView adView;
    /**
     * Initialised when the activity object is constructed, so it refers to this activity; rename
     * dialogs and media-scan broadcasts use it.
     */
    private Context context = this;
    /**
     * Filled by the FolderAdapter constructor with the raw root listing; it is null when the root
     * cannot be listed.
     */
    File[] listFolder;
    GridView imgFolder;
    ImageView imgadd;
    /**
     * Assigned in onCreate before loadBannerAd; both Facebook ad methods read resources through
     * it, so they must not run before that assignment.
     */
    Activity activity;
    File currentFolder;
    /**
     * Rebuilt by each Unhide action: the paths of the chosen folder's entries, with totalSize
     * holding their summed size in KB.
     */
    ArrayList<String> listPathh = new ArrayList<String>();
    int totalSize;
    private InterstitialAd mInterstitialAd;
    com.facebook.ads.InterstitialAd interstitialAd;


    /**
     * Divides the shorter side of the image by the requested size for that side and rounds. For a
     * 1000x800 image and 250x250, width is larger, so the factor is round(800/250) = round(3.2) =
     * 3. An image within both bounds keeps 1. A result of 0, such as a 100x300 image giving
     * round(0.4), is treated by BitmapFactory as 1.
     */
    public int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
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
     * Decodes in two passes: the first, with inJustDecodeBounds set, only fills outWidth and
     * outHeight without allocating pixels. The second decodes with the computed sample size, and
     * inJustDecodeBounds must be cleared first or it would return no bitmap.
     */
    public Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
    /**
     * Builds a new Facebook interstitial on each call. The folder is opened from
     * onInterstitialDismissed, which onError also calls, so the user reaches the folder whether or
     * not an ad shows.
     */
    public void showFacebookInterstitial() {

        interstitialAd = new com.facebook.ads.InterstitialAd(this, activity.getResources().getString(R.string.fb_full));

        interstitialAd.loadAd();

        interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad abstractAd) {
                interstitialAd.show();
            }

            @Override
            public void onError(com.facebook.ads.Ad abstractAd, com.facebook.ads.AdError adError) {
                // no ad to show: the folder opens as it does when an ad closes
                onInterstitialDismissed(abstractAd);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad abstractAd) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad abstractAd) {

            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad abstractAd) {

            }

            // The folder name was already put in SharedState by the grid click, so this only has
            // to switch screens, finishing this one first.
            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad abstractAd) {

                Intent intent = new Intent(getApplicationContext(),PhotoWiseFloderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(intent);
            }
        });

        interstitialAd.show();
    }
    /**
     * Needs setContentView to have run, since it adds the banner into banner_container, and needs
     * activity to be set. Each banner event is reported with a toast.
     */
    public void loadBannerAd() {
        adView = new com.facebook.ads.AdView(this, activity.getResources().getString(R.string.fb_Banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);

        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Toast.makeText(ListFolderActivity.this, "Ad loaded!",
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                Toast.makeText(ListFolderActivity.this, "Error: " + error.getErrorMessage(),
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                Toast.makeText(ListFolderActivity.this, "Ad clicked!",
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                Toast.makeText(ListFolderActivity.this, "Impression logged!",
                        Toast.LENGTH_LONG).show();
            }
        });
        adView.loadAd();
    }






        /**
         * Makes a new AdMob interstitial on each call, replacing the one in mInterstitialAd, and
         * shows it as soon as it loads. The add-folder flow calls it when the dialog opens and
         * again after saving.
         */
        public void loadAdMobInterstitial()
        {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.full));
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);

            mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mInterstitialAd.show();
                }
            });
        }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_folder);

        // activity must be set before loadBannerAd, which reads resources through it.
        activity=this;
        loadBannerAd();


       imgadd=(ImageView)findViewById(R.id.imgAddImg);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Flips the tapped item's checked state before acting on it.
                if (item.isChecked()) item.setChecked(false);
                else item.setChecked(true);
                // drawerLayout is assigned further down in onCreate; this listener only runs on a
                // tap after onCreate has finished, so the field is set by then.
                drawerLayout.closeDrawers();
                switch (item.getItemId()) {

                    case R.id.share: {
                        // The shared text ends with a store link built from this app's package
                        // name.
                        String sharebody = "Hey! Check Out Photo Locker, Photo locker is a private picture locker that keeps all of your personal photos hidden and protected behind multiple layers of security!!  By Clicking here : https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_TEXT, sharebody);
                        startActivity(i);
                    }
                    break;

                    case R.id.rate: {
                        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                        Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // These flags open the store page as a separate task that is not kept in
                        // history.
                        gotoMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        startActivity(gotoMarket);

                    }
                    break;


                                case R.id.changePassword:{
                                    Intent intent = new Intent(getApplicationContext(), ChoosedPassWordActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    finish();
                                    startActivity(intent);
                                }
                                break;


                    // Any menu id not listed above only produces a toast.
                    default:
                        Toast.makeText(getApplicationContext(), "Somethings Wrong", Toast.LENGTH_SHORT).show();
                }
                return true;
            }

        });
        drawerLayout = (DrawerLayout) findViewById(R.id.transparent_activity_layout);
        android.support.v7.app.ActionBarDrawerToggle actionBarDrawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        drawerLayout.setDrawerListener(actionBarDrawerToggle);

        // Draws the toolbar toggle icon to match the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

        imgFolder=(GridView)findViewById(R.id.gridview);
        // The adapter scans the disk only once, here; showing an updated list means starting a new
        // ListFolderActivity.
        FolderAdapter adapter=new FolderAdapter(getApplicationContext());
        imgFolder.setAdapter(adapter);

        imgFolder.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The counter starts at 1 and is raised before the check, so the first opening
                // makes it 2 and the ad path runs on the 2nd, 5th, 8th opening and so on. Being
                // static, it carries across new instances of this activity within the same
                // process.
                MyApplication.clickCount++;
                System.out.println("MyApplication counter.........................."+MyApplication.clickCount);

                // Stored before the branch, so the folder name is in place whether the folder
                // opens directly or after the ad.
                SharedState.folderName=adapter.getFolderItem(position).name;
                // every third folder opened shows an interstitial first
                if(MyApplication.clickCount%3==0)
                {
                    System.out.println("MyApplication counter...................."+"1"+"......"+MyApplication.clickCount);
                    showFacebookInterstitial();
                }
                else {
                    Intent i = new Intent(getApplicationContext(), PhotoWiseFloderActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(i);

                }
            }
        });

        imgadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                loadAdMobInterstitial();
                final Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.customdialog_layout);
                final EditText folderName = (EditText) dialog.findViewById(R.id.FolderName);
                Button btnSave = (Button) dialog.findViewById(R.id.btnSave);
                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String folderNametxt = folderName.getText().toString();
                        // mkdirs creates the named folder and its .Themes subfolder together. An
                        // empty name puts .Themes straight under the root folder.
                        File f = new File("/sdcard/.123564643247375379/" + folderNametxt + "/.Themes");
                        f.mkdirs();
                        dialog.dismiss();
                        // Starts a new ListFolderActivity so a fresh adapter picks up the new
                        // folder; this instance is not finished.
                        Intent i = new Intent(ListFolderActivity.this, ListFolderActivity.class);
                        startActivity(i);
                        loadAdMobInterstitial();

                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // interstitialAd stays null until a third-opening ad has been requested, hence the check.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

    /**
     * Grid adapter over the root's subfolders. It also holds the copy helpers and the per-row
     * popup actions, which read and write the same folders on disk.
     */
    public class FolderAdapter extends BaseAdapter
    {

        /**
         * Items follow the order returned by File.listFiles, which Java does not specify.
         */
        private final List<FolderItem> items = new ArrayList<FolderItem>();
        private final LayoutInflater inflater;
        public class FolderItem
        {
            /**
             * Not final because the Rename action replaces it in place.
             */
            public String name;
            public final int iconResId;
            FolderItem(String name, int iconResId)
            {
                this.name = name;
                this.iconResId = iconResId;
            }
        }
        public FolderAdapter(Context context)
        {
            // Only directories become items. When the root cannot be listed, listFolder is null
            // and the grid stays empty.
            inflater = LayoutInflater.from(context);
            File dirFolder = new File("/sdcard/.123564643247375379");
            listFolder = dirFolder.listFiles();
            if(listFolder!=null)
            {
                for (File file : listFolder)
                {
                    if(file.isDirectory())
                    {
                        items.add(new FolderItem(file.getName(), R.drawable.file_add));
                        // Adds one per directory found, for every adapter built.
                        SharedState.folderCount++;
                    }
                }
            }
        }
        /**
         * Broadcasts a media-scanner request so the system media index picks up the given path.
         */
        private void scanMediaFile(String photoPath,Context ctx)
        {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(photoPath);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            ctx.sendBroadcast(mediaScanIntent);
        }

        public FolderItem getFolderItem(int position)
        {
            return items.get(position);
        }

        /**
         * Copies the direct children of src into dest, cutting the last three characters from each
         * child's name, so a 12-character name becomes its first 9. Subfolders are then copied by
         * copyFolder, which keeps the names inside them. dest.mkdir creates only the last path
         * level. It returns false on an IOException. A name shorter than three characters throws
         * StringIndexOutOfBoundsException, which this method does not catch.
         */
        public boolean copyDecryptedFolder(File src, File dest) {
            boolean res = true;
            try {
                if (!dest.exists()) {
                    dest.mkdir();
                }

                for (File srcFileOrDir : src.listFiles()) {
                    // the copy drops the last three characters of each name
                    if (!srcFileOrDir.isDirectory()) {
                        File destFileOrDir = new File(dest, srcFileOrDir.getName().substring(0,srcFileOrDir.getName().length()-3));
                        InputStream in = new FileInputStream(srcFileOrDir);
                        OutputStream out = new FileOutputStream(destFileOrDir);
                        scanMediaFile(destFileOrDir.getPath(),context);
                        // Copy the bits from instream to outstream
                        byte[] buf = new byte[1024];
                        int len;
                        try {
                            // read returns -1 at the end of the stream, so a 2500-byte file is
                            // written as chunks of 1024, 1024 and 452 bytes.
                            while ((len = in.read(buf)) > 0) {
                                out.write(buf, 0, len);
                            }
                        } finally {
                            // The finally block closes both streams even when a read or write
                            // throws.
                            in.close();
                            out.close();
                        }
                    }
                    else {
                        File destFileOrDir = new File(dest, srcFileOrDir.getName().substring(0,srcFileOrDir.getName().length()-3));
                        res = copyFolder(srcFileOrDir, destFileOrDir);
                        scanMediaFile(destFileOrDir.getPath(),context);
                    }
                }
            } catch (IOException e) {
                res = false;
            }
            return res;
        }

        /**
         * Recursively copies src into dest with every name unchanged, creating each destination
         * folder as it goes, and returns false on an IOException.
         */
        public boolean copyFolder(File src, File dest) {
            boolean res = true;
            try {
                if (!dest.exists()) {
                    dest.mkdir();
                }

                for (File srcFileOrDir : src.listFiles())
                {
                    if (!srcFileOrDir.isDirectory()) {
                        File destFileOrDir = new File(dest, srcFileOrDir.getName());
                        InputStream in = new FileInputStream(srcFileOrDir);
                        OutputStream out = new FileOutputStream(destFileOrDir);

                        // Copy the bits from instream to outstream
                        byte[] buf = new byte[1024];
                        int len;
                        try {
                            while ((len = in.read(buf)) > 0) {
                                out.write(buf, 0, len);
                            }
                        } finally {
                            in.close();
                            out.close();
                        }
                    }
                    else
                        res = copyFolder(srcFileOrDir, new File(dest, srcFileOrDir.getName()));
                    }
            } catch (IOException e) {
                res = false;
            }
            return res;
        }

        @Override
        public int getCount() {
            return items.size();
        }
        @Override
        public Object getItem(int position)
        {
            return getFolderItem(position);
        }
        @Override
        public long getItemId(int position)
        {
            // The id is the item's icon resource, and the constructor gives every item file_add.
            return items.get(position).iconResId;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new row keeps its child views as tags keyed by their ids, so recycled rows skip
            // findViewById.
            View v = convertView;
            if (v == null)
            {
                v = inflater.inflate(R.layout.list_floder_icon, parent, false);
                v.setTag(R.id.picture, v.findViewById(R.id.picture));
                v.setTag(R.id.text, v.findViewById(R.id.text));
            }
            SquareImageView picture = (SquareImageView) v.getTag(R.id.picture);
            TextView name = (TextView) v.getTag(R.id.text);
            FolderItem item = getFolderItem(position);


            // The default icon stays in place whenever the thumbnail below fails to decode.
            picture.setImageResource(R.drawable.file_add);
            // The font is loaded from assets again on every bind.
            Typeface face=Typeface.createFromAsset(getApplicationContext().getAssets(),"euphemia.ttf");
            name.setTypeface(face);


            name.setText(item.name);


            String strFolderName=name.getText()+"";

            // The folder path is rebuilt from the displayed name, so it follows a rename shown in
            // this row.
            String directoryFolder = "/sdcard/.123564643247375379/" + strFolderName + "/";
            File dirFolder = new File(directoryFolder);
            File[] imgs = dirFolder.listFiles();
            if(imgs!=null)
            {
                try {
                    // Uses the second listed entry. A folder with fewer than two entries throws
                    // ArrayIndexOutOfBoundsException, which is swallowed, leaving file_add. The
                    // .Themes subfolder made with each folder is itself one of the listed entries,
                    // and which entry comes second depends on the listFiles order.
                    final String filename = imgs[1].getPath();
                    picture.setImageBitmap(decodeSampledBitmap(filename, 250, 250));
                } catch (Exception e){}
            }
            else
            {

                // A folder that cannot be listed shows the add_photo image instead.
                picture.setImageResource(R.drawable.add_photo);
            }



            final ImageView btnOption=(ImageView)v.findViewById(R.id.btnOption);
            // The listener is attached again on each bind, so it captures this row's position and
            // name views.
            btnOption.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    PopupMenu popupMenu=new PopupMenu(ListFolderActivity.this,btnOption);
                    popupMenu.getMenuInflater().inflate(R.menu.popup_menu,popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item)
                        {
                            switch(item.getItemId())
                            {
                                case R.id.popRename:
                                {
                                    final Dialog dialog = new Dialog(context);
                                    dialog.setContentView(R.layout.customdialog_layout);
                                    final EditText folderName=(EditText)dialog.findViewById(R.id.FolderName);
                                    final EditText RenameFolderName=(EditText)dialog.findViewById(R.id.RenameFolderName);
                                    RenameFolderName.setVisibility(View.VISIBLE);
                                    Button btnSave=(Button)dialog.findViewById(R.id.btnSave);
                                    // The old name is shown in FolderName, and the new name is
                                    // read from RenameFolderName.
                                    folderName.setText(getFolderItem(position).name);

                                    btnSave.setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            // f1 must be built before the next line replaces the
                                            // item's name, because both paths come from that same
                                            // field.
                                            File f1=new File("/sdcard/.123564643247375379/"+getFolderItem(position).name);

                                            getFolderItem(position).name=RenameFolderName.getText().toString();
                                            File f2=new File("/sdcard/.123564643247375379/"+getFolderItem(position).name);
                                            try {
                                                // the old folder goes only once it is whole under a new, free name
                                                if (!f2.exists() && copyFolder(f1, f2))
                                                try {
                                                    org.apache.commons.io.FileUtils.deleteDirectory(f1);
                                                } catch (Exception e) {
                                                }
                                            }
                                            catch (Exception e){}

                                            // A new list screen is started to rescan the disk, and
                                            // this row's label is also updated to the new name.
                                            Intent it=new Intent(context, ListFolderActivity.class);
                                            startActivity(it);
                                            name.setText(getFolderItem(position).name);
                                            dialog.dismiss();


                                        }
                                    });
                                    dialog.show();
                                }break;
                                case R.id.popDelete:
                                {

                                    Toast.makeText(ListFolderActivity.this, "Sucessfully Deleted", Toast.LENGTH_SHORT).show();
                                    // The path comes from the row's current label.
                                    String directoryFolderFile = "/sdcard/.123564643247375379/" + name.getText() + "/";
                                    File dirFolderFile = new File(directoryFolderFile);
                                    try {
                                        // Commons IO deleteDirectory removes the folder with all
                                        // its contents. On an IOException the list is not
                                        // restarted.
                                        org.apache.commons.io.FileUtils.deleteDirectory(dirFolderFile);
                                        Intent it = new Intent(ListFolderActivity.this,ListFolderActivity.class);
                                        startActivity(it);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }break;
                                case R.id.popUnhide:
                                {

                                    ArrayList<String> allSDCardNames = new ArrayList<String>();

                                    String directoryFolderFile="/sdcard/.123564643247375379/"+name.getText()+"/";
                                    File dirFolderFile=new File(directoryFolderFile);
                                    File[] imgs=dirFolderFile.listFiles();

                                    for (File imgFile : imgs)
                                    {
                                        allSDCardNames.add(imgFile.getAbsolutePath());
                                    }
                                    listPathh.clear();
                                    totalSize =0;
                                    // Sizes are added in whole KB per file, so a 1500-byte file
                                    // adds 1 and an 800-byte file adds 0.
                                    String[] files = new String[allSDCardNames.size()];

                                    for (int i = 0; i < files.length; i++) {
                                        String filePath = allSDCardNames.get(i);
                                        files[i] = filePath;

                                        listPathh.add(files[i]);

                                        SharedState.selectedFile = new File(files[i]);
                                        totalSize += SharedState.selectedFile.length() / 1024;
                                    }

                                    for (int i = 0; i < listPathh.size(); i++)
                                    {
                                        // Each stored path loses its last three characters, and
                                        // the resulting file name is the key searched for in the
                                        // index file.
                                        String  s=listPathh.get(i).substring(0, listPathh.get(i).length() - 3);
                                        File file=new File(s);

                                        // The entry is read before replaceHiddenEntry overwrites
                                        // it; in the other order the lookup would no longer find
                                        // that name.
                                        String strImageData=readHiddenEntries(file.getName());
                                        replaceHiddenEntry(file.getName());

                                        File file1 = null;
                                        if (strImageData != null) {
                                            file1 = new File(strImageData);
                                        }
                                        // The parent of every entry is the folder being unhidden,
                                        // so currentFolder is the same on each pass.
                                        currentFolder = new File(file.getParent());
                                        // From the second entry on, each pass copies the whole
                                        // folder into unhide at the external storage root and then
                                        // deletes that entry's stored file. Index 0 is neither
                                        // copied nor deleted.
                                        if (i != 0) {
                                            String root_sd = Environment.getExternalStorageDirectory().toString();
                                            File file2 = new File(root_sd + "/unhide");
                                            if (!file2.exists()) {
                                                file2.mkdirs();
                                            }
                                            copyDecryptedFolder(currentFolder,file2);
                                        }
                                        if (i != 0) {
                                            new File(listPathh.get(i)).delete();
                                        }
                                    }
                                    Intent it = new Intent(ListFolderActivity.this, ListFolderActivity.class);
                                    startActivity(it);
                                }break;

                            }
                            return true;
                        }

                        // Reads the whole index file, rebuilding it with \r\n after every line
                        // including the last, replaces the first "/name" that ends a line with
                        // "/RRRR", and writes the result back over the file. An IOException is
                        // only printed, leaving the file as it was if the failure happens before
                        // writing.
                        private void replaceHiddenEntry(String searchString)
                        {
                            try {
                                String revisedFileNameDelete = "RRRR";

                                String filepath = Environment.getExternalStorageDirectory().getPath() + "/MY_FILE_FOLDER";

                                File dir = new File(filepath);

                                File file = new File(dir, "Finl15.txt");

                                BufferedReader br = new BufferedReader(new FileReader(file));
                                String line = "";
                                String content = "";
                                String editedContent;
                                while ((line = br.readLine()) != null) {
                                    content = content + line + "\r\n";
                                }

                                br.close();

                                // Pattern.quote makes dots in the name literal, and the lookahead
                                // requires the name to end a line: with a.jpg, a line ending
                                // "/a.jpg" matches but "/a.jpg2" does not.
                                editedContent = content.replaceFirst("/" + java.util.regex.Pattern.quote(searchString) + "(?=\r\n)", "/" + revisedFileNameDelete);

                                FileWriter fileWriter = new FileWriter(file);
                                fileWriter.write(editedContent);
                                fileWriter.close();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Creates the index folder if it is missing, then returns every line of
                        // the index file that contains fileName, each followed by "\n". It is a
                        // substring match, so a.jpg also matches a line holding ba.jpg. The result
                        // is an empty string when the file cannot be read or nothing matches.
                        private String readHiddenEntries(String fileName)
                        {

                            String filepath = Environment.getExternalStorageDirectory().getPath() + "/MY_FILE_FOLDER";
                            File f1 = new File(filepath);
                            if (!f1.exists())
                            {
                                f1.mkdirs();
                            }
                            File file = new File(f1, "Finl15.txt");
                            String readFinalData="";
                            try
                            {
                                FileInputStream fis = new FileInputStream(file);
                                BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                                String strLine;
                                while ((strLine = reader.readLine()) != null)
                                {
                                    if (strLine.contains(fileName))
                                    {
                                        readFinalData=readFinalData+strLine+"\n";
                                    }
                                }
                                reader.close();
                            } catch (IOException e)
                            {
                                e.printStackTrace();
                                return readFinalData;
                            }
                            return readFinalData;
                        }
                    });
                    popupMenu.show();
                }
            });
            return v;
        }
    }
}
