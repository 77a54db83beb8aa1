package rr.tt.newphotolock.newphotolock.CommonDataUtild;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;

/**
 * The app's shared static state, read and written by its screens and adapters.
 */
public class SharedState {
    // "QuestionAnswer" preferences: question, answer and passcode
    public static SharedPreferences preferences;
    public static SharedPreferences questionPreferences;
    // digits typed on the unlock pad, and on the choose-passcode pad
    public static String enteredPasscode;
    public static String passcode;

    // the open folder under /sdcard/.123564643247375379/
    public static String folderName;
    public static int folderCount;
    public static int imageCount;
    public static Bitmap folderThumbnail;
    public static ArrayList<String> imagePaths = new ArrayList<String>();
    public static ArrayList<String> loadedImagePaths = new ArrayList<String>();

    // the gallery's mode: 100 hides photos of selectedAlbumPath, 200 unhides the open folder's
    public static int hideMode;
    public static int unhideMode;
    public static boolean unhideEnabled;
    public static String selectedAlbumPath;
    public static ArrayList<String> listItems;
    public static String lastImagePath;
    public static int fileCount;
    public static File selectedFile;
    public static File fileToHide;
    public static ArrayList<String> hiddenPaths = new ArrayList<String>();
    // the logged original path of a photo being unhidden
    public static String originalPath;
    public static File originalFile;
}
