/*
 * Cover picker callback: a different chosen index is stored as coverIndex, the scene is marked
 * changed, save is enabled and the matching coverIcons drawable is shown.
 */
package zallario.android.feature.setting.script.add;

import android.graphics.drawable.Drawable;

import zallario.android.common.Functions;

class AddScriptActivity$2 implements Functions.Callback
{

    public final AddScriptActivity host;

    @Override
    public final void onResult2(int i)
    {
        // Choosing the current cover again does nothing, so the save button is not enabled when
        // nothing changed.
        if(i != host.coverIndex)
        {
            host.coverIndex = i;
            host.hasChanges = true;
            host.tvSave.setEnabled(true);
            Drawable drawable = host.getResources().getDrawable(host.coverIcons[host.coverIndex]);
            host.imgPhoto.setImageDrawable(drawable);
        }
    }

    public AddScriptActivity$2(AddScriptActivity addScriptActivity)
    {
        host = addScriptActivity;
    }
}
