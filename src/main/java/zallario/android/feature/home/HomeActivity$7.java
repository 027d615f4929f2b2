/*
 * Stateless View.OnClickListener; its handler reacts to taps on one view.
 */
package zallario.android.feature.home;

import android.view.View;

class HomeActivity$7 implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        throw null;
    }
}
