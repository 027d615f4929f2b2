/*
 * Click listener for a single view, implementing View.OnClickListener with no state.
 */
package zallario.android.feature.home;

import android.view.View;

class HomeActivity$8 implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        throw null;
    }
}
