/*
 * Shows the keyboard settings (sound, vibration, double-space, size and theme) and keeps them in
 * sync with values stored through SharedMethods. onResume reloads every stored value into the
 * fields and redraws the check boxes, the size slider and the theme swatch. A row tap flips a
 * field, writes it back and redraws its box. Each slider move above 20 is saved at once. When the
 * user lets go of the slider, the soft keyboard is hidden and then shown again after a short
 * delay. activateShowKB stops that hide-and-show until onResume has finished, and keyboardVisible
 * records what this fragment last did to the keyboard.
 */
package com.ge.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.ge.R;
import com.ge.keypad.support.MainRunBlock;
import com.ge.keypad.support.MainThread;
import com.ge.keypad.support.SharedMethods;
import com.ge.keypad.theme.Color;
import com.ge.keypad.theme.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class SettingsFragment extends Fragment {

    // Settings
    private boolean soundOn = false;
    private boolean vibrateOn = false;
    private boolean doubleSpace = false;
    /**
     * Starts at 50 but is replaced by the stored value in onResume.
     */
    private int sizePct = 50;
    private boolean activateShowKB = false;
    /**
     * Starts false, so a hide request before any show does nothing.
     */
    private boolean keyboardVisible = false;

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_settings, container, false);

        // Rows
        List<View> rows = new ArrayList<View>();
        rows.add(view.findViewById(R.id.theme));
        rows.add(view.findViewById(R.id.sound));
        rows.add(view.findViewById(R.id.vibration));
        rows.add(view.findViewById(R.id.doubleSpace));

        // Adding action to rows
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    onRowClick(id);
                }
            });
        }

        // Resize Keyboard
        SeekBar sizeBar = view.findViewById(R.id.sizeBar);
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Values of 20 or less are ignored: neither stored nor saved, so the saved size
                // stays at its last value above 20. Because fromUser is not checked, the
                // setProgress call in onResume also passes through here and saves the loaded value
                // again.
                if(progress > 20) {
                    sizePct = progress;
                    SharedMethods.setFontSizePct(sizePct, getActivity());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The keyboard is hidden, then shown again after a delay of 200 through
                // MainThread.runAfter.
                if(activateShowKB) {
                    showKeyboard(false);
                    MainThread.runAfter(200, new MainRunBlock() {
                        @Override
                        public void perform() {
                            showKeyboard(true);
                        }
                    });
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Everything is read back from storage on each resume, so changes made elsewhere show up
        // when the user returns.
        soundOn = SharedMethods.getSoundOptions(getActivity());
        vibrateOn = SharedMethods.getVibrateOptions(getActivity());
        doubleSpace = SharedMethods.getDoubleSpaceDot(getActivity());
        sizePct = SharedMethods.getFontSizePct(getActivity());

        // Views are looked up through the activity, not this fragment's view. A missing view is
        // skipped.
        ImageView imageView = getActivity().findViewById(R.id.checkBoxSound);
        if(imageView != null) {
            if(soundOn) { imageView.setImageDrawable(getActivity().getDrawable(R.drawable.checked_box)); }
            else { imageView.setImageDrawable(getActivity().getDrawable(R.drawable.check_box)); }
        }

        imageView = getActivity().findViewById(R.id.checkBoxVib);
        if(imageView != null) {
            if(vibrateOn) { imageView.setImageDrawable(getActivity().getDrawable(R.drawable.checked_box)); }
            else { imageView.setImageDrawable(getActivity().getDrawable(R.drawable.check_box)); }
        }

        imageView = getActivity().findViewById(R.id.checkBoxDoubleSpace);
        if(imageView != null) {
            if(doubleSpace) { imageView.setImageDrawable(getActivity().getDrawable(R.drawable.checked_box)); }
            else { imageView.setImageDrawable(getActivity().getDrawable(R.drawable.check_box)); }
        }

        // activateShowKB is false while the slider is set from the stored size, and it becomes
        // true only after the theme box has been drawn.
        activateShowKB = false;
        SeekBar sizeBar = getActivity().findViewById(R.id.sizeBar);
        if(sizeBar != null) {
            sizeBar.setProgress(sizePct);
        }
        setThemeBox();
        activateShowKB = true;

    }

    /**
     * A solid theme clears any image and fills the box with that theme's color. IMAGE clears the
     * background to the clear color and shows the theme's wall image instead.
     */
    private void setThemeBox(){
        ImageView imageView = getActivity().findViewById(R.id.themeBox);
        Theme theme = Theme.current(getActivity());

        switch(theme.type) {
            case DARK:
                imageView.setImageDrawable(null);
                imageView.setBackgroundColor(Color.dark.intValue);
                break;
            case LIGHT:
                imageView.setImageDrawable(null);
                imageView.setBackgroundColor(Color.light.intValue);
                break;
            case BLUE:
                imageView.setImageDrawable(null);
                imageView.setBackgroundColor(Color.blue.intValue);
                break;
            case GREEN:
                imageView.setImageDrawable(null);
                imageView.setBackgroundColor(Color.green.intValue);
                break;
            case ORANGE:
                imageView.setImageDrawable(null);
                imageView.setBackgroundColor(Color.orange.intValue);
                break;
            case RED:
                imageView.setImageDrawable(null);
                imageView.setBackgroundColor(Color.red.intValue);
                break;
            case PURPLE:
                imageView.setImageDrawable(null);
                imageView.setBackgroundColor(Color.purple.intValue);
                break;
            case YELLOW:
                imageView.setImageDrawable(null);
                imageView.setBackgroundColor(Color.yellow.intValue);
                break;
            case IMAGE:
                imageView.setBackgroundColor(Color.clear.intValue);
                imageView.setImageDrawable(theme.wallImage);
                break;
        }
    }


    //region Actions

    void onRowClick(int tappedRowId) {
        if(tappedRowId == R.id.sound) {
            onSoundTapped();
        }else if(tappedRowId == R.id.vibration) {
            onVibrateTapped();
        }else if(tappedRowId == R.id.doubleSpace) {
            onDoubleTapSpaceTapped();
        }else if(tappedRowId == R.id.theme) {
            openThemeSelector();
        }
        // Every tap ends by asking for the keyboard to be hidden, even the theme row. This has an
        // effect only if this fragment last showed the keyboard.
        showKeyboard(false);
    }

    private void onSoundTapped() {
        soundOn = !soundOn;
        SharedMethods.setSoundOptions(soundOn, getActivity());

        ImageView imageView = getActivity().findViewById(R.id.checkBoxSound);
        if(imageView != null) {
            if(soundOn) { imageView.setImageDrawable(getActivity().getDrawable(R.drawable.checked_box)); }
            else { imageView.setImageDrawable(getActivity().getDrawable(R.drawable.check_box)); }
        }
    }

    private void onVibrateTapped() {
        vibrateOn = !vibrateOn;
        SharedMethods.setVibrateOptions(vibrateOn, getActivity());

        ImageView imageView = getActivity().findViewById(R.id.checkBoxVib);
        if(imageView != null) {
            if(vibrateOn) { imageView.setImageDrawable(getActivity().getDrawable(R.drawable.checked_box)); }
            else { imageView.setImageDrawable(getActivity().getDrawable(R.drawable.check_box)); }
        }
    }

    private void onDoubleTapSpaceTapped() {
        doubleSpace = !doubleSpace;
        SharedMethods.setDoubleSpaceDot(doubleSpace, getActivity());

        ImageView imageView = getActivity().findViewById(R.id.checkBoxDoubleSpace);
        if(imageView != null) {
            if(doubleSpace) { imageView.setImageDrawable(getActivity().getDrawable(R.drawable.checked_box)); }
            else { imageView.setImageDrawable(getActivity().getDrawable(R.drawable.check_box)); }
        }
    }

    private void openThemeSelector() {
        Intent intent = new Intent(getActivity(), ThemesActivity.class);
        // The theme swatch is redrawn by onResume when this fragment becomes visible again.
        startActivityForResult(intent, 1);
    }

    /**
     * toggleSoftInput flips the keyboard's state, so keyboardVisible guards each direction. For
     * example, two show calls in a row toggle once, and the second sees true and does nothing.
     */
    private void showKeyboard(boolean show) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null) {
            if(show) {
                if(!keyboardVisible) {
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
                keyboardVisible = true;
            }else{
                if(keyboardVisible) {
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
                keyboardVisible = false;
            }
        }
    }

    //endregion
}
