package rr.tt.newphotolock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts screens as the app joins them: by the intent a screen starts, resolved through the manifest. */
public final class Screens {
    private Screens() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new AssertionError("no screen answers " + intent);
        }
        try {
            Class<T> type = (Class<T>) Class.forName(info.activityInfo.name);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's start: the manifest's MAIN/LAUNCHER activity. */
    public static <T extends Activity> T launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** The folder list, reached from the launcher by typing the stored passcode. */
    public static <T extends Activity> T folderList() {
        RuntimeEnvironment.getApplication().getSharedPreferences("QuestionAnswer", 0).edit()
                .putString("passcode", "2468").commit();
        Activity unlock = launch();
        for (int digit : new int[]{R.id.btntwo, R.id.btnfoure, R.id.btnsix, R.id.btneight}) {
            unlock.findViewById(digit).performClick();
        }
        return next(unlock);
    }

    /** The tile showing the named folder, as laid out in the folder list's grid. */
    public static View tile(Activity list, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = list.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (name.equals(((TextView) tile.findViewById(R.id.text)).getText().toString())) {
                return tile;
            }
        }
        return null;
    }

    /** Taps a grid's item as the user does. */
    public static void tap(GridView grid, View item) {
        int position = grid.getPositionForView(item);
        grid.performItemClick(item, position, grid.getItemIdAtPosition(position));
    }

    /** Taps a folder's tile; an interstitial's answer, which comes on the main thread, is let in. */
    public static void tap(Activity list, String folder) {
        tap((GridView) list.findViewById(R.id.gridview), tile(list, folder));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the app's background work goes on. */
    public static void await(BooleanSupplier condition) {
        for (int wait = 0; wait < 500; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The screen that the given one started last. */
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        return start(intent);
    }
}
