/*
 * View.OnClickListener with no fields; onClick receives the tapped view.
 */
package zallario.android.feature.home;

import android.view.View;

class HomeActivity$6 implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        throw null;
    }
}
