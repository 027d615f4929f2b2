/*
 * A firmware's card on the update pages: a tap shows or hides the firmware's update notes
 * (OnClickDispatcher kind 21).
 */
package com.calverex.smart.ota.ui.kit.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.activator.ui.kit.viewutil.OnClickDispatcher;

/**
 * The card is built entirely in code, with no layout file: a vertical pair of version title over
 * notes, with the notes hidden until the first tap.
 */
public class FirmwareInfoCard extends LinearLayout {
    /**
     * Public so the static onViewClick can reach it through the card it is given; it is the card's
     * only reference to the notes view.
     */
    public final TextView notes;

    public FirmwareInfoCard(Context context, String version, String updateNotes) {
        super(context);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(version);
        notes = new TextView(context);
        notes.setText(updateNotes);
        notes.setVisibility(GONE);
        addView(title);
        addView(notes);
        // Kind 21 is the card's number with OnClickDispatcher, which receives the card itself, so
        // the tap handler needs no other state.
        setOnClickListener(new OnClickDispatcher(this, 21));
    }

    public static void onViewClick(FirmwareInfoCard card, View view) {
        // Flips only between VISIBLE and GONE; notes set to INVISIBLE elsewhere become VISIBLE on
        // the next tap.
        card.notes.setVisibility(card.notes.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
