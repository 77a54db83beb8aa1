/*
 * Shows a grid of images and, when started with the multiple-pick action, lets the user select
 * several and then either hide them or restore them, depending on the static SharedState flags.
 * Hiding (hideMode 100) runs HideFilesTask. It copies each selected image into a per-folder
 * directory with a ".pl" suffix, deletes its MediaStore rows and appends the original paths to a
 * log file. Restoring (unhideMode 200) runs CopyFilesTask. It looks up each file's name in that
 * log, copies the file into the logged directory, deletes the hidden copy and overwrites the log
 * entry. onCreate must call initImageLoader before initViews, because the adapter and scroll
 * listener take the loader. The log writer opened in onCreate is closed by HideFilesTask.
 */
package rr.tt.newphotolock.newphotolock.Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;

import rr.tt.newphotolock.R;
import rr.tt.newphotolock.newphotolock.CommonDataUtild.RotateLoading;
import rr.tt.newphotolock.newphotolock.CommonDataUtild.SharedState;
import rr.tt.newphotolock.newphotolock.adapter.GalleryAdapter;

/**
 * Only hideMode 100 and unhideMode 200 are acted on; the cancel button, the back button and the
 * system back key reset both flags to 0, while each task resets only its own flag before it
 * starts.
 */
public class CustomGalleryActivity extends Activity{
    GridView gridView;
	  Button okButton,cancelButton;
	  ImageView backButton,noMediaImage;
    /**
     * Holds the adapter's current selection and is refreshed from the adapter on every OK tap.
     */
    ArrayList<ImageItem> items;

    Handler handler;
  	private ImageLoader imageLoader;
  	
  	GalleryAdapter adapter;

    String action;
    
    ListView listView;
 
    /**
     * Opened in onCreate; read and rewritten whole by readLoggedPath and replaceInLogFile, while
     * logWriter appends to it through logStream.
     */
    File logFile;
    FileOutputStream logStream;
    OutputStreamWriter logWriter;

    File destinationFile,currentFile;

    		/**
    		 * Filled by the OK listener on the main thread and read by the tasks on their worker
    		 * thread; each list is cleared before it is refilled.
    		 */
    		ArrayList<String> pathsToHide=new ArrayList<>();
            ArrayList<String> pathsToCopy=new ArrayList<>();
    		private RotateLoading loadingView;
					/**
					 * The same list object is reused by every loadItems call, so the adapter is
					 * handed this one instance each time.
					 */
					ArrayList<ImageItem> galleryItems = new ArrayList<ImageItem>();
    				/**
    				 * Sizes are summed in whole kilobytes, one integer division per file, so a
    				 * file under 1024 bytes adds 0.
    				 */
    				int totalSizeKb=0,selectedSizeKb=0;
					/**
					 * Shared by both copy tasks; each sets them back to null after a full copy, so
					 * the closeQuietly calls in the finally blocks then have nothing to close.
					 */
					InputStream inputStream=null;
					OutputStream outputStream=null;
					Activity activity;
    
    private InterstitialAd interstitialAd;
    

	// returns the first line of the log file that ends with the given file name
	private String readLoggedPath(String fileName) {

		String loggedPath = "";
		try {
			FileInputStream fileInputStream = new FileInputStream(logFile);
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(fileInputStream));
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				// The leading "/" makes only a whole last path component match: the name "a.jpg"
				// matches "/x/a.jpg" but not "/x/ba.jpg".
				if (line.endsWith("/" + fileName)){
					loggedPath = line;
					break;
				}
			}
			bufferedReader.close();


		} catch (IOException e) {
			e.printStackTrace();
		}
		// An empty string comes back when no line matches or the file cannot be read.
		return loggedPath;
	}
				/**
				 * Builds the global ImageLoader configuration: a disk cache in a directory created
				 * under external storage, a weak-reference memory cache whose bitmaps may be
				 * reclaimed, and exact scaling.
				 */
				private void initImageLoader() {
					
					try {
						String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
								+ "/HOme int/";
						new File(CACHE_DIR).mkdirs();

						File diskCacheDir;

						diskCacheDir = StorageUtils.getOwnCacheDirectory(getBaseContext(), CACHE_DIR);
						
						
						DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
						.cacheOnDisk(true)
						.imageScaleType(ImageScaleType.EXACTLY)
						.bitmapConfig(Bitmap.Config.RGB_565).build();
						ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getBaseContext())
						.defaultDisplayImageOptions(defaultOptions)
						.diskCache(new UnlimitedDiskCache(diskCacheDir))
						.memoryCache(new WeakMemoryCache()).build();
						
						// Any exception above is swallowed, and then imageLoader stays null and
						// initViews passes null to the adapter and scroll listener.
						imageLoader = ImageLoader.getInstance();
						imageLoader.init(config);
					} catch (Exception e) {

					}	
				}
				private void initViews() {
					
			        // Created on the main thread, so anything later posted to it runs on the main
			        // thread.
			        handler = new Handler();
					gridView = (GridView) findViewById(R.id.gridGallery);
			        gridView.setFastScrollEnabled(true);
			        adapter = new GalleryAdapter(getApplicationContext(), imageLoader);
			        
					// Pauses image loading while the grid scrolls and flings.
					PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true);
					
			        gridView.setOnScrollListener(listener);

			        // Only this action turns on the bottom bar, item taps and multi-select; with
			        // any other action the grid shows images but taps do nothing.
			        if (action.equalsIgnoreCase("luminous.ACTION_MULTIPLE_PICK")) {
			            findViewById(R.id.llBottomContainer).setVisibility(View.VISIBLE);
			            gridView.setOnItemClickListener(mItemMulClickListener);
		              adapter.setMultiSelectEnabled(true);

			        }
			        gridView.setAdapter(adapter);
			        noMediaImage = (ImageView) findViewById(R.id.imgNoMedia);
			      
			        
			        
			        okButton = (Button) findViewById(R.id.btnGalleryOk);
			        okButton.setOnClickListener(okClickListener);
			        
			        // The worker thread only posts to the main-thread handler, so loadItems, its
			        // MediaStore query and the adapter update all run on the main thread.
			        new Thread() {

				            @Override
				            public void run() {
				                Looper.prepare();

				                handler.post(new Runnable() {

				                    @Override
				                    public void run() {
				                       adapter.setItems(loadItems());
				                       updateEmptyView();
				                    }
				                });
				                // Quitting the looper first makes loop() return at once, so the
				                // thread ends right after posting.
				                Looper.myLooper().quit();
				                Looper.loop();
				            };

				        }.start();
				        
			        
				        // Cancel clears both mode flags so the next screen starts with neither
				        // hide nor restore pending.
				        cancelButton=(Button) findViewById (R.id.btnGallerycancel);
							 cancelButton.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View view) {
								try
								{
							    	SharedState.hideMode=0;
							    	SharedState.unhideMode=0;

                                            Intent intent = new Intent(getApplicationContext(), PhotoWiseFloderActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            finish();
                                            startActivity(intent);
                                        

								}
								catch (Exception e) {
									e.printStackTrace();
								}
								
							}
						});
					
				}
				
				/**
				 * Called after the adapter receives its items; the placeholder image shows only
				 * when there is nothing to pick.
				 */
				private void updateEmptyView() {
					if (adapter.isEmpty()) {
				        noMediaImage.setVisibility(View.VISIBLE);
					} else {
				        noMediaImage.setVisibility(View.GONE);
					}
				}
				
		    	/**
		    	 * Chooses the image source from the static flags: unhideMode 200 lists the files
		    	 * in the folder's ".Themes" subdirectory, and hideMode 100 queries MediaStore for
		    	 * the selected album. If neither is set, the list keeps its previous contents. If
		    	 * both are set, the MediaStore results replace the directory listing.
		    	 */
		    	private ArrayList<ImageItem> loadItems() {

    	    if (SharedState.unhideMode==200)
    	    {

    	        galleryItems.clear();
    	        String userFolder="/sdcard/.123564643247375379/"+SharedState.folderName+"/.Themes/";
    	        File imageFiles[]=new File(userFolder).listFiles();
    	        // listFiles returns null when the directory is missing or unreadable; the empty
    	        // array keeps the loop and the count at zero.
    	        if (imageFiles == null)
    	            imageFiles = new File[0];
    	        SharedState.fileCount = imageFiles.length;


 	        		    for (File photoFile:imageFiles)
	        		    {
			    		              	

						    	           ImageItem item=new ImageItem();
										   item.path=photoFile.getAbsolutePath();
										   galleryItems.add(item);

		    		     }

    			 }
    	    
    	    
    	    if (SharedState.hideMode==100)
    	    {
    	    	
    	        galleryItems.clear();
    	    	try
    	    	{
				    // A substring match: an album path "/DCIM/Cam" also matches images under
				    // "/DCIM/Camera/", because the argument is wrapped in "%".
				    String query = ("_data like ? ");
				    String[] selectionArgs = {"%" + SharedState.selectedAlbumPath + "%"};
		    		String[] cols = new String[] { MediaStore.Images.ImageColumns.DATA,
		    		    	   MediaStore.Images.ImageColumns._ID };
		    		    	
		    		    	// managedQuery ties the cursor to the activity's lifecycle; rows come
		    		    	// back in ascending _ID order.
		    		    	Cursor cursor = managedQuery(
		    		    			MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols, query, selectionArgs,
		    		    		    	   MediaStore.Images.ImageColumns._ID);
		    		    	
		    		    	// A null or empty cursor leaves the list empty, which then shows the
		    		    	// no-media image.
		    		    	if (cursor != null && cursor.getCount()>0) 
		    		    	{
		    		    		 while (cursor.moveToNext()) {
				    	           ImageItem item=new ImageItem();
								   item.path=cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));

								   galleryItems.add(item);
		    		    	    }
		    		    	}
		    		    	
    	    		    }
    	    			catch (Exception e)
    	    			{
							e.printStackTrace();
				         }
		    	        }
		
			    	    // Reverses the order in place, so MediaStore results show highest _ID
			    	    // first.
			    	    Collections.reverse(galleryItems);
		    	        return galleryItems;

		    	}
        /**
         * Requests an interstitial on every OK tap; the listener shows it as soon as it loads, on
         * top of whatever screen is then in front.
         */
        private void loadInterstitialAd() {
			interstitialAd =  new InterstitialAd(CustomGalleryActivity.this);
			interstitialAd.setAdUnitId(getResources().getString(R.string.full));
			AdRequest adRequest=new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new AdListener() {
			  @Override
			  public void onAdLoaded() {
					super.onAdLoaded();
					interstitialAd.show();
				}
			});
		}


	// moves hidden files back to the location recorded in the log file
	public class CopyFilesTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            copyFiles();
            return null;
        }

        /**
         * Loops over every selected hidden file; a failure on one file is logged and the loop
         * moves on to the next.
         */
        public void copyFiles() {
        	try
        	{
        		
                for (int i=0;i<pathsToCopy.size();i++)
                {	
                        
                	
            		 File path =new File(pathsToCopy.get(i));
						
					    // The logged path must be read before replaceInLogFile overwrites that
					    // line's name. A second file with the same name then matches the next log
					    // line instead.
					    SharedState.originalPath = readLoggedPath(path.getName());
						replaceInLogFile(path.getName());
						SharedState.originalFile = new File(SharedState.originalPath);

						
						
						
			            boolean copied = false;
			            try {

			            	
			            	
							inputStream = new FileInputStream(pathsToCopy.get(i));

						    // The restored file keeps the hidden file's name but goes into the
						    // directory of the logged path.
						    outputStream = new FileOutputStream(SharedState.originalFile.getParent()+"/"+path.getName());
			            	
			            	destinationFile=new File(SharedState.originalFile.getParent()+"/"+path.getName());
						    byte[] buffer = new byte[1024];
						    int read;
						    long totalRead=0;
						    while((read = inputStream.read(buffer)) != -1){
						    	  totalRead+=read;
						    	  // Example: for a 2048-byte file, the first 1024-byte read gives
						    	  // 100*1024/2048 = 50. An empty file never enters the loop, so
						    	  // the division by zero is never reached.
						    	  long percent=(100*totalRead)/path.length();
				                    publishProgress((int) percent);
						        outputStream.write(buffer, 0, read);
						    }
						    // Nulling the field after closing keeps the finally block from closing
						    // the stream again.
						    inputStream.close();
						    inputStream = null;

						    outputStream.flush();
						    outputStream.close();
						    outputStream = null;
						    copied = true;
						    
						} 
			            catch (FileNotFoundException fnfe1) 
			            {
						    Log.e("tag", fnfe1.getMessage());
						}
						catch (Exception e) 
						{
						    Log.e("tag", e.getMessage());
						}
						finally
						{
						    org.apache.commons.io.IOUtils.closeQuietly(inputStream);
						    org.apache.commons.io.IOUtils.closeQuietly(outputStream);
						}
						
						// the restored file is scanned and the hidden copy deleted only once the copy is whole
						if (copied)
						{
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						intent.setData(Uri.fromFile(destinationFile));
						sendBroadcast(intent);

						new File(pathsToCopy.get(i)).delete();
						}

						// Scanning the hidden path after it is deleted lets the media scanner drop
						// any entry it kept for it.
						Uri uri = Uri.fromFile(new File(pathsToCopy.get(i)));

						Intent intent1=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri);
					    sendBroadcast(intent1);
       	
						
                }
        	}
        	catch (Exception e) {
        		e.printStackTrace();
			}

        }
        /**
         * Progress values are published but nothing is drawn from them.
         */
        @Override
        protected void onProgressUpdate(Integer... p)
        {	
        	
        }

        @Override
        protected void onPostExecute(Void param) 
        {
        	// Runs on the main thread after every file has been tried, successful or not.
        	loadingView.stop();

            Intent intent = new Intent(getApplicationContext(),PhotoWiseFloderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(intent);
	        
            super.onPostExecute(param);
        }
        @Override
        protected void onPreExecute() {

        	  loadingView = (RotateLoading) findViewById(R.id.rotateloading);
			  loadingView.start();
        };

      
    }
				    /**
				     * Handles OK for both modes in turn: restore first, then hide. Each branch
				     * runs only if its flag is set, checks the selection and free space, clears
				     * its flag and starts its task.
				     */
				    View.OnClickListener okClickListener =new View.OnClickListener() {
				        @Override
				        public void onClick(View v) {
				        	loadInterstitialAd();

    		    	    	 // Restore needs both unhideEnabled and unhideMode 200.
    		    	    	 if (SharedState.unhideEnabled
    		    	    			 && SharedState.unhideMode==200)
    		    	    	 {
									items = adapter.getSelectedItems();
									if(items.size() > 0)
									{
										pathsToCopy.clear();
										totalSizeKb=0;
										String[] array = new String[items.size()];
										
										for (int i = 0; i < array.length; i++) 
										{
											
											array[i] = items.get(i).path;
											pathsToCopy.add(array[i]);
											SharedState.selectedFile = new File(array[i]);
											// Example: files of 1500, 2048 and 700 bytes add 1 + 2
											// + 0 = 3 KB.
											totalSizeKb+= (SharedState.selectedFile.length()/1024);
										}
										
										StatFs statFs = new StatFs(android.os.Environment.getExternalStorageDirectory()
											    .getPath());
										// Free bytes on external storage are available blocks
										// times block size, multiplied as longs so large cards do
										// not overflow int.
										long sdAvailSize = (long)statFs.getAvailableBlocks()
												*(long)statFs.getBlockSize();
										long sdAvailSizeMb = (sdAvailSize /1024)/1024;
										
										// Compares whole megabytes. With 3 KB selected, 3/1024 =
										// 0, so any free space passes. With 3000 KB selected, 2 MB
										// free is enough.
										if (sdAvailSizeMb >= (totalSizeKb/1024))
	    		    							 
										{
											 // The flag is cleared before the task starts, so
											 // another tap cannot start a second restore.
											 SharedState.unhideMode=0;
		    		    							new CopyFilesTask().execute();

			    		    			}
	    		    					
										else
					    		    			Toast.makeText(getApplicationContext(),"Out of Memory!......", Toast.LENGTH_SHORT).show();
								}
									else
									{
										Toast.makeText(getApplicationContext(),"Please select at least one image", Toast.LENGTH_LONG).show();
									}
    							 
							 }
		    		    				
    		    	    		// Hide runs only for hideMode 100, read after the restore branch
    		    	    		// has run.
    		    	    		if (SharedState.hideMode==100)
	    		    			{
	    		    			items = adapter.getSelectedItems();
	    		    			 if (items.size() > 0) 
	    		    			 {
	    		    				 
	    		    					 	pathsToHide.clear();
	    		    					 	selectedSizeKb=0;
	    		    					    String[] array = new String[items.size()];
	    		    					    
	    		    					    for (int i = 0; i < array.length; i++) 
	    		    					    {
	    		    					        array[i] = items.get(i).path;
	    		    					        pathsToHide.add(array[i]);

	    		    					        currentFile = new File(pathsToHide.get(i));

	    		    					         SharedState.fileToHide = new File(pathsToHide.get(i));
			    		    				     // Paths are added to SharedState.hiddenPaths when
			    		    				     // chosen, before the copy has run or succeeded.
			    		    				     SharedState.hiddenPaths.add(pathsToHide.get(i));
	    		    					        
			    		    					 File file = new File(array[i]);
			    		    					 selectedSizeKb += (file.length()/1024);
					    		    				
						    		    	   															
			    		    				}
				    		    		
			    		    				StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
			    											  .getPath());

			    											long sdAvailSize = (long)statFs.getAvailableBlocks()
			    													*(long)statFs.getBlockSize();
			    											long sdAvailSizeMb = (sdAvailSize /1024)/1024;
			    											
			    											if (sdAvailSizeMb >= (selectedSizeKb/1024))
					    		    							 
			    											{
			    											        SharedState.hideMode=0;
				    		    								    // hideMode is already 0 at this point, so another
				    		    								    // tap cannot start a second hide task.
				    		    								    new HideFilesTask().execute();
				    		    							
						    		    			}
				    		    				
				    		    				else
						    		    			Toast.makeText(getApplicationContext(),"Out of Memory!......", Toast.LENGTH_SHORT).show();
	    		    					
									}
    		    					else 
    		    					{
    		    						Toast.makeText(getApplicationContext(),"Please select at least one image", Toast.LENGTH_LONG).show();

    		    					}
    		    				
    		    			}
    			}
				    };			        
				  
			    AdapterView.OnItemClickListener mItemMulClickListener = new AdapterView.OnItemClickListener() {

			        @Override
			        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			            adapter.toggleSelection(view, position);
			        }
			    };
			    
			    // copies the selected images into the hidden folder and logs their original paths
			    private class HideFilesTask extends AsyncTask<Void, Integer, Void> {
			    	
			        @Override
			        protected Void doInBackground(Void... params) {
			            hideFiles();
			            return null;
			        }

			        /**
			         * Copies each selected image into the folder's hidden directory, then appends
			         * all original paths to the log. The source file on disk is left in place by
			         * this loop; only its MediaStore rows are removed.
			         */
			        private void hideFiles() 
			        {
			        	try 
						  {
							
							for (int i=0;i<pathsToHide.size();i++)
	         				{

			                File path = new File(pathsToHide.get(i));
			            	
			            	boolean copied = false;
			            	try 
							{
								
							
								
				                inputStream = new FileInputStream(pathsToHide.get(i));

							    // The hidden copy is named after the source with ".pl" appended,
							    // so "a.jpg" becomes "a.jpg.pl".
							    outputStream = new FileOutputStream("/sdcard/.123564643247375379/"+SharedState.folderName+"/"+path.getName()+".pl");
 
								

							    byte[] buffer = new byte[1024];
							    int read;
							    long totalRead=0;
							    while((read = inputStream.read(buffer)) != -1){
							    	  totalRead+=read;
							    	  long percent=(100*totalRead)/path.length();
				                        publishProgress((int) percent);
							        outputStream.write(buffer, 0, read);
							    }
							    inputStream.close();
							    inputStream = null;

							    outputStream.flush();
							    outputStream.close();
							    outputStream = null;
							    copied = true;
							    
							}
							catch (FileNotFoundException fnfe1) {
							    Log.e("tag", fnfe1.getMessage());
							}
							catch (Exception e) {
							    Log.e("tag", e.getMessage());
							}
							finally {
							    org.apache.commons.io.IOUtils.closeQuietly(inputStream);
							    org.apache.commons.io.IOUtils.closeQuietly(outputStream);
							}
							
							// The hidden copy is scanned whether or not the copy completed.
							Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						    intent.setData(Uri.fromFile(new File("/sdcard/.123564643247375379/"+SharedState.folderName+"/"+path.getName()+".pl")));
						    getApplicationContext().sendBroadcast(intent);
							
						    
				        		String photoPath = pathsToHide.get(i);
				        
			                   String where = MediaStore.Images.Media.DATA + " like ? ";
			                   // A "like %path%" match removes every image row whose path contains
			                   // this one, such as "/x/a.jpg" inside "/x/a.jpg.bak".
			                   String[] selectionArgs = {"%" + photoPath+ "%"};
			                   // the media entries go only once the hidden copy is whole
			                   if (copied)
			                       getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, selectionArgs);
			                   
			                   Uri uri = Uri.fromFile(new File(pathsToHide.get(i)));

			   					Intent intent1=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri);
			                    sendBroadcast(intent1);
		                   
	         				}
							
	         				// Every selected path is logged after all copies, including those
	         				// whose copy failed; each entry starts with a newline.
	         				for (int i=0;i<pathsToHide.size();i++)
	         				{
	         					logWriter.append("\n" + pathsToHide.get(i));

	         					
	         				}
	                       
	                          // Closing here ends the writer and stream that onCreate opened.
	                          logWriter.close();
	                          logStream.close();
							}
							catch (Exception e) 
			        		{
								e.printStackTrace();
							}
							

			      }
			        

			        @Override
                    protected void onProgressUpdate(Integer... values)
                    {

                }
			        @Override
                    protected void onPreExecute() {

                    	  loadingView = (RotateLoading) findViewById(R.id.rotateloading);
  			                loadingView.start();

                    };
			        @Override
			        protected void onPostExecute(Void param) 
			        {
			        	loadingView.stop();

			            // After hiding, the folder list is shown; after restoring,
			            // PhotoWiseFloderActivity is shown.
			            Intent intent = new Intent(getApplicationContext(), ListFolderActivity.class);
			            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			            finish();
 					    startActivity(intent);
				        
			            super.onPostExecute(param);
			        }
			    }   
			    	

    // overwrites the given file name with "RRRR" in the first log line that ends with it
    public void replaceInLogFile(String fileName) {


        try
        {
                BufferedReader reader=new BufferedReader(new FileReader(logFile));
                // Lines are rejoined with "\r\n", so the file is rewritten with those line endings
                // whatever it had before.
                String line,content="";

                while((line = reader.readLine()) != null)
                         content+=line+"\r\n";

              reader.close();

                // Pattern.quote keeps dots in the name literal, and the lookahead requires the
                // name to end a line. Example: "/sdcard/DCIM/a.jpg" becomes "/sdcard/DCIM/RRRR",
                // while a line ending "/a.jpg.pl" is left unchanged.
                String data= content.replaceFirst("/" + java.util.regex.Pattern.quote(fileName) + "(?=\r\n)","/RRRR");



                FileWriter writer = new FileWriter(logFile);
                writer.write(data);
                writer.close();
        }
        catch (IOException e)
        {
                e.printStackTrace();
        }
}
				    
				    /**
				     * super.onBackPressed already finishes this activity; the flags are then reset
				     * and the photo screen is started.
				     */
				    @Override
				    public void onBackPressed () 
				    {
				    	super.onBackPressed();
				    	SharedState.hideMode=0;
				    	SharedState.unhideMode=0;
                        Intent intent = new Intent(getApplicationContext(), PhotoWiseFloderActivity.class);

                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
				    }
    /**
     * Sets up the back button, then exits if the intent has no action. Otherwise it builds the
     * loader and views, opens the log for appending and fills the side list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_custom_gallery);


		activity = this;
	    backButton=(ImageView) findViewById (R.id.btnback);
	    backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) 
			{
				
		    	SharedState.hideMode=0;
		    	SharedState.unhideMode=0;

                Intent intent=new Intent(getApplicationContext(), Album.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(intent);
			}
		});

	    
        // Returning here skips initImageLoader, initViews and the log setup, so no copy can start
        // on this screen.
        action = getIntent().getAction();
        if (action == null) {
            finish();
            return;
        }
        
        initImageLoader();
		initViews();
		

		
		 
		      try 
		        {
		      	  String path = Environment.getExternalStorageDirectory().getPath()+"/MY_FILE_FOLDER";
		        	File dir = new File(path);
			        if (!dir.exists()) {
			        	dir.mkdirs();
			        }
		    
		        	
		            // The log lives in a fixed folder on external storage and is created empty on
		            // first use.
		            logFile = new File(dir, "Finl15.txt");
		            if (!logFile.exists())
		            {
		       
		            	logFile.createNewFile();

		            }

			          // Append mode keeps earlier entries; new paths go after them.
			          logStream = new FileOutputStream(logFile,true);
			          logWriter = new OutputStreamWriter(logStream);


		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		      

			    listView=(ListView) findViewById(R.id.listw);

		        // The side list is filled only when SharedState.listItems is non-null.
		        if (SharedState.listItems!=null)
		        {
		        
		        ArrayAdapter<String> itemsAdapter = new ArrayAdapter<String>(
		        		
		                this,
		                android.R.layout.simple_list_item_1,
		                android.R.id.text1,
		                SharedState.listItems);
		        

		        listView.setAdapter(itemsAdapter);
		        }
        
    }
    
}
