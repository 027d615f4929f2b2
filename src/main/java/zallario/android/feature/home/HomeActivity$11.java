/*
 * Callback for one wall image download. It counts the latch down, lowers pendingDownloads by one
 * and asks the activity to rebuild floors, which only happens once nothing is pending.
 */
package zallario.android.feature.home;

import zallario.android.common.Functions;

class HomeActivity$11 implements Functions.Callback {
    public final HomeActivity homeActivity;

    public HomeActivity$11(HomeActivity activity) { this.homeActivity = activity; }

    @Override
    public void onResult2(int result) {
        homeActivity.wallLoadLatch.countDown();
        homeActivity.pendingDownloads.decrementAndGet();
        homeActivity.refreshFloorUi();
    }
}
