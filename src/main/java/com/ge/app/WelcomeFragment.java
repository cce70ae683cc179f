/*
 * Home tab with four rows: setup, theme, share and guide. Icons are tinted on every resume.
 * MainActivity may set fromKBToTheme before committing this fragment. If so, the next resume opens
 * the theme selector with from_kb set to true, and the flag is then cleared so later resumes stay
 * on this page. Setup and guide show a full-screen ad before opening; theme and share open right
 * away.
 */
package com.ge.app;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.ge.R;
import com.rjapps.rjads.admob.AdmobAds;
import com.rjapps.rjads.common.AdCompletion;

/**
 * A simple {@link Fragment} subclass.
 */
public class WelcomeFragment extends Fragment {

    /**
     * Package-private so that MainActivity can set it before committing the fragment; it is read
     * and reset in onResume.
     */
    boolean fromKBToTheme = false;

    public WelcomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);

        LinearLayout setupRow = view.findViewById(R.id.setupRow);
        setupRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSetup();
            }
        });

        LinearLayout themeRow = view.findViewById(R.id.themeRow);
        themeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTheme(false);
            }
        });

        LinearLayout shareRow = view.findViewById(R.id.shareRow);
        shareRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOnFB();
            }
        });

        LinearLayout guideRow = view.findViewById(R.id.guideRow);
        guideRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGuide();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        setIcon(R.id.setupIcon, R.drawable.setup_main, R.color.green);
        setIcon(R.id.themeIcon, R.drawable.theme_main, R.color.purple);
        setIcon(R.id.shareIcon, R.drawable.like_main, R.color.blue);
        setIcon(R.id.helpIcon, R.drawable.guide_main, R.color.orange);

        // The flag is cleared after use, so returning from the theme selector does not open it
        // again.
        if(fromKBToTheme) {
            openTheme(true);
        }
        fromKBToTheme = false;
    }

    /**
     * Looks up the view through the activity, tints a freshly loaded drawable SRC_ATOP with the
     * given color and sets it. If either the view or the drawable is missing, nothing is changed.
     */
    void setIcon(int iconImageId, int iconResId, int colorId) {
        ImageView iconImage = getActivity().findViewById(iconImageId);
        if(iconImage != null) {
            Drawable icon = getActivity().getDrawable(iconResId);
            if (icon != null) {
                icon.setColorFilter(getActivity().getColor(colorId), PorterDuff.Mode.SRC_ATOP);
                iconImage.setImageDrawable(icon);
            }
        }
    }


    //region Actions

    void openSetup() {
        AdmobAds.shared.showFullScreenAd(new AdCompletion() {
            @Override
            public void completedWith(AdCompletion.AdCompletionStatus status, String message) {
                // Setup opens in the completion callback whatever the ad status is.
                ActivationActivity.openSetup(getActivity());
            }
        });
    }

    private void openTheme(boolean fromKB) {
        Intent intent = new Intent(getActivity(), ThemesActivity.class);
        // from_kb is true only on the onResume path; a tap on the theme row passes false.
        intent.putExtra("from_kb", fromKB);
        getActivity().startActivity(intent);
    }

    private void openGuide() {
        AdmobAds.shared.showFullScreenAd(new AdCompletion() {
            @Override
            public void completedWith(AdCompletion.AdCompletionStatus status, String message) {
                Intent intent = new Intent(getActivity(), GuideActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * getPackageInfo throws when the named package is not installed, and the catch then falls back
     * to the web page. If the package is found, its deep link is used. The intent stays null only
     * when the call returns null without throwing, and then nothing is started.
     */
    public void shareOnFB() {
        Intent intent = null;
        try {
            PackageManager packageManager = getActivity().getPackageManager();
            PackageInfo pi = packageManager.getPackageInfo("com.facebook.katana", 0);
            if (pi != null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
            }
        } catch (Exception e) {
            // Facebook app not installed: fall back to the web page
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
        }
        if(intent != null) {
            startActivity(intent);
        }
    }

    //endregion




}
