/*
 * A recognised face's page: a tap on its name asks for a new one and shows it (r).
 */
package com.calverex.smart.ipc.recognition.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class FaceDetailActivity extends AppCompatActivity {
    public static void r(FaceDetailActivity activity, TextView name, View view) {
        EditText input = new EditText(activity);
        input.setText(name.getText());
        new AlertDialog.Builder(activity)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (input.getText().length() > 0) name.setText(input.getText());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
