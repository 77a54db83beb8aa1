/*
 * Handles a forgotten passcode by showing the security question saved in the QuestionAnswer
 * preferences and comparing the typed answer with the stored one. A match opens
 * ChoosedPassWordActivity to set a new passcode. A mismatch opens a dialog that either returns to
 * PasswordOpenActivity or clears the field for another try, and an empty answer only shows a
 * toast. Each press of the reset button also requests an interstitial ad that appears as soon as
 * it loads, and the back key leaves for the home screen and ends the process.
 */
package rr.tt.newphotolock.newphotolock.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import rr.tt.newphotolock.R;
import rr.tt.newphotolock.newphotolock.CommonDataUtild.SharedState;

public class ForgetPasscode extends Activity {

    TextView question;
    EditText answer;
    ImageButton resetpasscodequestion;
    /**
     * Hint panel that is hidden as soon as the user taps the answer field.
     */
    LinearLayout show_hint;
    private InterstitialAd interstitial;

    /**
     * Builds a fresh AdMob interstitial on every call, replacing the previous one, and shows it
     * from onAdLoaded, so nothing appears when loading fails.
     */
    public void loadInterstitialAd() {

        interstitial = new InterstitialAd(ForgetPasscode.this);
        interstitial.setAdUnitId(getResources().getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitial.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        try {
            // Sends the user to the launcher, finishes this screen and then ends the process with
            // System.exit, so the back key does not lead to an earlier screen of the app.
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ForgetPasscode.this.finish();
            startActivity(homeIntent);
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foregotpassword);

        show_hint = (LinearLayout) findViewById(R.id.relad);
        question = (TextView) findViewById(R.id.question);
        answer = (EditText) findViewById(R.id.answer);
        resetpasscodequestion = (ImageButton) findViewById(R.id.btnresertpasscodequestion);

        answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_hint.setVisibility(View.GONE);
            }
        });

        // Replaces the shared static preferences handle with the QuestionAnswer file, so code that
        // reads SharedState.preferences afterwards reads this file.
        SharedState.preferences = getSharedPreferences("QuestionAnswer", MODE_PRIVATE);
        final String strQuestion = SharedState.preferences.getString("question", "");
        // Both keys default to an empty string. With no saved answer stranswer is empty, and
        // because an empty typed answer is turned away below, nothing the user types can match it.
        final String stranswer = SharedState.preferences.getString("answer", "");
        question.setText(strQuestion);
        resetpasscodequestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInterstitialAd();
                // Only the typed answer is trimmed, and the comparison is exact and
                // case-sensitive: with a saved answer of blue, typing " blue " passes but "Blue"
                // fails.
                String strans = answer.getText().toString().trim();
                if (strans.length() != 0) {
                    if (stranswer.equals(strans)) {
                        Intent intent = new Intent(getApplicationContext(), ChoosedPassWordActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Finishing before starting the next screen keeps this activity off the
                        // back stack.
                        finish();
                        startActivity(intent);

                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ForgetPasscode.this);
                        alertDialogBuilder.setTitle("Sorry!");
                        alertDialogBuilder
                                .setMessage("Wrong Answer!")
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel leaves this screen for PasswordOpenActivity
                                        // instead of allowing another attempt.
                                        Intent intent = new Intent(getApplicationContext(), PasswordOpenActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        finish();
                                        startActivity(intent);
                                    }
                                })
                                .setPositiveButton("Try again", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // clear the answer and close the dialog box
                                        answer.setText("");
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Enter Answer First", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
