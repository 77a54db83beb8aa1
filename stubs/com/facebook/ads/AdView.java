// Stand-in for Facebook's banner view (ads are not rebuilt): an empty view that loads no ad, and
// so takes no height in its container.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd() {
        // no ad is served
    }
}
