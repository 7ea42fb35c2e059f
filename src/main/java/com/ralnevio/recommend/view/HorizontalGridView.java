package com.ralnevio.recommend.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.ralnevio.recommend.gsonobjects.RecommendAppItem;

import java.util.List;

/**
 * A row of apps: child 0 is the row, with one equal-width LinearLayout cell per item, each holding
 * a HorizontalGridItemView.
 */
public class HorizontalGridView extends LinearLayout {

    public HorizontalGridView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Adds the row of items; the title is the caller's to show, the row has none.
     */
    public void addGridView(String title, List<RecommendAppItem> items) {
        // Inserted at index 0, so each call puts its row above the rows of earlier calls; an empty
        // list still adds an empty row.
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Cells are left blank; only the size of the list is used here.
        for (int i = 0; i < items.size(); i++) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.addView(new HorizontalGridItemView(getContext()),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
