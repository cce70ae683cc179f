/*
 * Turns GuideActivity's visible rows into list rows. Each row's type chooses between a bold grey
 * header and a white letter row, whose keys line is built by joining the row's key lists.
 */
package com.ge.app;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ge.R;

import java.util.ArrayList;

/**
 * The guide's rows: a group header, or a letter with the keys that type it ("க + ஆ"), and for
 * LETTER_KEYS2 the alternative sequence after "or".
 */
public class GuideListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show once the list
     * view redraws.
     */
    private final ArrayList<GuideActivity.VisibleLetter> rows;

    public GuideListAdapter(Context context, ArrayList<GuideActivity.VisibleLetter> rows) {
        this.inflater = LayoutInflater.from(context);
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the rows' order rather than the rows
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps the look of its last row, so both branches below set typeface,
        // background and keys text every time.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.guide_row, parent, false);
        TextView letterLabel = view.findViewById(R.id.letterLabel);
        TextView keysLabel = view.findViewById(R.id.keysLabel);
        GuideActivity.VisibleLetter row = rows.get(position);
        letterLabel.setText(row.header);
        if (row.type == GuideActivity.VisibleLetter.LETTER_HEADER) {
            letterLabel.setTypeface(null, Typeface.BOLD);
            view.setBackgroundColor(view.getContext().getColor(R.color.lightGray));
            keysLabel.setText("");
        } else {
            letterLabel.setTypeface(null, Typeface.NORMAL);
            view.setBackgroundColor(view.getContext().getColor(R.color.white));
            String keys = TextUtils.join(" + ", row.keys1);
            if (row.type == GuideActivity.VisibleLetter.LETTER_KEYS2) {
                // Example: keys1 ["k", "a"] and keys2 ["g", "a"] give "k + a   or   g + a"; other
                // letter rows show keys1 alone.
                keys += "   or   " + TextUtils.join(" + ", row.keys2);
            }
            keysLabel.setText(keys);
        }
        return view;
    }
}
