/*
 * Drives the letter guide activity under Robolectric and reads its list as flat "letter|keys"
 * strings. rows() builds each row from the adapter, and tapRow() clicks a row found by that text.
 * Each test compares snapshots taken before and after taps or mode-button clicks. open() sets up a
 * new activity before every test, so no open group or mode carries over between tests.
 */
package com.ge.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ge.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The letter guide, read as its rows show it: "letter|keys". */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    /**
     * Set up again by open() before every test, so each test starts from a fresh activity.
     */
    private GuideActivity guide;
    private ListView listView;

    @Before
    public void open() {
        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        listView = guide.findViewById(R.id.listView);
    }

    /**
     * Builds every row view through the adapter instead of reading visible children, so rows
     * off-screen are included; a header has an empty keys label and reads like "ஸ|".
     */
    private List<String> rows() {
        ListAdapter adapter = listView.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            android.view.View row = adapter.getView(i, null, listView);
            rows.add(((TextView) row.findViewById(R.id.letterLabel)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.keysLabel)).getText());
        }
        return rows;
    }

    /**
     * The text must exactly match a row shown now, since indexOf gives -1 otherwise; the position
     * doubles as the item id passed to the click.
     */
    private void tapRow(String text) {
        int position = rows().indexOf(text);
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
    }

    @Test
    public void headerTapExpandsAndSecondTapCloses() {
        // Snapshot of the starting list, compared again after the second tap to show the group
        // closes fully.
        List<String> headers = rows();
        assertEquals(24, headers.size());
        assertEquals(1, Collections.frequency(headers, "ஸ|"));

        tapRow("க|");
        List<String> open = rows();
        // Opening the group adds thirteen member rows under its header.
        assertEquals(24 + 13, open.size());
        assertEquals("க|க", open.get(2));
        assertEquals("கா|க + ஆ", open.get(4));
        tapRow("க|");
        assertEquals(headers, rows());

        // The close action takes a view argument it is given null for here; the activity must then
        // be finishing.
        guide.onCloseAction(null);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void classicRowsNameTheVowelKeyOfEachSign() {
        tapRow("க|");
        List<String> rows = rows();
        assertTrue(rows.contains("கொ|க + ஒ"));
        assertTrue(rows.contains("கோ|க + ஓ"));
        assertTrue(rows.contains("கு|க + உ"));
        assertTrue(rows.contains("கூ|க + ஊ"));
        assertTrue(rows.contains("க்|க + ்"));
        tapRow("அஆ (vowel letters)|");
        assertTrue(rows().contains("ஆ|ஆ"));
    }

    @Test
    public void modeButtonsSwitchSequencesAndKeepTheOpenGroup() {
        // The group is opened before switching mode so the test can show it stays open with new
        // key text.
        tapRow("க்ஷ|");
        assertTrue(rows().contains("க்ஷா|க்ஷ + ஆ"));
        guide.findViewById(R.id.btnPhonetic).performClick();
        List<String> rows = rows();
        // Phonetic rows join each spelling's keys with " + " and separate alternative spellings
        // with "   or   ".
        assertTrue(rows.contains("க்ஷா|Q + A + A   or   KSH + A + A"));
        assertTrue(rows.contains("க்ஷ|Q + A   or   KSH + A"));
        tapRow("க|");
        assertTrue(rows().contains("கொ|K + O   or   C + O"));
        // Switching back to classic turns the same open rows back into key names.
        guide.findViewById(R.id.btnClassic).performClick();
        assertTrue(rows().contains("கொ|க + ஒ"));
        tapRow("அஆ (vowel letters)|");
        guide.findViewById(R.id.btnPhonetic).performClick();
        // A vowel row in phonetic mode shows one spelling with no " + ", even for two-key
        // spellings like AI.
        assertTrue(rows().contains("ஐ|AI"));
        assertTrue(rows().contains("ஒ|O"));
        assertTrue(rows().contains("ஊ|UU"));
    }
}
