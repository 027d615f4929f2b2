/*
 * Stateless click listener; onClick is called with the view that was tapped.
 */
package zallario.android.feature.home;

import android.view.View;

class HomeActivity$9 implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        throw null;
    }
}
