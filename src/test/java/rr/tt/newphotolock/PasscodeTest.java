/*
 * Robolectric tests for the passcode flow: the unlock pad, the first-run security question,
 * recovering a forgotten passcode and choosing a new one. The screens share state through the
 * "QuestionAnswer" preferences, which hold the passcode, question and answer keys. Tests either
 * store values there before launching, or read them back after a screen saves. Each test presses
 * buttons by id, then follows the screen it started through Screens.next, which fails if no screen
 * was started.
 */
package rr.tt.newphotolock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import rr.tt.newphotolock.newphotolock.Activity.ChoosedPassWordActivity;
import rr.tt.newphotolock.newphotolock.Activity.ForgetPasscode;
import rr.tt.newphotolock.newphotolock.Activity.ListFolderActivity;
import rr.tt.newphotolock.newphotolock.Activity.PasswordOpenActivity;
import rr.tt.newphotolock.newphotolock.Activity.SecurityQuestionActivity;

@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {
    /**
     * Index i holds the button for digit i, and type() depends on this order.
     */
    private static final int[] UNLOCK_DIGITS = {R.id.btnzero, R.id.btnone, R.id.btntwo, R.id.btnthree, R.id.btnfoure,
            R.id.btnfive, R.id.btnsix, R.id.btnseven, R.id.btneight, R.id.btnnine};
    /**
     * Same digit-to-index order for the pad on the choose-passcode screen.
     */
    private static final int[] CHOOSE_DIGITS = {R.id.btnchoosezero, R.id.btnchooseone, R.id.btnchoosetwo,
            R.id.btnchoosethree, R.id.btnchoosefoure, R.id.btnchoosefive, R.id.btnchoosesix, R.id.btnchooseseven,
            R.id.btnchooseeight, R.id.btnchoosenine};

    /**
     * The preferences file the screens read and write.
     */
    private static SharedPreferences stored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("QuestionAnswer", Context.MODE_PRIVATE);
    }

    private static void type(Activity screen, int[] pad, String digits) {
        for (char digit : digits.toCharArray()) {
            // Subtracting '0' maps a character to its index, so '4' presses btnfoure. Any
            // non-digit character would fall outside the array.
            screen.findViewById(pad[digit - '0']).performClick();
        }
    }

    /**
     * An empty dot has no drawable, so any drawable counts as filled.
     */
    private static boolean filled(Activity screen, int dot) {
        return ((ImageView) screen.findViewById(dot)).getDrawable() != null;
    }

    private static String label(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The unlock pad, with passcode 4821, a question and its answer stored. */
    private static Activity storedPad() {
        // commit writes synchronously, so the values are stored before the launched pad reads
        // them.
        stored().edit().putString("passcode", "4821").putString("question", "Pet?").putString("answer", "Rex").commit();
        return Screens.launch();
    }

    /** The "forget" link on the unlock pad, with a passcode, question and answer stored. */
    private static Activity forgetScreen() {
        Activity unlock = storedPad();
        unlock.findViewById(R.id.forgetpass).performClick();
        return Screens.next(unlock);
    }

    /** The first run: no passcode stored, 2580 typed on the pad opens the security question. */
    private static Activity questionScreen() {
        // Nothing is stored yet, so the pad treats these four digits as a new passcode to keep.
        Activity unlock = Screens.launch();
        type(unlock, UNLOCK_DIGITS, "2580");
        return Screens.next(unlock);
    }

    @Test
    public void storedPasscodeUnlocksToTheFolderList() {
        Activity unlock = storedPad();
        type(unlock, UNLOCK_DIGITS, "482");
        // One dot per digit: after three digits, the second and third dots are filled and the
        // fourth is still empty.
        assertTrue(filled(unlock, R.id.sceond) && filled(unlock, R.id.third) && !filled(unlock, R.id.foure));
        type(unlock, UNLOCK_DIGITS, "1");
        // The fourth digit completes the entry and opens the folder list with no confirm button.
        assertTrue(Screens.next(unlock) instanceof ListFolderActivity);
    }

    @Test
    public void wrongPasscodeClearsTheDotsShakesAndVibrates() {
        Activity unlock = storedPad();
        type(unlock, UNLOCK_DIGITS, "4820");
        // 4820 differs from 4821 in its last digit, and every dot is cleared afterwards.
        assertFalse(filled(unlock, R.id.first) || filled(unlock, R.id.sceond) || filled(unlock, R.id.third) || filled(unlock, R.id.foure));
        // With no digits left, the delete button's label goes back to Cancel.
        assertEquals("Cancel", label(unlock, R.id.deletecancel));
        // The shake shows up as an animation set on linearLayout3.
        assertNotNull(unlock.findViewById(R.id.linearLayout3).getAnimation());
        assertTrue(shadowOf((Vibrator) unlock.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertNull(shadowOf(unlock).getNextStartedActivity());
        // the pad takes a new try from the first digit
        type(unlock, UNLOCK_DIGITS, "4821");
        assertTrue(Screens.next(unlock) instanceof ListFolderActivity);
    }

    @Test
    public void deleteRemovesTheLastDigitAndItsDot() {
        Activity unlock = storedPad();
        type(unlock, UNLOCK_DIGITS, "47");
        // Deleting after "47" leaves just 4. Typing 821 then has to give 4821, which shows the
        // digit left the entry and not only its dot.
        unlock.findViewById(R.id.deletecancel).performClick();
        assertTrue(filled(unlock, R.id.first));
        assertFalse(filled(unlock, R.id.sceond));
        type(unlock, UNLOCK_DIGITS, "821");
        assertTrue(Screens.next(unlock) instanceof ListFolderActivity);
    }

    @Test
    public void firstRunSavesQuestionAnswerAndTypedPasscodeThenUnlocks() {
        Activity question = questionScreen();
        assertTrue(question instanceof SecurityQuestionActivity);

        // the camera alone gives no storage access
        shadowOf(question).grantPermissions(Manifest.permission.CAMERA);
        ((EditText) question.findViewById(R.id.answer)).setText("Rex");
        question.findViewById(R.id.btnresetpasscode).performClick();
        // Only the answer was typed, so the stored question is the screen's preset text.
        assertEquals("What is your best friend's Name?", stored().getString("question", null));
        assertEquals("Rex", stored().getString("answer", null));
        // The passcode typed on the pad in questionScreen() reaches this screen and is saved with
        // the answer.
        assertEquals("2580", stored().getString("passcode", null));

        // storage permissions are asked; the folder list opens once the user answers
        assertTrue(shadowOf(question).getLastRequestedPermission().requestedPermissions[0]
                .equals(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Request code 1 with a denial: the folder list opens even though storage access was
        // refused.
        question.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(Screens.next(question) instanceof ListFolderActivity);

        // A fresh launch reads the saved passcode, so the first-run path is not taken again.
        Activity again = Screens.launch();
        type(again, UNLOCK_DIGITS, "2580");
        assertTrue(Screens.next(again) instanceof ListFolderActivity);
    }

    @Test
    public void securityQuestionWithEmptyAnswerSavesNothing() {
        Activity question = questionScreen();
        ((EditText) question.findViewById(R.id.answer)).setText("  ");
        question.findViewById(R.id.btnresetpasscode).performClick();
        // Nothing at all is saved, not even the passcode typed on the pad.
        assertTrue(stored().getAll().isEmpty());
        assertNull(shadowOf(question).getNextStartedActivity());
    }

    @Test
    public void forgotPasscodeRightAnswerOpensChoosePasscode() {
        Activity forget = forgetScreen();
        assertTrue(forget instanceof ForgetPasscode);
        // The forget screen shows the stored question text.
        assertEquals("Pet?", label(forget, R.id.question));
        ((EditText) forget.findViewById(R.id.answer)).setText("Rex");
        forget.findViewById(R.id.btnresertpasscodequestion).performClick();
        assertTrue(Screens.next(forget) instanceof ChoosedPassWordActivity);
    }

    @Test
    public void forgotPasscodeEmptyAndWrongAnswers() {
        Activity forget = forgetScreen();
        // With the answer field untouched, the screen shows a toast and no dialog.
        forget.findViewById(R.id.btnresertpasscodequestion).performClick();
        assertEquals("Please Enter Answer First", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        EditText answer = forget.findViewById(R.id.answer);
        answer.setText("Max");
        forget.findViewById(R.id.btnresertpasscodequestion).performClick();
        AlertDialog wrong = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Wrong Answer!", shadowOf(wrong).getMessage().toString());
        assertEquals("Try again", wrong.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        wrong.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's click work is posted, so the main looper must run before the cleared field
        // can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", answer.getText().toString());
        assertNull(shadowOf(forget).getNextStartedActivity());

        answer.setText("Max");
        forget.findViewById(R.id.btnresertpasscodequestion).performClick();
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Choosing the negative button leaves recovery and goes back to the unlock pad.
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.next(forget) instanceof PasswordOpenActivity);
    }

    @Test
    public void newPasscodeReplacesTheOldOne() {
        Activity forget = forgetScreen();
        ((EditText) forget.findViewById(R.id.answer)).setText("Rex");
        forget.findViewById(R.id.btnresertpasscodequestion).performClick();
        Activity choose = Screens.next(forget);

        type(choose, CHOOSE_DIGITS, "93");
        choose.findViewById(R.id.choosedeletecancel).performClick();
        assertTrue(filled(choose, R.id.choosefirst));
        assertFalse(filled(choose, R.id.choosesceond));
        choose.findViewById(R.id.choosedeletecancel).performClick();
        // Deleting both digits empties the entry, and the label switches to this exact text.
        assertEquals("Cancle", label(choose, R.id.choosedeletecancel));

        type(choose, CHOOSE_DIGITS, "1357");
        // The fourth digit on the choose pad saves the passcode at once, replacing 4821.
        assertEquals("1357", stored().getString("passcode", null));
        assertEquals("Passcode set 1357", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.next(choose) instanceof ListFolderActivity);

        Activity old = Screens.launch();
        type(old, UNLOCK_DIGITS, "4821");
        // The old passcode no longer opens anything. A wrong entry clears the pad, so 1357 is
        // typed from the first digit.
        assertNull(shadowOf(old).getNextStartedActivity());
        type(old, UNLOCK_DIGITS, "1357");
        assertTrue(Screens.next(old) instanceof ListFolderActivity);
    }
}
