/*
 * Builds the "more" tab. Five rows share one click handler that dispatches on the tapped view's
 * id. Four of them (setup, guide and the two help pages) first request a full-screen ad and open
 * their destination from the ad's completion callback. The notes row opens a store listing
 * straight away. The two help rows open the same HTML help activity and differ only in the asset
 * file and the title they pass.
 */
package com.ge.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ge.R;
import com.rjapps.rjads.admob.AdmobAds;
import com.rjapps.rjads.common.AdCompletion;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class MoreFragment extends Fragment {


    public MoreFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_more, container, false);

        // Rows
        List<View> rows = new ArrayList<View>();
        rows.add(view.findViewById(R.id.setup));
        rows.add(view.findViewById(R.id.guide));
        rows.add(view.findViewById(R.id.classic));
        rows.add(view.findViewById(R.id.phonetic));
        rows.add(view.findViewById(R.id.notes));

        // Row click actions
        for (int i = 0; i < rows.size(); i++) {
            // Each row gets its own listener, but every listener forwards only the view id, so
            // onRowClick alone decides what a tap does.
            rows.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    onRowClick(id);
                }
            });
        }

        return view;
    }

    //region Actions

    private void onRowClick(int tappedRowId) {
        if(tappedRowId == R.id.guide) {
            // The destination opens inside the completion callback whatever the status is, so a
            // failed or unavailable ad still leads the user on, just without an ad.
            AdmobAds.shared.showFullScreenAd(new AdCompletion() {
                @Override
                public void completedWith(AdCompletion.AdCompletionStatus status, String message) {
                    openHelpGuide();
                }
            });
        }else if(tappedRowId == R.id.classic) {
            AdmobAds.shared.showFullScreenAd(new AdCompletion() {
                @Override
                public void completedWith(AdCompletion.AdCompletionStatus status, String message) {
                    openClassicHelp();
                }
            });
        }else if(tappedRowId == R.id.phonetic) {
            AdmobAds.shared.showFullScreenAd(new AdCompletion() {
                @Override
                public void completedWith(AdCompletion.AdCompletionStatus status, String message) {
                    openPhoneticHelp();
                }
            });
        }else if(tappedRowId == R.id.notes) {
            // This row shows no ad before leaving the app.
            openNotesPlayStore();
        }else if(tappedRowId == R.id.setup) {
            AdmobAds.shared.showFullScreenAd(new AdCompletion() {
                @Override
                public void completedWith(AdCompletion.AdCompletionStatus status, String message) {
                    openActivationGuide();
                }
            });
        }
    }

    private void openActivationGuide() {
        Intent intent = new Intent(getActivity(), ActivationActivity.class);
        startActivity(intent);
    }

    private void openNotesPlayStore() {
        final String appPackageName = "com.glasseagle.tamilnotes";
        // The market: scheme is tried first. If no activity can handle it,
        // ActivityNotFoundException is caught and the https store page is opened instead.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            startActivity(viewIntent);
        }
    }

    private void openHelpGuide() {
        Intent intent = new Intent(getActivity(), GuideActivity.class);
        startActivity(intent);
    }

    private void openClassicHelp() {
        Intent intent = new Intent(getActivity(), HelpActivity.class);
        // The page is given as an android_asset URL under html/, with a localized title, both
        // passed as extras for HelpActivity.
        intent.putExtra("fileName", "file:///android_asset/html/classic.html");
        intent.putExtra("title", getString(R.string.classic_name));
        startActivity(intent);
    }

    private void openPhoneticHelp() {
        Intent intent = new Intent(getActivity(), HelpActivity.class);
        intent.putExtra("fileName", "file:///android_asset/html/phonetic.html");
        intent.putExtra("title", getString(R.string.phonetic_name));
        startActivity(intent);
    }

    //endregion

}
