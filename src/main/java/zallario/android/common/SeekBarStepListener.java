/*
 * Click listener that moves a SeekBar one step down (kind 0) or up (any other kind), keeping
 * progress within 0 to 100.
 */
package zallario.android.common;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import java.util.HashSet;

public final class SeekBarStepListener implements View.OnClickListener {
    public final int kind;
    public final SeekBar bar;

    public SeekBarStepListener(SeekBar seekBar, int kind){
        this.kind=kind;
        this.bar=seekBar;
    }
    @Override
    public void onClick(View view){
        switch (this.kind){
            case 0:
                ProgressBar seekBar=this.bar;
                HashSet productIds = Functions.specialProductIds;
                int progress=seekBar.getProgress();
                // At 0 nothing happens; at 37 the bar moves to 36.
                if(progress>0){
                    progress -= 1;
                    seekBar.setProgress(progress);
                    return;
                }
                return;
            default:
                ProgressBar seekBar2=this.bar;
                HashSet productIds2 = Functions.specialProductIds;
                int progress2=seekBar2.getProgress();
                // The upper bound is the literal 100, not the bar's own maximum. At 99 the bar
                // moves to 100; at 100 it stays put.
                if(progress2<100){
                    progress2 +=1;
                    seekBar2.setProgress(progress2);
                    return;
                }
                return;
        }
    }
}
