// Stand-in for the next-generation Google Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk):
// no ad service is reached; every request is filled at once with a plain placeholder ad. Only the
// members that the project calls.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;

/** Shows a solid placeholder the size of the requested ad: blue for a banner, green for a medium rectangle. */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void loadAd(BannerAdRequest request, AdLoadCallback<BannerAd> callback) {
        AdSize size = request.getAdSize();
        View placeholder = new View(getContext());
        placeholder.setBackgroundColor(size.getHeight() >= AdSize.MEDIUM_RECTANGLE.getHeight()
                ? Color.rgb(46, 125, 50) : Color.rgb(21, 101, 192));
        removeAllViews();
        addView(placeholder, new LayoutParams(size.getWidthInPixels(getContext()), size.getHeightInPixels(getContext())));
        BannerAd ad = new BannerAd();
        callback.onAdLoaded(ad);
        ad.paid();
    }

    public void destroy() {
        removeAllViews();
    }
}
