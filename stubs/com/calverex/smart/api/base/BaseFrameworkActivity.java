/*
 * Stand-in for the SDK framework's base activity: a plain AppCompat activity.
 */
package com.calverex.smart.api.base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseFrameworkActivity extends AppCompatActivity {
}
