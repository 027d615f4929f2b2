/*
 * Callback for a list result from the AWS mobile client that takes no action on the result or on
 * an error.
 */
package zallario.android.database;

import com.amazonaws.mobile.client.Callback;

import java.util.List;

class AwsResultCallback implements Callback<List> {
    @Override
    public final void onResult(List result) {
        List resultList = result;
    }

    @Override
    public final void onError(Exception e) {
    }
}
