package com.ge.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ge.R;

/**
 * The Writer tab: a page to write text in, with this keyboard.
 */
public class WriterFragment extends Fragment {

    public WriterFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_writer, container, false);
    }
}
