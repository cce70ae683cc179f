/*
 * Rebuilt on each show call: the view clears its key rows, adds the mode's letter rows and the
 * shared bottom row, and empties the suggestion bar. showSuggestions swaps in a new adapter
 * whenever the service has new candidates. Keys and suggestions leave only through the listener
 * given to the constructor.
 */
package com.ge.keypad.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ge.keypad.theme.Theme;

/**
 * The keyboard's view: a suggestion bar above rows of keys. Each key view's tag is its key, and
 * taps go to the KeyListener.
 */
public class KeypadView extends LinearLayout {
    /**
     * These names serve both as view tags and as the strings passed to onKey, so they must differ
     * from every letter key's text.
     */
    public static final String SPACE = "SPACE";
    public static final String BACKSPACE = "BACKSPACE";
    public static final String ENTER = "ENTER";
    public static final String MODE = "MODE";
    public static final String SETTINGS = "SETTINGS";
    public static final String THEME = "THEME";

    public interface KeyListener {
        void onKey(String key);

        void onSuggestion(String suggestion);
    }

    private static final String[][] CLASSIC_ROWS = {
            {"அ", "ஆ", "இ", "ஈ", "உ", "ஊ", "எ", "ஏ", "ஐ"},
            {"ஒ", "ஓ", "ஔ", "்", "க", "ங", "ச", "ஞ", "ட"},
            {"ண", "ன", "ந", "த", "ப", "ம", "ய", "ர", "ற"},
            {"ல", "ள", "ழ", "வ", "ஜ", "ஷ", "ஸ", "ஹ", "க்ஷ", BACKSPACE}};
    private static final String[][] PHONETIC_ROWS = {
            {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"},
            {"A", "S", "D", "F", "G", "H", "J", "K", "L"},
            {"Z", "X", "C", "V", "B", "N", "M", BACKSPACE}};
    /**
     * Shared by both modes and laid out after the mode's letter rows.
     */
    private static final String[] BOTTOM_ROW = {MODE, SETTINGS, THEME, ",", SPACE, ".", "?", ENTER};

    private final KeyListener listener;
    private final RecyclerView suggestionBar;
    private final LinearLayout keyRows;
    /**
     * Set by show and read by showSuggestions and addRow, so show must run before either of them.
     */
    private Theme theme;

    public KeypadView(Context context, KeyListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        suggestionBar = new RecyclerView(context);
        suggestionBar.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The bar's height is fixed at 44 dp and does not follow sizePct.
        addView(suggestionBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        keyRows = new LinearLayout(context);
        keyRows.setOrientation(VERTICAL);
        addView(keyRows);
    }

    /**
     * Lays out the keys of one mode in the theme's colours; sizePct 50 is the normal size.
     */
    public void show(boolean phonetic, Theme theme, int sizePct) {
        this.theme = theme;
        if (theme.type == Theme.Type.IMAGE) {
            setBackground(theme.wallImage);
        } else {
            setBackgroundColor(theme.color.intValue);
        }
        // Without this, each show would append another full set of rows.
        keyRows.removeAllViews();
        for (String[] row : phonetic ? PHONETIC_ROWS : CLASSIC_ROWS) {
            addRow(row, phonetic, sizePct);
        }
        addRow(BOTTOM_ROW, phonetic, sizePct);
        showSuggestions(new String[0]);
    }

    public void showSuggestions(String[] suggestions) {
        SugAdapter adapter = new SugAdapter(getContext(), suggestions, theme.textColor);
        adapter.setClickListener(new SugAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String item) {
                listener.onSuggestion(item);
            }
        });
        suggestionBar.setAdapter(adapter);
    }

    private void addRow(String[] row, boolean phonetic, int sizePct) {
        LinearLayout line = new LinearLayout(getContext());
        for (final String key : row) {
            TextView keyView = new TextView(getContext());
            keyView.setTag(key);
            keyView.setText(label(key, phonetic));
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextColor(theme.textColor.intValue);
            // Text scales linearly from 20 sp at sizePct 50: 80 gives 32 sp, and 25 gives 10 sp.
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f * sizePct / 50);
            // A faint shade of the text colour marks each key on any background.
            keyView.setBackgroundColor((theme.textColor.intValue & 0x00FFFFFF) | 0x26000000);
            keyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onKey(key);
                }
            });
            // Width comes from weight: among the bottom row's eight keys the space weighs 3 of 10,
            // so it gets three tenths of the row. Height is dp(48) scaled by sizePct in integer
            // math; at density 2 and size 80, 96 * 80 / 50 gives 153 px.
            LayoutParams lp = new LayoutParams(0, dp(48) * sizePct / 50, key.equals(SPACE) ? 3 : 1);
            // These margins are raw pixels, not dp.
            lp.setMargins(2, 2, 2, 2);
            line.addView(keyView, lp);
        }
        keyRows.addView(line);
    }

    private String label(String key, boolean phonetic) {
        switch (key) {
            case SPACE: return "space";
            case BACKSPACE: return "⌫";
            case ENTER: return "⏎";
            // The mode key shows the script of the other mode, the one a tap switches to.
            case MODE: return phonetic ? "அ" : "ABC";
            case SETTINGS: return "⚙";
            case THEME: return "◑";
            default: return key;
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; at density 2.75, 44 dp gives 121 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
