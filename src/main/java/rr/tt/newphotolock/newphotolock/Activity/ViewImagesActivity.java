/*
 * Pages through SharedState.imagePaths with a ViewPager, starting at the index the folder grid
 * passes as the position extra. The back and forward buttons move one page within the list.
 * Together with the home button they share one counter that requests an interstitial on some
 * clicks. Home opens PhotoWiseFloderActivity on top of this screen, while the system back key
 * finishes this screen and starts the grid with CLEAR_TOP. Either way the grid's onCreate runs and
 * reloads the shared list.
 */
package rr.tt.newphotolock.newphotolock.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import rr.tt.newphotolock.R;
import rr.tt.newphotolock.newphotolock.CommonDataUtild.SharedState;
import rr.tt.newphotolock.newphotolock.adapter.PhotoPagerAdapter;

public class ViewImagesActivity extends AppCompatActivity {
    PhotoPagerAdapter pagerAdapter;
    ViewPager pager;
    ImageView backButton, forwardButton, homeButton;
    /**
     * Starts as the position extra, clamped below when it is too large.
     */
    int currentPosition;
    /**
     * Taken once in onCreate, and the forward button's upper bound from then on.
     */
    int imageCount;
    /**
     * All three buttons share this counter. Clicks 1 to 6 see the values 1, 2, 3, 4, 5, 1, so ads
     * are requested on clicks 1, 3, 5 and 6.
     */
    int adCounter = 1;
    private Activity activity;
    private InterstitialAd interstitialAd;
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
        // super already finishes this screen. The grid is then started with CLEAR_TOP, so its
        // onCreate reloads the paths.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), PhotoWiseFloderActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewimages);
        activity = ViewImagesActivity.this;

        backButton = (ImageView) findViewById(R.id.back);
        forwardButton = (ImageView) findViewById(R.id.forword);
        homeButton = (ImageView) findViewById(R.id.btnbacka);
        pager = (ViewPager) findViewById(R.id.pager);
        homeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Requests an interstitial when adCounter is 1, 3 or 5. adCounter starts at 1, counts
                // the clicks and goes back to 1 after 5.
                if (adCounter == 1 || adCounter == 3 || adCounter == 5) {

                    showInterstitialAd();
                }
                if (adCounter == 5) {
                    adCounter = 1;

                } else {
                    adCounter++;
                }

                // There is no CLEAR_TOP and no finish here, so this viewer stays under the new
                // grid.
                Intent i = new Intent(ViewImagesActivity.this, PhotoWiseFloderActivity.class);
                ViewImagesActivity.this.startActivity(i);

            }
        });

        // Defaults to 0 when no extra is given.
        currentPosition = getIntent().getIntExtra("position", 0);
        imageCount = SharedState.imagePaths.size();
        // Clamps only when the position exceeds the count. With 4 images a position of 6 becomes
        // 3, but 4 is left as is, and an empty list with position 0 stays 0.
        if (imageCount < currentPosition) {
            currentPosition = imageCount - 1;
        }

        // The adapter is handed the same shared list object, so the pages follow what
        // PhotoWiseFloderActivity loaded.
        pagerAdapter = new PhotoPagerAdapter(activity, SharedState.imagePaths);

        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentPosition);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts from the page shown, which a swipe may have changed.
                currentPosition = pager.getCurrentItem();
                // On the first page nothing moves, but the click still advances adCounter.
                if (currentPosition != 0) {
                    pager.setCurrentItem(currentPosition - 1);
                    currentPosition -= 1;
                }
                // The same counter is used by the home and forward buttons, so mixed clicks all
                // count together.
                if (adCounter == 1 || adCounter == 3 || adCounter == 5) {
                    showInterstitialAd();
                }
                if (adCounter == 5) {
                    adCounter = 1;

                } else {
                    adCounter++;
                }
            }
        });

        forwardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                currentPosition = pager.getCurrentItem();
                // Checked against the count taken in onCreate. With 4 images, page 3 gives 3+1 ==
                // 4 and stays where it is.
                if (imageCount != currentPosition + 1) {
                    pager.setCurrentItem(currentPosition + 1);
                    currentPosition += 1;
                }
                if (adCounter == 1 || adCounter == 3 || adCounter == 5) {

                    showInterstitialAd();
                }
                if (adCounter == 5) {
                    adCounter = 1;

                } else {
                    adCounter++;
                }
            }
        });
    }

}
