/*
 * Lets the user choose a four-digit passcode on a ten-key pad and saves it. Each digit key fills
 * the first empty slot of four with the same icon and adds its digit to the static
 * SharedState.passcode string. The slots count how many digits have been typed, and the string
 * holds which digits they are. The delete/cancel label clears the last filled slot and trims the
 * string to match. When the fourth slot fills, the passcode is written under the key "passcode" to
 * the private "QuestionAnswer" preferences, whose handle onCreate puts in SharedState.preferences,
 * and ListFolderActivity opens in place of this screen.
 */
package rr.tt.newphotolock.newphotolock.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import rr.tt.newphotolock.R;
import rr.tt.newphotolock.newphotolock.CommonDataUtild.SharedState;

/**
 * Entry progress is kept only in the slot ImageViews' drawables: a null drawable means the slot is
 * empty, and no separate counter exists. Because every digit draws the same icon, the screen never
 * shows which digits were typed.
 */
public class ChoosedPassWordActivity extends Activity {
    /**
     * Reads "Delete" once any digit is typed and changes back to its cancel text when the last
     * digit is removed; its click handler removes digits.
     */
    TextView deleteCancelButton;
    /**
     * Passcode indicators, filled left to right; the first one whose drawable is null decides
     * where the next digit goes.
     */
    ImageView firstSlot,secondSlot,thirdSlot,fourthSlot;
    /**
     * Keys 0 to 9; each click handler repeats the same four-slot chain with its own digit
     * character.
     */
    ImageButton digitOneButton,digitTwoButton,digitThreeButton,
            digitFourButton,digitFiveButton,digitSixButton,digitSevenButton,
            digitEightButton,digitNineButton,digitZeroButton;

    /**
     * Back does not return to an earlier screen. It brings up the launcher, finishes this activity
     * and ends the process, so the static SharedState values are lost, including any partly typed
     * passcode.
     */
    @Override
    public void onBackPressed() {
        try {
            // An ACTION_MAIN intent in CATEGORY_HOME opens the device home screen.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish();
            // System.exit(0) ends the whole process, not just this activity; any exception from
            // the steps before it is only printed.
            System.exit(0);

        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_choosed_password);
        // The digit handlers use this handle when the fourth digit is committed. It is assigned
        // before those handlers are attached further down, so it is set by the time any key can be
        // pressed.
        SharedState.preferences = getSharedPreferences("QuestionAnswer", MODE_PRIVATE);

        // Each id must exist in acitivity_choosed_password; a lookup that returns null would fail
        // with a NullPointerException when its listener is attached below.
        deleteCancelButton = (TextView) findViewById(R.id.choosedeletecancel);
        firstSlot = (ImageView) findViewById(R.id.choosefirst);
        secondSlot = (ImageView) findViewById(R.id.choosesceond);
        thirdSlot = (ImageView) findViewById(R.id.choosethird);
        fourthSlot = (ImageView) findViewById(R.id.choosefoure);
        digitOneButton = (ImageButton) findViewById(R.id.btnchooseone);
        digitTwoButton = (ImageButton) findViewById(R.id.btnchoosetwo);
        digitThreeButton = (ImageButton) findViewById(R.id.btnchoosethree);
        digitFourButton = (ImageButton) findViewById(R.id.btnchoosefoure);
        digitFiveButton = (ImageButton) findViewById(R.id.btnchoosefive);
        digitSixButton = (ImageButton) findViewById(R.id.btnchoosesix);
        digitSevenButton = (ImageButton) findViewById(R.id.btnchooseseven);
        digitEightButton = (ImageButton) findViewById(R.id.btnchooseeight);
        digitNineButton = (ImageButton) findViewById(R.id.btnchoosenine);
        digitZeroButton = (ImageButton) findViewById(R.id.btnchoosezero);
        // The else-if chain fills exactly one slot per click: the first slot whose drawable is
        // null. Example: with slots one and two filled and the passcode "52", pressing 1 fills
        // slot three and the passcode becomes "521".
        digitOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first slot assigns the digit instead of appending it, so any passcode left
                // in SharedState from an earlier entry is dropped when typing starts over.
                if (firstSlot.getDrawable()==null){
                    firstSlot.setImageResource(R.drawable.onefoureicon1);
                    SharedState.passcode="1";
                    deleteCancelButton.setText("Delete");
                }
                else if (secondSlot.getDrawable()==null){
                    secondSlot.setImageResource(R.drawable.onefoureicon1);
                    SharedState.passcode=SharedState.passcode+"1";
                    deleteCancelButton.setText("Delete");

                }else if (thirdSlot.getDrawable()==null){
                    thirdSlot.setImageResource(R.drawable.onefoureicon1);
                    SharedState.passcode=SharedState.passcode+"1";
                    deleteCancelButton.setText("Delete");

                }else if (fourthSlot.getDrawable()==null){
                    fourthSlot.setImageResource(R.drawable.onefoureicon1);
                    SharedState.passcode=SharedState.passcode+"1";
                    deleteCancelButton.setText("Delete");

                    // commit() writes synchronously and returns once the value is stored, so the
                    // passcode is saved before the next screen is started.
                    SharedPreferences.Editor editor=SharedState.preferences.edit();
                    editor.putString("passcode",SharedState.passcode);
                    editor.commit();
                   Intent intent=new Intent(getApplicationContext(), ListFolderActivity.class);
                    // If a ListFolderActivity is already in the task, CLEAR_TOP closes the
                    // activities above it rather than stacking another copy on top of them.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // finish() only schedules removal of this screen, so startActivity below still
                    // runs; together they replace the passcode screen instead of leaving it on the
                    // back stack.
                    finish();
                    startActivity(intent);
                }
            }
        });

        // Uses the same slot chain as the 1 key but appends "2"; on the fourth digit it also shows
        // a confirmation toast.
        digitTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstSlot.getDrawable()==null){
                    firstSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    // Here the label is updated before the passcode is set. The order does not
                    // matter, because neither step reads the other.
                    SharedState.passcode="2";

                }
                else if (secondSlot.getDrawable()==null){
                    secondSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"2";

                }else if (thirdSlot.getDrawable()==null){
                    thirdSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"2";

                }else if (fourthSlot.getDrawable()==null){
                    fourthSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"2";
                    SharedPreferences.Editor editor=SharedState.preferences.edit();
                    editor.putString("passcode",SharedState.passcode);
                    editor.commit();
                    Intent intent=new Intent(getApplicationContext(), ListFolderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(intent);
                    // The toast uses the application context because this activity has already
                    // been finished. It shows the saved value, for example "Passcode set 4712".
                    Toast.makeText(getApplicationContext(),"Passcode set "+SharedState.passcode,Toast.LENGTH_SHORT).show();

                }

            }
        });
        // Uses the same chain for the digit 3: assign on the first slot, append on the next two,
        // then save, navigate and show a toast on the fourth.
        digitThreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstSlot.getDrawable()==null){
                    firstSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode="3";

                }
                else if (secondSlot.getDrawable()==null){
                    secondSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"3";

                }else if (thirdSlot.getDrawable()==null){
                    thirdSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"3";

                }else if (fourthSlot.getDrawable()==null){
                    fourthSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"3";
                    SharedPreferences.Editor editor=SharedState.preferences.edit();
                    editor.putString("passcode",SharedState.passcode);
                    editor.commit();
                    Intent intent=new Intent(getApplicationContext(), ListFolderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(),"Passcode set "+SharedState.passcode,Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Uses the same chain for the digit 4; pressing keys in the order 1, 0, 4, 4 saves "1044".
        digitFourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstSlot.getDrawable()==null){
                    firstSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode="4";

                }
                else if (secondSlot.getDrawable()==null){
                    secondSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"4";
                }else if (thirdSlot.getDrawable()==null){
                    thirdSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"4";

                }else if (fourthSlot.getDrawable()==null){
                    fourthSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"4";

                    SharedPreferences.Editor editor=SharedState.preferences.edit();
                    editor.putString("passcode",SharedState.passcode);
                    editor.commit();
                    Intent intent=new Intent(getApplicationContext(), ListFolderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(),"Passcode set "+SharedState.passcode,Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Uses the same chain for the digit 5.
        digitFiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstSlot.getDrawable()==null){
                    firstSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode="5";

                }
                else if (secondSlot.getDrawable()==null){
                    secondSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"5";

                }else if (thirdSlot.getDrawable()==null){
                    thirdSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"5";

                }else if (fourthSlot.getDrawable()==null){
                    fourthSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"5";
                    SharedPreferences.Editor editor=SharedState.preferences.edit();
                    editor.putString("passcode",SharedState.passcode);
                    editor.commit();
                    Intent intent=new Intent(getApplicationContext(), ListFolderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(),"Passcode set "+SharedState.passcode,Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Uses the same chain for the digit 6.
        digitSixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstSlot.getDrawable()==null){
                    firstSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode="6";

                }
                else if (secondSlot.getDrawable()==null){
                    secondSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"6";

                }else if (thirdSlot.getDrawable()==null){
                    thirdSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"6";

                }else if (fourthSlot.getDrawable()==null){
                    fourthSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"6";
                    SharedPreferences.Editor editor=SharedState.preferences.edit();
                    editor.putString("passcode",SharedState.passcode);
                    editor.commit();
                    Intent intent=new Intent(getApplicationContext(), ListFolderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(),"Passcode set "+SharedState.passcode,Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Uses the same chain for the digit 7.
        digitSevenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstSlot.getDrawable()==null){
                    firstSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode="7";

                }
                else if (secondSlot.getDrawable()==null){
                    secondSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"7";

                }else if (thirdSlot.getDrawable()==null){
                    thirdSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"7";

                }else if (fourthSlot.getDrawable()==null){
                    fourthSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"7";

                    // The fourth digit is saved under the same "passcode" key, replacing any
                    // earlier stored value.
                    SharedPreferences.Editor editor=SharedState.preferences.edit();
                    editor.putString("passcode",SharedState.passcode);
                    editor.commit();

                    Intent intent=new Intent(getApplicationContext(), ListFolderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(),"Passcode set "+SharedState.passcode,Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Uses the same chain for the digit 8.
        digitEightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstSlot.getDrawable()==null){
                    firstSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode="8";

                }
                else if (secondSlot.getDrawable()==null){
                    secondSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"8";

                }else if (thirdSlot.getDrawable()==null){
                    thirdSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"8";

                }else if (fourthSlot.getDrawable()==null){
                    fourthSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"8";

                    // commit() is synchronous, as in the other digit handlers.
                    SharedPreferences.Editor editor=SharedState.preferences.edit();
                    editor.putString("passcode",SharedState.passcode);
                    editor.commit();

                    Intent intent=new Intent(getApplicationContext(), ListFolderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(),"Passcode set "+SharedState.passcode,Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Uses the same chain for the digit 9.
        digitNineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstSlot.getDrawable()==null){
                    firstSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode="9";

                }
                else if (secondSlot.getDrawable()==null){
                    secondSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"9";

                }else if (thirdSlot.getDrawable()==null){
                    thirdSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"9";

                }else if (fourthSlot.getDrawable()==null){
                    fourthSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"9";
                    // Saves the completed four-digit passcode before leaving the screen.
                    SharedPreferences.Editor editor=SharedState.preferences.edit();
                    editor.putString("passcode",SharedState.passcode);
                    editor.commit();

                    Intent intent=new Intent(getApplicationContext(), ListFolderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(),"Passcode set "+SharedState.passcode,Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Uses the same chain for the digit 0. A leading zero is kept because the passcode is
        // stored as a string, so 0, 0, 1, 2 saves "0012".
        digitZeroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstSlot.getDrawable()==null){
                    firstSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode="0";

                }
                else if (secondSlot.getDrawable()==null){
                    secondSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"0";

                }else if (thirdSlot.getDrawable()==null){
                    thirdSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"0";

                }else if (fourthSlot.getDrawable()==null){
                    fourthSlot.setImageResource(R.drawable.onefoureicon1);
                    deleteCancelButton.setText("Delete");
                    SharedState.passcode=SharedState.passcode+"0";
                    SharedPreferences.Editor editor=SharedState.preferences.edit();
                    editor.putString("passcode",SharedState.passcode);
                    editor.commit();

                    Intent intent=new Intent(getApplicationContext(), ListFolderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(),"Passcode set "+SharedState.passcode,Toast.LENGTH_SHORT).show();

                }
            }
        });
        // The checks run from the fourth slot down, so the last filled slot is the one cleared.
        // This works because the digit keys always fill slots in order and never leave a gap.
        // Example: with slots one to three filled and the passcode "905", the fourth slot is empty
        // and the third is not, so the third slot is cleared and the passcode becomes "90".
        deleteCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception in the clearing steps is printed, and the click then has no
                // further effect.
                try {
                    if (fourthSlot.getDrawable() == null) {
                        if (thirdSlot.getDrawable() == null) {
                            if (secondSlot.getDrawable() == null) {
                                // The label changes back to its cancel text only when the first
                                // slot is the one being cleared. If all four slots are already
                                // empty, the click changes nothing.
                                if (firstSlot.getDrawable()!= null) {
                                    firstSlot.setImageDrawable(null);
                                    // Clearing a slot and calling dropLastDigit together keep the
                                    // number of filled slots equal to the passcode length, so the
                                    // next digit key appends in the right place.
                                    dropLastDigit();
                                    deleteCancelButton.setText("Cancle");
                                }
                            } else {
                                secondSlot.setImageDrawable(null);
                                dropLastDigit();
                            }
                        } else {
                            thirdSlot.setImageDrawable(null);
                            dropLastDigit();
                        }
                    }
                    else{
                        // The fourth slot is checked first. If it is filled, only it is cleared,
                        // and the passcode loses its final digit.
                        fourthSlot.setImageDrawable(null);
                        dropLastDigit();
                    }
                }catch (Exception e){e.printStackTrace();
                }
            }
        });
    }

    // Keeps the typed passcode in step with the cleared slot
    private void dropLastDigit() {
        // The null and empty checks make an extra delete a no-op. Otherwise one trailing character
        // is removed, so "3816" becomes "381".
        if (SharedState.passcode != null && SharedState.passcode.length() > 0) {
            SharedState.passcode = SharedState.passcode.substring(0, SharedState.passcode.length() - 1);
        }
    }

}
