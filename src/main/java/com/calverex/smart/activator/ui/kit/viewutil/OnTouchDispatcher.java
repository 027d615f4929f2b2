/*
 * Shared touch listener routed by kind: kinds 0 and 1 pass events to static handlers and return
 * their answer. Any other kind drags a VpBaseRoomFragment's controlPanel by rewriting its
 * FrameLayout margins. The drag start point and the start margins are stored on the fragment at
 * ACTION_DOWN and read on every ACTION_MOVE, so a move depends on a down having come first.
 */
package com.calverex.smart.activator.ui.kit.viewutil;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity;

import zallario.android.feature.home.VpBaseRoomFragment;

import java.util.Objects;

public final class OnTouchDispatcher implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public OnTouchDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                return VideoPlayView.onViewTouch((VideoPlayView) this.target, view, motionEvent);
            case 1:
                return DoorBellDirectCameraActivity.onViewTouch((DoorBellDirectCameraActivity) this.target, view, motionEvent);
            default:
                VpBaseRoomFragment this_switch = (VpBaseRoomFragment) this.target;
                int stateFlag = VpBaseRoomFragment.stateFlag;
                Objects.requireNonNull(this_switch);
                int action = motionEvent.getActionMasked();
                // Actions 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; any other action
                // changes nothing.
                if (action != 0) {
                    if (action != 1) {
                        if (action == 2) {
                            this_switch.roomContainer.getParent().requestDisallowInterceptTouchEvent(true);
                            this_switch.curtainLayoutParams = (FrameLayout.LayoutParams) this_switch.controlPanel.getLayoutParams();
                            // The left margin follows the finger's x offset from the down point: a
                            // start margin of 100, a down at x 50 and a finger now at x 80 give
                            // 130.
                            this_switch.curtainLayoutParams.leftMargin = (int) (this_switch.displayWidth + motionEvent.getRawX() - this_switch.scaleX);
                            // The bottom margin moves against raw y, which grows downward: a start
                            // margin of 200, a down at y 400 and a finger now at y 350 give 250,
                            // which raises the panel by 50 px.
                            this_switch.curtainLayoutParams.bottomMargin = (int) (this_switch.displayHeight - motionEvent.getRawY() + this_switch.scaleY);
                            this_switch.controlPanel.setLayoutParams(this_switch.curtainLayoutParams);
                        }
                    } else {
                        // Lifting the finger hands touch interception back to the parent.
                        this_switch.roomContainer.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    this_switch.roomContainer.getParent().requestDisallowInterceptTouchEvent(true);
                    this_switch.curtainLayoutParams = (FrameLayout.LayoutParams) this_switch.controlPanel.getLayoutParams();
                    this_switch.scaleX = motionEvent.getRawX();
                    this_switch.scaleY = motionEvent.getRawY();
                    this_switch.displayWidth = (float) this_switch.curtainLayoutParams.leftMargin;
                    this_switch.displayHeight = (float) this_switch.curtainLayoutParams.bottomMargin;
                }
                // Consuming every event keeps the rest of the gesture coming to this listener.
                return true;
        }
    }
}
