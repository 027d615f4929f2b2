/*
 * Feeds a ViewPager2 with one VpHomeFragment per wall model, passing that model's wall ID under
 * the "FLOORID" argument key. The adapter keeps the caller's list object itself, so reloadData
 * swaps that reference and tells the pager to rebuild every page.
 */
package zallario.android.adapter;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import zallario.android.feature.home.VpHomeFragment;
import zallario.android.model.WallHomegyModel;

import java.util.List;

public class ViewPagerHomeAdapter extends FragmentStateAdapter {
    public List<WallHomegyModel> wallModels;

    public ViewPagerHomeAdapter(FragmentActivity fragmentActivity, List<WallHomegyModel> list) {
        super(fragmentActivity);
        this.wallModels = list;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    @NonNull
    public final Fragment createFragment(int i) {
        Fragment vpHomeFragment = new VpHomeFragment();
        Bundle bundle = new Bundle();
        // Position i must index wallModels; getItemCount reports 0 for a null list, so the pager
        // asks for no page then.
        bundle.putSerializable("FLOORID", this.wallModels.get(i).getWallID());
        vpHomeFragment.setArguments(bundle);
        return vpHomeFragment;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final int getItemCount() {
        if (this.wallModels != null) {
            return this.wallModels.size();
        }
        return 0;
    }

    /* Replaces the pages; a null list empties the adapter. */
    public final void reloadData(List<WallHomegyModel> list) {
        Log.d("Get Item Home", "reloadData : " + list);
        if (list == null) {
            // Clearing empties the very list the caller handed in, since the adapter stored it
            // rather than a copy, so other holders of that list see it emptied too.
            if (this.wallModels != null) {
                this.wallModels.clear();
            }
            this.wallModels = null;
        } else {
            this.wallModels = list;
        }
        notifyDataSetChanged();
    }
}
