/*
 * Supplies a classic ViewPager with one VpRoomFragment per wall name, passed as the "WALL"
 * argument, and keeps fragmentCache mapping each position to its live fragment. instantiateItem
 * adds an entry and destroyItem drops it, so code holding the adapter can look up the fragment now
 * shown at a position.
 */
package zallario.android.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import zallario.android.feature.home.VpRoomFragment;

import java.util.List;

public class ViewPagerWallAdapter extends FragmentStatePagerAdapter {
    /* Fragments currently instantiated, keyed by page position. */
    public SparseArray<Fragment> fragmentCache = new SparseArray<>();
    public List<String> wallNames;

    public ViewPagerWallAdapter(FragmentManager fragmentManager, List<String> list) {
        super(fragmentManager);
        this.wallNames = list;
    }

    @Override // androidx.fragment.app.FragmentStatePagerAdapter
    public final Fragment getItem(int i) {
        Fragment vpRoomFragment = new VpRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("WALL", this.wallNames.get(i));
        vpRoomFragment.setArguments(bundle);
        return vpRoomFragment;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        return this.wallNames.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getItemPosition(Object obj) {
        return super.getItemPosition(obj);
    }

    @Override // androidx.fragment.app.FragmentStatePagerAdapter, androidx.viewpager.widget.PagerAdapter
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // The cache entry goes before the base class releases the fragment, so a position never
        // maps to a fragment the pager has let go.
        this.fragmentCache.remove(i);
        super.destroyItem(viewGroup, i, obj);
    }

    @Override // androidx.fragment.app.FragmentStatePagerAdapter, androidx.viewpager.widget.PagerAdapter
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        // The base class can hand back a fragment it already holds rather than a fresh one from
        // getItem; caching this result keeps the entry matching the fragment actually shown.
        Fragment fragment = (Fragment) super.instantiateItem(viewGroup, i);
        this.fragmentCache.put(i, fragment);
        return fragment;
    }
}
