/*
 * Holds a process-wide counter that ListFolderActivity uses to time interstitials.
 */
package rr.tt.newphotolock.newphotolock.Activity;

import android.app.Application;

public class MyApplication extends Application {
    public static int clickCount=1;
}
