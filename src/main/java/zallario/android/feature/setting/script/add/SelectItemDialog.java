/*
 * The scene cover picker: a dialog with a grid of the cover icons of the AddScriptActivity that
 * shows it. A tap reports the icon's index to callback and closes the dialog. The fragment tag
 * given to show is the dialog's title.
 */
package zallario.android.feature.setting.script.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import zallario.android.common.Functions;

/**
 * Only an AddScriptActivity can host this dialog, because onCreateView casts the host to that
 * class to read its icons. Under any other host the cast throws ClassCastException.
 */
public class SelectItemDialog extends DialogFragment {
    /**
     * This may stay null. A tap then only closes the dialog and reports nothing.
     */
    public Functions.Callback callback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The adapter below captures this array when the view is created. Later changes to the
        // host's field are not seen until the view is built again.
        int[] icons = ((AddScriptActivity) requireActivity()).coverIcons;
        // Converts 12 dp to pixels for the padding and the row spacing. At a density of 2.0 this
        // gives 24 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(requireContext());
        title.setText(getTag());
        root.addView(title);
        GridView grid = new GridView(requireContext());
        grid.setNumColumns(4);
        grid.setVerticalSpacing(pad);
        // Uses resource 0 and no backing list. It works only because getCount and getView are
        // overridden and never touch the adapter's own list or layout.
        grid.setAdapter(new ArrayAdapter<Integer>(requireContext(), 0) {
            @Override
            public int getCount() {
                return icons.length;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Reuses a recycled ImageView when the grid passes one in, and otherwise makes a
                // new one.
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                image.setAdjustViewBounds(true);
                image.setImageResource(icons[position]);
                return image;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (callback != null) {
                // The position is the index into coverIcons, so the third icon reports 2.
                callback.onResult2(position);
            }
            // Runs whether or not a callback is set, so every tap closes the picker.
            dismiss();
        });
        root.addView(grid);
        return root;
    }
}
