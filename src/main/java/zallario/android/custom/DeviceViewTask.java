/*
 * Runs one tick of an image-view animation, using variant to pick which owning timer task's state
 * it reads and advances. Variant 0 cycles bitmaps 0 to 3, one per tick. Any other variant shows
 * frame animationStep % 4, moves the step on only when animationFrame has caught up with it, and
 * hides the image once the step reaches 30.
 */
package zallario.android.custom;

import java.util.TimerTask;

public final class DeviceViewTask implements Runnable {
    public final int variant;
    public final TimerTask task;

    @Override
    public final void run() {
        switch (this.variant) {
            default:
                // Every non-zero variant, negative ones included, lands here, so the task passed
                // in must be a FrameAnimationTask or the cast throws.
                FrameAnimationTask frameAnimationTask = (FrameAnimationTask) this.task;
                // The size check skips drawing while fewer bitmaps are loaded than the index
                // needs.
                if (frameAnimationTask.owner.items.size() > frameAnimationTask.owner.animationStep % 4)
                    frameAnimationTask.owner.imageView.setImageBitmap(frameAnimationTask.owner.items.get(frameAnimationTask.owner.animationStep % 4));
                if (frameAnimationTask.owner.animationStep == frameAnimationTask.owner.animationFrame) {
                    // Starting from step 0 and frame 0, the step advances on ticks 1, 2, 3, 5 and
                    // 7. After ticks 1 to 3 the frame is set to 0, 1 and 1, then incremented, so
                    // the gaps between steps grow.
                    frameAnimationTask.owner.animationFrame = (++frameAnimationTask.owner.animationStep) / 2;
                    if (frameAnimationTask.owner.animationStep == 30 && frameAnimationTask.owner.hideTimer != null) {
                        frameAnimationTask.owner.hideTimer.cancel();
                        frameAnimationTask.owner.hideTimer = null;
                        frameAnimationTask.owner.imageView.setImageAlpha(0);
                    } else if (frameAnimationTask.owner.items.size() > frameAnimationTask.owner.animationStep % 4)
                        frameAnimationTask.owner.imageView.setImageBitmap(frameAnimationTask.owner.items.get(frameAnimationTask.owner.animationStep % 4));
                }
                frameAnimationTask.owner.animationFrame++;
                break;
            case 0:
                FrameStepTask frameStepTask = (FrameStepTask) this.task;
                if (frameStepTask.owner.items.size() > frameStepTask.owner.animationStep)
                    frameStepTask.owner.imageView.setImageBitmap(frameStepTask.owner.items.get(frameStepTask.owner.animationStep));
                // Wraps at 4, so step 3 shows items[3] and the next tick shows items[0].
                frameStepTask.owner.animationStep = (frameStepTask.owner.animationStep + 1) % 4;
                break;
        }
    }

    public DeviceViewTask(TimerTask task, int variant) {
        this.variant = variant;
        this.task = task;
    }
}
