/*
 * Hosts a four-tab screen in which one content frame shows whichever fragment the open*Page
 * methods last put there, while setTab recolors the tab bar to match. onCreate starts the shared
 * ad instance and its schedule, then reads two boolean launch extras to pick the first page: the
 * settings tab, or the welcome tab with a flag telling it whether to jump to the theme selector.
 * Each tab switch first hides the soft keyboard, then replaces the fragment and updates the tab
 * colors. Each resume requests a banner, and the banner bar is resized according to the result.
 */
package com.ge.app;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ge.R;
import com.rjapps.rjads.admob.AdmobAds;
import com.rjapps.rjads.common.AdCompletion;
import com.rjapps.rjads.common.AdParams;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // AdMob initialization
        AdParams params = new AdParams("pub-0000000000000000",
                "ca-app-pub-0000000000000000~0000000000",
                "ca-app-pub-0000000000000000/0000000001",
                "ca-app-pub-0000000000000000/0000000002");
        // The ad instance is initialized here, before the schedule call below, the banner request
        // made in onResume and the full-screen ads that the fragments later show through the same
        // shared object.
        AdmobAds.shared.initialize210(params, "http://privacy.example/privacy/privacy_policy.html?id=tak", this);
        AdmobAds.shared.showSchedule(6, 1, 3, 6, 10, 14, 18);

        // Open the right tab
        boolean openSettingsFromKB = false;
        boolean openThemeFromKB = false;
        // Each extra is read as an Object and cast only when present, so a missing key keeps its
        // default of false.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            Object fromKBObj = extras.get("open_settings_from_keyboard");
            if (fromKBObj != null) { openSettingsFromKB = (boolean) fromKBObj; }
            Object kbToThemeObj = extras.get("open_theme_from_keyboard");
            if (kbToThemeObj != null) { openThemeFromKB = (boolean) kbToThemeObj; }
        }

        // The settings flag wins when both flags are set. Passing null selects the View overload,
        // which opens settings without a full-screen ad.
        if(openSettingsFromKB){
            openSettingsPage(null);
        } else {
            openWelcomePage(openThemeFromKB);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is first passed through LocaleManager.onAttach, so this activity
        // resolves its resources with the context that call returns.
        super.attachBaseContext(LocaleManager.onAttach(base));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested on every resume, including each return from another activity,
        // not only on first launch.
        showBannerAd();
    }


    //region Banner Ads

    private void showBannerAd() {
        LinearLayout containerOfBannerAd = findViewById(R.id.adContainer);
        AdmobAds.shared.showBannerAd(containerOfBannerAd, new AdCompletion() {
            @Override
            public void completedWith(AdCompletionStatus status, String message) {
                // On success the ad bar gets full width and the library's reported banner height.
                // Any other status sets its height to 0, so no empty strip stays on screen.
                RelativeLayout layout = getActivity().findViewById(R.id.adBar);
                if (status == AdCompletionStatus.success) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AdmobAds.shared.bannerHeight);
                    layout.setLayoutParams(lp);
                }else{
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                    layout.setLayoutParams(lp);
                }
            }
        });
    }

    //endregion




    //region Actions

    public void openWelcomePage(View view) {
        // This View-taking overload never passes on the theme flag, so opening the welcome tab
        // this way never jumps to the theme selector.
        openWelcomePage(false);
    }

    public void openWelcomePage(boolean fromKBToTheme) {
        closeKBIfNeeded();
        WelcomeFragment fragment = new WelcomeFragment();
        // The flag has to be set before the transaction commits, because WelcomeFragment reads it
        // in its onResume.
        fragment.fromKBToTheme = fromKBToTheme;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, fragment);
        transaction.commit();
        // Tab numbers are 1 for welcome, 2 for writer, 3 for settings and 4 for more. Each open
        // method passes its own number.
        setTab(1);
    }

    public void openWriterPage(View view) {
        closeKBIfNeeded();
        WriterFragment fragment = new WriterFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, fragment);
        transaction.commit();
        setTab(2);
    }

    public void openSettingsPage(View view) {
        openSettingsPage(false);
    }
    /**
     * The full-screen ad is shown only when true is passed here; the View overload and the launch
     * from onCreate both lead to false.
     */
    public void openSettingsPage(boolean showFullScreenAd) {
        closeKBIfNeeded();
        SettingsFragment fragment = new SettingsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, fragment);
        transaction.commit();
        setTab(3);

        if(showFullScreenAd) {
            AdmobAds.shared.showFullScreenAdWhenLoaded();
        }
    }

    public void openMorePage(View view) {
        closeKBIfNeeded();
        MoreFragment fragment = new MoreFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, fragment);
        transaction.commit();
        setTab(4);
    }

    //endregion


    //region UI helpers

    private void setTab(int activeTab) {
        ImageView tabOneImage = findViewById(R.id.tabOneImage);
        ImageView tabTwoImage = findViewById(R.id.tabTwoImage);
        ImageView tabThreeImage = findViewById(R.id.tabThreeImage);
        ImageView tabFourImage = findViewById(R.id.tabFourImage);

        TextView tabOneLabel = findViewById(R.id.tabOneLabel);
        TextView tabTwoLabel = findViewById(R.id.tabTwoLabel);
        TextView tabThreeLabel = findViewById(R.id.tabThreeLabel);
        TextView tabFourLabel = findViewById(R.id.tabFourLabel);

        // Each icon is loaded afresh and tinted SRC_ATOP: themeBlue when its number matches
        // activeTab, darkGray otherwise. Its label gets the same color. A value outside 1 to 4
        // leaves all four gray.
        Drawable tabOneDrawable = getDrawable(R.drawable.home_tab);
        if(tabOneDrawable != null) {
            tabOneDrawable.setColorFilter(getColor((activeTab == 1) ? R.color.themeBlue : R.color.darkGray), PorterDuff.Mode.SRC_ATOP);
        }
        tabOneLabel.setTextColor(getColor((activeTab == 1) ? R.color.themeBlue : R.color.darkGray));

        Drawable tabTwoDrawable = getDrawable(R.drawable.writer_tab);
        if(tabTwoDrawable != null) {
            tabTwoDrawable.setColorFilter(getColor((activeTab == 2) ? R.color.themeBlue : R.color.darkGray), PorterDuff.Mode.SRC_ATOP);
        }
        tabTwoLabel.setTextColor(getColor((activeTab == 2) ? R.color.themeBlue : R.color.darkGray));

        Drawable tabThreeDrawable = getDrawable(R.drawable.options_tab);
        if(tabThreeDrawable != null) {
            tabThreeDrawable.setColorFilter(getColor((activeTab == 3) ? R.color.themeBlue : R.color.darkGray), PorterDuff.Mode.SRC_ATOP);
        }
        tabThreeLabel.setTextColor(getColor((activeTab == 3) ? R.color.themeBlue : R.color.darkGray));

        Drawable tabFourDrawable = getDrawable(R.drawable.more_tab);
        if(tabFourDrawable != null) {
            tabFourDrawable.setColorFilter(getColor((activeTab == 4) ? R.color.themeBlue : R.color.darkGray), PorterDuff.Mode.SRC_ATOP);
        }
        tabFourLabel.setTextColor(getColor((activeTab == 4) ? R.color.themeBlue : R.color.darkGray));

        // The images are assigned only after all four drawables have been tinted. A drawable that
        // failed to load is set as null, which leaves that image view empty.
        tabOneImage.setImageDrawable(tabOneDrawable);
        tabTwoImage.setImageDrawable(tabTwoDrawable);
        tabThreeImage.setImageDrawable(tabThreeDrawable);
        tabFourImage.setImageDrawable(tabFourDrawable);
    }

    //endregion

    private void closeKBIfNeeded() {
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        if (focusView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    /**
     * Returns this activity; the banner callback uses it to look up the ad bar.
     */
    private MainActivity getActivity(){
        return this;
    }
}
