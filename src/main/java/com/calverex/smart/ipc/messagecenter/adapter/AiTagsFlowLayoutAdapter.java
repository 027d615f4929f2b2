/*
 * The AI tags of the camera's message center: a tap on a tag view (tagged with its tag) chooses
 * it, a second tap lets it go (OnClickDispatcher kind 16).
 */
package com.calverex.smart.ipc.messagecenter.adapter;

import android.view.View;

import com.calverex.smart.activator.ui.kit.viewutil.OnClickDispatcher;

import java.util.LinkedHashSet;
import java.util.Set;

public class AiTagsFlowLayoutAdapter {
    public final Set<Object> chosenTags = new LinkedHashSet<>();

    public void bindTag(View tagView, Object tag) {
        tagView.setTag(tag);
        tagView.setOnClickListener(new OnClickDispatcher(this, 16));
    }

    public static void onViewClick(AiTagsFlowLayoutAdapter adapter, View view) {
        Object tag = view.getTag();
        if (adapter.chosenTags.contains(tag)) adapter.chosenTags.remove(tag);
        else adapter.chosenTags.add(tag);
        view.setSelected(adapter.chosenTags.contains(tag));
    }
}
