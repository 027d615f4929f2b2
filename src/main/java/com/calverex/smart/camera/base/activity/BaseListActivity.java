/*
 * Base of the camera settings list screens: the device id from "extra_camera_uuid", a title and
 * the rows a presenter gives (switch rows, choices, tips, spacers); row events reach the subclass as
 * onSwitched / onChecked / onClick / onProgressChanged with the row id.
 */
package com.calverex.smart.camera.base.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.calverex.smart.camera.uiview.adapter.item.CheckDisplayItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SwitchDisplayItem;
import com.calverex.smart.camera.uiview.adapter.item.TipDisplayItem;

import java.util.List;

/**
 * onCreate sets up a vertical column inside a scroll view as the content. updateSettingList must
 * therefore come after onCreate. Each call to it rebuilds every row from the item list, choosing
 * the widget by the item's class and tagging it with the item id. The row listeners call the
 * subclass hooks with that id. onProgressChanged is an empty default that nothing in this class
 * calls.
 */
public abstract class BaseListActivity extends AppCompatActivity implements IBaseListView {
    protected String mDevId;
    protected LinearLayout mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevId = getIntent().getStringExtra("extra_camera_uuid");
        // The title comes from the subclass before any content is set.
        setTitle(getActivityTitle());
        mList = new LinearLayout(this);
        mList.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(mList);
        setContentView(scroll);
    }

    public abstract String getActivityTitle();

    public abstract void onChecked(String id, boolean isChecked);

    public abstract void onClick(String id);

    public abstract void onSwitched(String id, boolean isOpen);

    /**
     * Only subclasses that handle progress rows need to override this.
     */
    public void onProgressChanged(String id, int progress) {
    }

    @Override
    public void updateSettingList(List<IDisplayableItem<?>> list) {
        // Rows are cleared first, so a second call replaces the list instead of appending to it.
        mList.removeAllViews();
        // This is 16dp in pixels: on a density of 2.0 that is 32 px, used as side padding and
        // halved (16 px) above and below.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (IDisplayableItem<?> item : list) {
            View row;
            if (item instanceof SwitchDisplayItem) {
                SwitchDisplayItem s = (SwitchDisplayItem) item;
                SwitchCompat sw = new SwitchCompat(this);
                sw.setText(s.getTitle());
                sw.setChecked(s.getData());
                sw.setTag(s.getId());
                // The listener is attached after setChecked, so showing the stored state does not
                // report a switch.
                sw.setOnCheckedChangeListener((v, isChecked) -> onSwitched(s.getId(), isChecked));
                row = sw;
            } else if (item instanceof CheckDisplayItem) {
                CheckDisplayItem c = (CheckDisplayItem) item;
                RadioButton choice = new RadioButton(this);
                choice.setText(c.getTitle());
                choice.setChecked(c.getData());
                choice.setTag(c.getId());
                // Clicks always report true. The buttons are not in a group, so a tap on an
                // already checked choice reports it again, and checking one does not uncheck the
                // others here.
                choice.setOnClickListener(v -> onChecked(c.getId(), true));
                row = choice;
            } else if (item instanceof TipDisplayItem) {
                TextView tip = new TextView(this);
                tip.setText(((TipDisplayItem) item).getData());
                tip.setTag(item.getId());
                tip.setOnClickListener(v -> onClick(item.getId()));
                row = tip;
            } else {
                // Any other item type becomes a blank spacer at least pad pixels tall.
                row = new View(this);
                row.setMinimumHeight(pad);
            }
            row.setPadding(pad, pad / 2, pad, pad / 2);
            mList.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
