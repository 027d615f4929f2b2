/*
 * Wires SettingActivity to its layout: for each clickable view it finds the view by id in source,
 * stores it, and installs a debouncing click listener that forwards to the matching activity
 * handler. The switch and the notification-manager row are also cast and assigned to the
 * activity's fields. Every found view is kept in a field so unbind() can detach its listener, and
 * unbind() can succeed only once per instance, since a second call throws.
 */
package zallario.android.feature.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zallario.android.R;

public class SettingActivity_ViewBinding implements Unbinder{
    /**
     * Cleared on unbind; null afterwards marks the bindings as already released.
     */
    public SettingActivity target;

    public  View roleSwitchView;
    public View rlNotificationManagerView;
    public View cameraView;
    public  View backView;
    public  View logoutView;
    public  View changePasswordView;
    public  View questionView;
    public  View managerScriptView;
    public  View managerDeviceView;
    public  View multiAudioView;
    public  View testView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source){
        this.target = target;

        // findRequiredView fails if the id is missing from the layout, and the description string
        // names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.roleSwitch, "field 'roleSwitch' and method 'onClickRoleSetting'");
        // castView checks that the found view is a Switch, so changing the layout to another
        // widget type fails here rather than at first use.
        target.roleSwitch = Utils.castView(view, R.id.roleSwitch, "field 'roleSwitch'", Switch.class);
        roleSwitchView = view;
        // DebouncingOnClickListener drops a tap that arrives before the previous one has been
        // processed, so rapid repeat taps on any bound view do not run a handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickRoleSetting();
            }
        });

        view = Utils.findRequiredView(source, R.id.rlNotificationManager, "field 'rlNotificationManager' and method 'onNotificationConfigClick'");
        target.rlNotificationManager = Utils.castView(view, R.id.rlNotificationManager, "field 'rlNotificationManager'", RelativeLayout.class);
        rlNotificationManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNotificationConfigClick();
            }
        });


        // Views bound only for a click handler are not cast or assigned to the activity; they are
        // kept here solely for unbinding.
        cameraView =  Utils.findRequiredView(source, R.id.rlCamera, "method 'onClickCamera'");
        cameraView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCamera();
            }
        });


         backView =  Utils.findRequiredView(source, R.id.ivBack, "method 'onBack'");
            backView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onBack();
                }
            });


         logoutView =  Utils.findRequiredView(source, R.id.rlLogOut, "method 'onLogout'");
            logoutView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onLogout();
                }
            });


        changePasswordView =  Utils.findRequiredView(source, R.id.rlChangePassword, "method 'onChangePassword'");
            changePasswordView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onChangePassword();
                }
            });


        questionView =  Utils.findRequiredView(source, R.id.rl_question, "method 'onQuestion'");
            questionView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onQuestion();
                }
            });


        managerScriptView =  Utils.findRequiredView(source, R.id.rlManagerScript, "method 'onManagerScript'");
            managerScriptView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onManagerScript();
                }
            });


        managerDeviceView =  Utils.findRequiredView(source, R.id.rlManagerDevice, "method 'onManagerDevice'");
            managerDeviceView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onManagerDevice();
                }
            });


          multiAudioView =  Utils.findRequiredView(source, R.id.rl_multi_audio, "method 'onMultiAudio'");
            multiAudioView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onMultiAudio();
                }
            });


           // The test row calls onTest, which reuses the activity's role-switch logic.
           testView =  Utils.findRequiredView(source, R.id.rl_test, "method 'onTest'");
            testView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onTest();
                }
            });


    }








    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before clearing the field, so the activity's view fields
        // can still be nulled after this.target is released.
        SettingActivity target = this.target;
        // A second unbind finds target null and throws, which catches a double teardown.
        if (target == null)
            throw  new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so it holds no references to the torn-down layout.
        target.roleSwitch = null;
        target.rlNotificationManager = null;

        // Each listener is removed before its field is cleared, so the views no longer reference
        // this binding or, through it, the activity.
        roleSwitchView.setOnClickListener(null);
        roleSwitchView = null;
        rlNotificationManagerView.setOnClickListener(null);
        rlNotificationManagerView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
        backView.setOnClickListener(null);
        backView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        changePasswordView.setOnClickListener(null);
        changePasswordView = null;
        questionView.setOnClickListener(null);
        questionView = null;
        managerScriptView.setOnClickListener(null);
        managerScriptView = null;
        managerDeviceView.setOnClickListener(null);
        managerDeviceView = null;
        multiAudioView.setOnClickListener(null);
        multiAudioView = null;
        testView.setOnClickListener(null);
        testView = null;
    }
}
