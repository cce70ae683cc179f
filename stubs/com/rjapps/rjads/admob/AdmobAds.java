// Stand-in for the ad library: no ad service exists here, so no ad is ever shown and every
// completion is called at once with the failure status.
package com.rjapps.rjads.admob;

import android.app.Activity;
import android.widget.LinearLayout;

import com.rjapps.rjads.common.AdCompletion;
import com.rjapps.rjads.common.AdParams;

public class AdmobAds {
    public static AdmobAds shared = new AdmobAds();
    public int bannerHeight = 0;

    public void initialize210(AdParams params, String privacyPolicyUrl, Activity activity) {
    }

    public void showSchedule(int... schedule) {
    }

    public void showBannerAd(LinearLayout container, AdCompletion completion) {
        completion.completedWith(AdCompletion.AdCompletionStatus.failure, "no ad service");
    }

    public void showFullScreenAd(AdCompletion completion) {
        completion.completedWith(AdCompletion.AdCompletionStatus.failure, "no ad service");
    }

    public void showFullScreenAdWhenLoaded() {
    }
}
