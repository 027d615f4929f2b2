/*
 * Runs one tick of a DeviceView's image animation, using variant to pick which animation of the
 * view's state it reads and advances. Variant 0 cycles bitmaps 0 to 3, one per tick. Any other variant shows
 * frame animationStep % 4, moves the step on only when animationFrame has caught up with it, and
 * hides the image once the step reaches 30.
 */
package zallario.android.custom;

import android.graphics.Bitmap;

public final class DeviceViewTask implements Runnable {
    public final int variant;
    public final DeviceView view;

    @Override
    public final void run() {
        switch (this.variant) {
            default:
                // Every non-zero variant, negative ones included, lands here.
                // The size check skips drawing while fewer bitmaps are loaded than the index
                // needs.
                if (this.view.items.size() > this.view.animationStep % 4)
                    this.view.imageView.setImageBitmap((Bitmap) this.view.items.get(this.view.animationStep % 4));
                if (this.view.animationStep == this.view.animationFrame) {
                    // Starting from step 0 and frame 0, the step advances on ticks 1, 2, 3, 5 and
                    // 7. After ticks 1 to 3 the frame is set to 0, 1 and 1, then incremented, so
                    // the gaps between steps grow.
                    this.view.animationFrame = (++this.view.animationStep) / 2;
                    if (this.view.animationStep == 30 && this.view.hideTimer != null) {
                        this.view.hideTimer.cancel();
                        this.view.hideTimer = null;
                        this.view.imageView.setImageAlpha(0);
                    } else if (this.view.items.size() > this.view.animationStep % 4)
                        this.view.imageView.setImageBitmap((Bitmap) this.view.items.get(this.view.animationStep % 4));
                }
                this.view.animationFrame++;
                break;
            case 0:
                if (this.view.items.size() > this.view.animationStep)
                    this.view.imageView.setImageBitmap((Bitmap) this.view.items.get(this.view.animationStep));
                // Wraps at 4, so step 3 shows items[3] and the next tick shows items[0].
                this.view.animationStep = (this.view.animationStep + 1) % 4;
                break;
        }
    }

    public DeviceViewTask(DeviceView view, int variant) {
        this.variant = variant;
        this.view = view;
    }
}
