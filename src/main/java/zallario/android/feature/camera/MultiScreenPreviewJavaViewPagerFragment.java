/*
 * Shows the camera streams in a ViewPager with previous and next arrow buttons. onViewCreated
 * builds the adapter and sends touches on one view to the listener given at construction. It keeps
 * currentPage, the arrow states and playback in step whether the page changes by swipe or by
 * button. A button click moves currentPage and calls setCurrentItem, which then fires
 * onPageSelected. onPause stops the streams and onResume replays the current page, relying on
 * onViewCreated having created the adapter; onDestroyView releases the players.
 */
package zallario.android.feature.camera;

import zallario.android.R;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import zallario.android.database.DataManager;

public class MultiScreenPreviewJavaViewPagerFragment extends Fragment {

    public View.OnTouchListener touchListener;
    public ViewPager viewPager;
    public CustomPagerAdapter adapter;
    public View rootView;
    public ImageView nextButton;
    public ImageView prevButton;
    /**
     * Index of the page shown, updated by both the arrows and onPageSelected. onResume uses it to
     * restart that page's stream.
     */
    public int currentPage = 0;

    public MultiScreenPreviewJavaViewPagerFragment(){
    }

    public MultiScreenPreviewJavaViewPagerFragment(View.OnTouchListener touchListener){
        this.touchListener = touchListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multi_screen_preview, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the visible stream on each resume. When a player already exists, reloadPage
        // sets its media again and plays it.
        adapter.reloadPage(currentPage);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every page's stream while the screen is away; onResume plays the current one again
        // and onPageSelected plays any other page when it is shown.
        for (Object page : adapter.objects) {
            if (((ModelObject) page).mediaPlayer != null) ((ModelObject) page).mediaPlayer.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the adapter has the pager call destroyItem on each page, which releases its
        // player and LibVLC instance.
        viewPager.setAdapter(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.rootView = view;
        viewPager = view.findViewById(R.id.viewPager);
        View camTouchView = (View)rootView.findViewById(R.id.camTouchView);
        camTouchView.setOnTouchListener(touchListener);
        // The adapter uses this context both to inflate pages and to create LibVLC instances.
        adapter = new CustomPagerAdapter(getActivity().getBaseContext());
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i, float v, int i1) {
            }

            public void onPageSelected(int page) {
                Log.e("onPageSelected", "Page: " + page);
                currentPage = page;
                // Arrow states are recomputed from the page index and the list size. With 3
                // cameras, page 0 disables prev and enables next, page 2 disables next and enables
                // prev, and page 1 enables both.
                if(page == 0){
                    prevButton.setEnabled(false);
                    prevButton.setBackgroundResource(R.drawable.ic_cam_prev_disabled);
                }
                if(currentPage < (DataManager.getInstance().cameras.size() - 1)){
                    nextButton.setEnabled(true);
                    nextButton.setBackgroundResource(R.drawable.ic_cam_next);
                }
                if(currentPage == (DataManager.getInstance().cameras.size() - 1)){
                    nextButton.setEnabled(false);
                    nextButton.setBackgroundResource(R.drawable.ic_cam_next_disabled);
                }
                if(currentPage > 0){
                    prevButton.setEnabled(true);
                    prevButton.setBackgroundResource(R.drawable.ic_cam_prev);
                }
                // Every selection replays that page's stream, whether it came from a swipe or from
                // a button's setCurrentItem.
                adapter.reloadPage(page);

            }

            public void onPageScrollStateChanged(int i) {
            }
        });

        // The arrows are looked up, wired and made visible only when there is more than one
        // camera.
        if(DataManager.getInstance().cameras.size() > 1){
            prevButton = rootView.findViewById(R.id.arrowPrev);
            prevButton.setEnabled(false);
            prevButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // currentPage changes before setCurrentItem so the arrow states set here match
                    // the target page. onPageSelected then sets them again for the same page.
                    currentPage -= 1;
                    Log.e("SyTest", "Button Clicked Page: " + currentPage);
                    if(currentPage == 0){
                        prevButton.setEnabled(false);
                        prevButton.setBackgroundResource(R.drawable.ic_cam_prev_disabled);
                    }
                    if(DataManager.getInstance().cameras.size() > 1){
                        nextButton.setEnabled(true);
                        nextButton.setBackgroundResource(R.drawable.ic_cam_next);
                    }
                    viewPager.setCurrentItem(currentPage);
                }
            });
            nextButton = (ImageView) rootView.findViewById(R.id.arrowNext);
            nextButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    currentPage += 1;
                    // Reaching the last index, size minus one, disables next. With 3 cameras, a
                    // click on page 1 makes currentPage 2 and disables next.
                    if(currentPage == (DataManager.getInstance().cameras.size() - 1)){
                        nextButton.setEnabled(false);
                        nextButton.setBackgroundResource(R.drawable.ic_cam_next_disabled);
                    }
                    if(DataManager.getInstance().cameras.size() > 1){
                        prevButton.setEnabled(true);
                        prevButton.setBackgroundResource(R.drawable.ic_cam_prev);
                    }
                    viewPager.setCurrentItem(currentPage);
                }
            });

            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
    }

}
