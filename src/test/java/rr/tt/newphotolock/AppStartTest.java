/*
 * Checks that launching the app opens PasswordOpenActivity first, with a sample of its pad buttons
 * and other controls visible.
 */
package rr.tt.newphotolock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rr.tt.newphotolock.newphotolock.Activity.PasswordOpenActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherShowsThePasscodePad() {
        Activity start = Screens.launch();
        assertTrue(start instanceof PasswordOpenActivity);
        // Each listed view must be VISIBLE, not just present: two digits from the ends of the pad,
        // the middle digit one, and three other controls.
        for (int id : new int[]{R.id.btnzero, R.id.btnone, R.id.btnnine, R.id.first, R.id.foure, R.id.forgetpass}) {
            assertEquals(View.VISIBLE, start.findViewById(id).getVisibility());
        }
    }
}
