/*
 * Saves a security question and answer, together with the passcode held in SharedState, to the
 * QuestionAnswer preferences, then opens ListFolderActivity. The reset button saves only when both
 * trimmed fields are non-empty. It then goes straight on if storage and camera permissions are
 * already granted; otherwise it asks for them, and the permission result opens the same screen
 * whatever the answer. Back sends the user to the home screen and ends the process.
 */
package rr.tt.newphotolock.newphotolock.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import rr.tt.newphotolock.R;
import rr.tt.newphotolock.newphotolock.CommonDataUtild.SharedState;

public class SecurityQuestionActivity extends Activity {
    EditText questionField, answerField;
    ImageButton resetButton;
    private InterstitialAd interstitialAd;
    /**
     * The ad is shown from onAdLoaded, so it appears only once loading completes.
     */
    public void showInterstitialAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // There is no super call. Instead the home screen is started, this activity finishes and
        // System.exit(0) ends the whole process, so no earlier screen is returned to.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(homeIntent);
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);

        // Stored in SharedState so that other screens can reach the same preferences object.
        SharedState.questionPreferences = getSharedPreferences("QuestionAnswer", Context.MODE_PRIVATE);

        questionField = (EditText) findViewById(R.id.question);
        answerField = (EditText) findViewById(R.id.answer);
        resetButton = (ImageButton) findViewById(R.id.btnresetpasscode);

        // This is only a default. The question saved is whatever the field holds when reset is
        // clicked, so an edited question is kept.
        questionField.setText("What is your best friend's Name?");

        resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Trimming means a field of only spaces counts as empty and blocks the save.
                final String question = questionField.getText().toString().trim();
                final String answer = answerField.getText().toString().trim();
                // The ad is requested before the fields are checked, so a click that saves nothing
                // still requests one.
                showInterstitialAd();
                if (question.length() != 0 && answer.length() != 0) {
                    SharedPreferences.Editor e = SharedState.questionPreferences.edit();
                    e.putString("question", question);
                    e.putString("answer", answer);
                    // The digits typed on the first run's passcode pad, written in the same
                    // commit as the answer, so the three values are saved together.
                    e.putString("passcode", SharedState.enteredPasscode);
                    // commit writes synchronously, so the values are stored before any navigation
                    // starts.
                    e.commit();

                    // The request is skipped only when all three permissions are granted.
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                        Intent i = new Intent(getApplicationContext(), ListFolderActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(i);
                    } else {
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                        // Request code 1 is the one onRequestPermissionsResult matches. Nothing
                        // navigates away here until that callback runs.
                        requestPermissions(permissions, 1);
                    }

                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Any request code other than 1 is ignored.
        switch (requestCode) {
            case 1:
                // Only the first result, write storage, is read. Both branches open
                // ListFolderActivity, so a denial still leads there.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(getApplicationContext(), ListFolderActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(i);
                } else {
                    Intent i = new Intent(getApplicationContext(), ListFolderActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(i);
                }
        }
    }

}
