/* Stand-in for the support library's AppCompatEditText (see RecyclerView here): AndroidX's under the old name. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatEditText extends androidx.appcompat.widget.AppCompatEditText {
    public AppCompatEditText(Context context) { super(context); }

    public AppCompatEditText(Context context, AttributeSet attrs) { super(context, attrs); }
}
