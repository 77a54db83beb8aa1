/*
 * Shows a four-digit passcode keypad and unlocks into the folder list when the typed digits match
 * the passcode saved under the key "passcode" in the "QuestionAnswer" preferences. Each digit
 * button fills the first empty of four dot images and adds its digit to the static
 * SharedState.enteredPasscode, so the dots and that string move together. The delete button
 * empties the last filled dot and trims one digit through dropLastDigit. Filling the fourth dot
 * triggers the check: a match opens ListFolderActivity, a missing saved passcode opens
 * SecurityQuestionActivity, and any other value clears the dots, sets the button text to "Cancel"
 * and calls shakeAndVibrate. The forget button leaves for ForgetPasscode, and Back goes to the
 * home screen and ends the process.
 */
package rr.tt.newphotolock.newphotolock.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import rr.tt.newphotolock.R;
import rr.tt.newphotolock.newphotolock.CommonDataUtild.SharedState;

/**
 * Keeps no digit count of its own: how many digits have been typed is read from which dot views
 * have a non-null drawable, and the digits themselves live in the static
 * SharedState.enteredPasscode.
 */
public class PasswordOpenActivity extends Activity{


    /**
     * Digit keys, each wired in onCreate to its own listener; the ten listeners differ only in the
     * digit character they add.
     */
    ImageView digitZeroButton,digitOneButton,digitTwoButton,digitThreeButton,digitFourButton,digitFiveButton,digitSixButton,digitSevenButton,digitEightButton,digitNineButton;
    /**
     * Entry indicators, filled left to right from passcodeDot1 to passcodeDot4; a slot counts as
     * empty exactly when getDrawable() returns null.
     */
    ImageView passcodeDot1,passcodeDot2,passcodeDot3,passcodeDot4;

    /**
     * The label of deleteCancelButton switches between "Delete" while digits are present and a
     * cancel wording once none are, but its click handler never reads the label, only the dots.
     */
    TextView deleteCancelButton,forgetPasscodeButton;

    /**
     * Signals a wrong passcode: the shake animation is posted through runOnUiThread, which runs it
     * at once when called from the UI thread, as the digit handlers do, and the phone vibrates
     * alongside it.
     */
    protected void shakeAndVibrate(){
        // The Thread subclass is used here only as a Runnable; start() is never called, so no
        // separate thread is created.
        runOnUiThread(new Thread(){
            @Override
            public void run() {
                // The shake animation is loaded again on every wrong attempt and played on the
                // linearLayout3 view.
                Animation shake = AnimationUtils.loadAnimation(PasswordOpenActivity.this, R.anim.shake);
                findViewById(R.id.linearLayout3).startAnimation(shake);
            }
        });
        // getSystemService returns an Object, hence the cast; vibrate(long) takes a duration in
        // milliseconds, so this vibrates for 600 ms.
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(600);
    }

    // Keeps the entered passcode in step with the filled dots
    private void dropLastDigit(){
        String entered = SharedState.enteredPasscode;
        // The null and length checks keep substring from throwing on an extra press; for example
        // "472" becomes "47", while "" is left as it is.
        if (entered != null && entered.length() > 0) {
            SharedState.enteredPasscode = entered.substring(0, entered.length() - 1);
        }
    }

    /**
     * Replaces the usual Back behavior: instead of returning to the screen that launched this
     * keypad, it opens the home screen, finishes this activity and ends the process.
     */
    @Override
    public void onBackPressed() {
        try {
            // ACTION_MAIN with CATEGORY_HOME resolves to the device's home launcher.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish();
            // System.exit(0) terminates the whole process, so no later app code runs after this
            // line.
            System.exit(0);
        }catch (Exception e){
            // Any exception from the calls above is only printed, and Back then does nothing more.
            e.printStackTrace();
        }
    }

    /**
     * Builds the keypad and wires every listener; no entry state is restored from
     * savedInstanceState, so after recreation the dots start empty again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.activity_password_open);

        // Opens the private preferences file "QuestionAnswer" and stores it in the static
        // SharedState.preferences, from which each digit handler reads the saved passcode; it is
        // set here before any listener can fire.
        SharedState.preferences = getSharedPreferences("QuestionAnswer",MODE_PRIVATE);

        deleteCancelButton = (TextView)findViewById(R.id.deletecancel);

        forgetPasscodeButton = (TextView)findViewById(R.id.forgetpass);

        // The four dots, in the order they fill.
        passcodeDot1 = (ImageView)findViewById(R.id.first);
        passcodeDot2 = (ImageView)findViewById(R.id.sceond);
        passcodeDot3 = (ImageView)findViewById(R.id.third);
        passcodeDot4 = (ImageView)findViewById(R.id.foure);

        digitOneButton = (ImageView)findViewById(R.id.btnone);
        digitTwoButton = (ImageView)findViewById(R.id.btntwo);
        digitThreeButton = (ImageView)findViewById(R.id.btnthree);
        digitFourButton = (ImageView)findViewById(R.id.btnfoure);
        digitFiveButton = (ImageView)findViewById(R.id.btnfive);
        digitSixButton = (ImageView)findViewById(R.id.btnsix);
        digitSevenButton = (ImageView)findViewById(R.id.btnseven);
        digitEightButton = (ImageView)findViewById(R.id.btneight);
        digitNineButton = (ImageView)findViewById(R.id.btnnine);
        digitZeroButton = (ImageView)findViewById(R.id.btnzero);

        // Starts with every dot empty, since each handler treats a null drawable as a free slot;
        // without this, a drawable set in the layout would count as a digit already typed.
        passcodeDot1.setImageDrawable(null);
        passcodeDot2.setImageDrawable(null);
        passcodeDot3.setImageDrawable(null);
        passcodeDot4.setImageDrawable(null);

        // Digit 1 fills the leftmost empty dot. The first dot assigns a fresh string instead of
        // appending, so a leftover value from a rejected attempt is dropped; for example, after a
        // wrong "1234", pressing 1 sets the string to "1", not "12341".
        digitOneButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passcodeDot1.getDrawable() == null) {
                    passcodeDot1.setImageResource(R.drawable.onefoureicon1);
                    SharedState.enteredPasscode = "1";
                    deleteCancelButton.setText("Delete");
                } else if (passcodeDot2.getDrawable() == null) {
                    passcodeDot2.setImageResource(R.drawable.onefoureicon1);
                    // Appends to the existing string, which relies on the first branch having set
                    // it; dot 2 can only be filled after dot 1, so the string is never stale here.
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "1";
                    deleteCancelButton.setText("Delete");
                } else if (passcodeDot3.getDrawable() == null) {
                    passcodeDot3.setImageResource(R.drawable.onefoureicon1);
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "1";
                    deleteCancelButton.setText("Delete");
                } else if (passcodeDot4.getDrawable() == null) {
                    passcodeDot4.setImageResource(R.drawable.onefoureicon1);
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "1";
                    deleteCancelButton.setText("Delete");

                    //Check for passcode is right or not
                    String currentPass = SharedState.preferences.getString("passcode", "");
                    // equals compares characters, so with a saved "4821", pressing 4, 8, 2 and 1
                    // builds "4821" and opens the folder list.
                    if (SharedState.enteredPasscode.equals(currentPass)){
                        //Password is right go to list folder activity
                        Intent intent = new Intent(getApplicationContext(), ListFolderActivity.class);
                        // If a ListFolderActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP
                        // closes the activities above it rather than stacking a new copy on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // finish() only marks this activity to close, so startActivity still runs;
                        // because this activity is finished, pressing Back on the next screen does
                        // not return to this keypad.
                        finish();
                        startActivity(intent);
                    }else if (currentPass == ""){
                        //There is no password is saved show first setting pass word question activity
                        Intent intent = new Intent(getApplicationContext(), SecurityQuestionActivity.class);
                        // Reached when no passcode is stored: getString then returns the very ""
                        // literal it was given, and identical string literals are one shared
                        // object, so the == test holds and the user is sent to set up the security
                        // question.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    }else {
                        //Password is wrong, clear the dots and shake
                        passcodeDot1.setImageDrawable(null);
                        // All four dots are emptied, but SharedState.enteredPasscode keeps the
                        // rejected digits until the next first-dot press overwrites them.
                        passcodeDot2.setImageDrawable(null);
                        passcodeDot3.setImageDrawable(null);
                        passcodeDot4.setImageDrawable(null);
                        // The label goes back to "Cancel" because no dots remain filled.
                        deleteCancelButton.setText("Cancel");
                        // Runs after the dots are cleared, so the user sees an empty keypad shake.
                        shakeAndVibrate();
                    }
                }
            }
        });

        // Digit 2 follows the same slot-filling and check as the digit 1 handler; here the label
        // is set before the string is updated, an order that has no effect on the result.
        digitTwoButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passcodeDot1.getDrawable() == null) {
                    passcodeDot1.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = "2";
                } else if (passcodeDot2.getDrawable() == null) {
                    passcodeDot2.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "2";
                } else if (passcodeDot3.getDrawable() == null) {
                    passcodeDot3.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "2";
                } else if (passcodeDot4.getDrawable() == null) {
                    passcodeDot4.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "2";

                    //Check for passcode is right or not
                    String currentPass = SharedState.preferences.getString("passcode", "");
                    // A saved code of "2222" is matched by four presses of this key alone.
                    if (SharedState.enteredPasscode.equals(currentPass)) {
                        //Password is right go to list folder activity
                        Intent intent = new Intent(getApplicationContext(), ListFolderActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else if (currentPass == "") {
                        //There is no password is saved show first setting pass word question activity
                        Intent intent = new Intent(getApplicationContext(), SecurityQuestionActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else {
                        //Password is wrong, clear the dots and shake
                        passcodeDot1.setImageDrawable(null);
                        passcodeDot2.setImageDrawable(null);
                        passcodeDot3.setImageDrawable(null);
                        passcodeDot4.setImageDrawable(null);
                        deleteCancelButton.setText("Cancel");
                        shakeAndVibrate();
                    }
                }
            }
        });

        // Digit 3 follows the same flow, with only the added character differing, so any change to
        // the check has to be repeated in all ten handlers.
        digitThreeButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passcodeDot1.getDrawable() == null) {
                    passcodeDot1.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = "3";
                } else if (passcodeDot2.getDrawable() == null) {
                    passcodeDot2.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "3";
                } else if (passcodeDot3.getDrawable() == null) {
                    passcodeDot3.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "3";
                } else if (passcodeDot4.getDrawable() == null) {
                    passcodeDot4.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "3";

                    //Check for passcode is right or not
                    String currentPass = SharedState.preferences.getString("passcode", "");
                    if (SharedState.enteredPasscode.equals(currentPass)) {
                        //Password is right go to list folder activity
                        Intent intent = new Intent(getApplicationContext(), ListFolderActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else if (currentPass == "") {
                        //There is no password is saved show first setting pass word question activity
                        Intent intent = new Intent(getApplicationContext(), SecurityQuestionActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else {
                        //Password is wrong, clear the dots and shake
                        passcodeDot1.setImageDrawable(null);
                        passcodeDot2.setImageDrawable(null);
                        passcodeDot3.setImageDrawable(null);
                        passcodeDot4.setImageDrawable(null);
                        deleteCancelButton.setText("Cancel");
                        shakeAndVibrate();
                    }
                }
            }
        });

        // Digit 4: if all four dots are already filled, none of the branches match and the press
        // is ignored.
        digitFourButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passcodeDot1.getDrawable() == null) {
                    passcodeDot1.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = "4";
                } else if (passcodeDot2.getDrawable() == null) {
                    passcodeDot2.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "4";
                } else if (passcodeDot3.getDrawable() == null) {
                    passcodeDot3.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "4";
                } else if (passcodeDot4.getDrawable() == null) {
                    passcodeDot4.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "4";

                    //Check for passcode is right or not
                    String currentPass = SharedState.preferences.getString("passcode", "");
                    // The stored value is read again on every fourth digit, so a passcode changed
                    // elsewhere takes effect on the next attempt.
                    if (SharedState.enteredPasscode.equals(currentPass)) {
                        //Password is right go to list folder activity
                        Intent intent = new Intent(getApplicationContext(), ListFolderActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else if (currentPass == "") {
                        //There is no password is saved show first setting pass word question activity
                        Intent intent = new Intent(getApplicationContext(), SecurityQuestionActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else {
                        //Password is wrong, clear the dots and shake
                        passcodeDot1.setImageDrawable(null);
                        passcodeDot2.setImageDrawable(null);
                        passcodeDot3.setImageDrawable(null);
                        passcodeDot4.setImageDrawable(null);
                        deleteCancelButton.setText("Cancel");
                        shakeAndVibrate();

                    }
                }
            }
        });

        // Digit 5: with "12" already typed and two dots filled, the third branch runs and the
        // string becomes "125".
        digitFiveButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passcodeDot1.getDrawable() == null) {
                    passcodeDot1.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = "5";
                } else if (passcodeDot2.getDrawable() == null) {
                    passcodeDot2.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "5";
                } else if (passcodeDot3.getDrawable() == null) {
                    passcodeDot3.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "5";
                } else if (passcodeDot4.getDrawable() == null) {
                    passcodeDot4.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "5";

                    //Check for passcode is right or not
                    String currentPass = SharedState.preferences.getString("passcode", "");
                    if (SharedState.enteredPasscode.equals(currentPass)) {
                        //Password is right go to list folder activity
                        Intent intent = new Intent(getApplicationContext(), ListFolderActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else if (currentPass == "") {
                        //There is no password is saved show first setting pass word question activity
                        Intent intent = new Intent(getApplicationContext(), SecurityQuestionActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else {
                        //Password is wrong, clear the dots and shake
                        passcodeDot1.setImageDrawable(null);
                        passcodeDot2.setImageDrawable(null);
                        passcodeDot3.setImageDrawable(null);
                        passcodeDot4.setImageDrawable(null);
                        deleteCancelButton.setText("Cancel");
                        shakeAndVibrate();
                    }
                }
            }
        });

        // Digit 6 handler. The order of the else-if chain keeps the dots filling left to right.
        // Reordering it would fill dots out of sequence while the string still grows at its end,
        // and the delete handler, which empties from dot 4 backward, would then clear a dot that
        // does not match the trimmed digit.
        digitSixButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passcodeDot1.getDrawable() == null) {
                    passcodeDot1.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = "6";
                } else if (passcodeDot2.getDrawable() == null) {
                    passcodeDot2.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "6";
                } else if (passcodeDot3.getDrawable() == null) {
                    passcodeDot3.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "6";
                } else if (passcodeDot4.getDrawable() == null) {
                    passcodeDot4.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "6";

                    //Check for passcode is right or not
                    String currentPass = SharedState.preferences.getString("passcode", "");
                    if (SharedState.enteredPasscode.equals(currentPass)) {
                        //Password is right go to list folder activity
                        Intent intent = new Intent(getApplicationContext(), ListFolderActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else if (currentPass == "") {
                        //There is no password is saved show first setting pass word question activity
                        Intent intent = new Intent(getApplicationContext(), SecurityQuestionActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else {
                        //Password is wrong, clear the dots and shake
                        passcodeDot1.setImageDrawable(null);
                        passcodeDot2.setImageDrawable(null);
                        passcodeDot3.setImageDrawable(null);
                        passcodeDot4.setImageDrawable(null);
                        deleteCancelButton.setText("Cancel");
                        shakeAndVibrate();
                    }
                }
            }
        });

        // Digit 7: the fourth press ends in one of three outcomes: the folder list, security
        // question setup, or a reset with shake.
        digitSevenButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passcodeDot1.getDrawable() == null) {
                    passcodeDot1.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = "7";
                } else if (passcodeDot2.getDrawable() == null) {
                    passcodeDot2.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "7";
                } else if (passcodeDot3.getDrawable() == null) {
                    passcodeDot3.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "7";
                } else if (passcodeDot4.getDrawable() == null) {
                    passcodeDot4.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "7";

                    //Check for passcode is right or not
                    String currentPass = SharedState.preferences.getString("passcode", "");
                    if (SharedState.enteredPasscode.equals(currentPass)) {
                        //Password is right go to list folder activity
                        Intent intent = new Intent(getApplicationContext(), ListFolderActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else if (currentPass == "") {
                        //There is no password is saved show first setting pass word question activity
                        Intent intent = new Intent(getApplicationContext(), SecurityQuestionActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else {
                        //Password is wrong, clear the dots and shake
                        passcodeDot1.setImageDrawable(null);
                        passcodeDot2.setImageDrawable(null);
                        passcodeDot3.setImageDrawable(null);
                        passcodeDot4.setImageDrawable(null);
                        deleteCancelButton.setText("Cancel");
                        shakeAndVibrate();
                    }
                }
            }
        });

        // Digit 8 handler. When the check runs the entered string is exactly four characters long,
        // because the first dot resets it, so only a saved code of four characters can match.
        digitEightButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passcodeDot1.getDrawable() == null) {
                    passcodeDot1.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = "8";
                } else if (passcodeDot2.getDrawable() == null) {
                    passcodeDot2.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "8";
                } else if (passcodeDot3.getDrawable() == null) {
                    passcodeDot3.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "8";
                } else if (passcodeDot4.getDrawable() == null) {
                    passcodeDot4.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "8";

                    //Check for passcode is right or not
                    String currentPass = SharedState.preferences.getString("passcode", "");
                    if (SharedState.enteredPasscode.equals(currentPass)) {
                        //Password is right go to list folder activity
                        Intent intent = new Intent(getApplicationContext(), ListFolderActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else if (currentPass == "") {
                        //There is no password is saved show first setting pass word question activity
                        Intent intent = new Intent(getApplicationContext(), SecurityQuestionActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else {
                        //Password is wrong, clear the dots and shake
                        passcodeDot1.setImageDrawable(null);
                        passcodeDot2.setImageDrawable(null);
                        passcodeDot3.setImageDrawable(null);
                        passcodeDot4.setImageDrawable(null);
                        deleteCancelButton.setText("Cancel");
                        shakeAndVibrate();
                    }
                }
            }
        });

        // Digit 9 handler. Its first branch also sets the label back to "Delete" after a reset had
        // switched it to "Cancel".
        digitNineButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passcodeDot1.getDrawable() == null) {
                    passcodeDot1.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = "9";
                } else if (passcodeDot2.getDrawable() == null) {
                    passcodeDot2.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "9";
                } else if (passcodeDot3.getDrawable() == null) {
                    passcodeDot3.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "9";
                } else if (passcodeDot4.getDrawable() == null) {
                    passcodeDot4.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "9";

                    //Check for passcode is right or not
                    String currentPass = SharedState.preferences.getString("passcode", "");
                    if (SharedState.enteredPasscode.equals(currentPass)) {
                        //Password is right go to list folder activity
                        Intent intent = new Intent(getApplicationContext(), ListFolderActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else if (currentPass == "") {
                        //There is no password is saved show first setting pass word question activity
                        Intent intent = new Intent(getApplicationContext(), SecurityQuestionActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else {
                        //Password is wrong, clear the dots and shake
                        passcodeDot1.setImageDrawable(null);
                        passcodeDot2.setImageDrawable(null);
                        passcodeDot3.setImageDrawable(null);
                        passcodeDot4.setImageDrawable(null);
                        deleteCancelButton.setText("Cancel");
                        shakeAndVibrate();
                    }
                }
            }
        });

        // Digit 0 adds "0" as a character, so leading zeros are kept; for example, 0, 0, 7, 1
        // builds "0071".
        digitZeroButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passcodeDot1.getDrawable() == null) {
                    passcodeDot1.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = "0";
                } else if (passcodeDot2.getDrawable() == null) {
                    passcodeDot2.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "0";
                } else if (passcodeDot3.getDrawable() == null) {
                    passcodeDot3.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "0";
                } else if (passcodeDot4.getDrawable() == null) {
                    passcodeDot4.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.enteredPasscode = SharedState.enteredPasscode + "0";

                    //Check for passcode is right or not
                    String currentPass = SharedState.preferences.getString("passcode", "");
                    if (SharedState.enteredPasscode.equals(currentPass)) {
                        //Password is right go to list folder activity
                        Intent intent = new Intent(getApplicationContext(), ListFolderActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else if (currentPass == "") {
                        //There is no password is saved show first setting pass word question activity
                        Intent intent = new Intent(getApplicationContext(), SecurityQuestionActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else {
                        //Password is wrong, clear the dots and shake
                        passcodeDot1.setImageDrawable(null);
                        passcodeDot2.setImageDrawable(null);
                        passcodeDot3.setImageDrawable(null);
                        passcodeDot4.setImageDrawable(null);
                        deleteCancelButton.setText("Cancel");
                        shakeAndVibrate();
                    }
                }
            }
        });

        // Delete empties the highest filled dot, checking from dot 4 down to dot 1, and trims the
        // string by one digit each time, so the dot count and the string length stay equal.
        deleteCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passcodeDot4.getDrawable() == null) {
                    if (passcodeDot3.getDrawable() == null) {
                        if (passcodeDot2.getDrawable() == null) {
                            // With no dots filled, a press does nothing.
                            if (passcodeDot1.getDrawable() != null) {
                                passcodeDot1.setImageDrawable(null);
                                dropLastDigit();
                                // Only clearing the last remaining dot changes the label, since
                                // the keypad is then empty.
                                deleteCancelButton.setText("Cancle");
                            }
                        } else {
                            // Clearing dot 2 or dot 3 leaves the label unchanged, because at least
                            // one dot is still filled.
                            passcodeDot2.setImageDrawable(null);
                            dropLastDigit();
                        }
                    } else {
                        passcodeDot3.setImageDrawable(null);
                        dropLastDigit();
                    }
                } else {
                    // Dot 4 is seldom filled here, because filling it leads straight to navigation
                    // or to a reset that clears it.
                    passcodeDot4.setImageDrawable(null);
                    dropLastDigit();
                }
            }
        });

        // Leads to the ForgetPasscode screen and finishes this keypad; an exception from these
        // calls is printed and not rethrown.
        forgetPasscodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //Open forget passcode activity
                    Intent intent = new Intent(getApplicationContext(), ForgetPasscode.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
}
