/*
 * Answers both offline callbacks of OffLineInteractor with a single object, handing its stored
 * source, list and float, plus the boolean result, to the matching static handlers of
 * BaseLorreRexSource.
 */
package lorrerex.offline;

import com.calverex.smart.panel.usecase.lorrerex.data.source.BaseLorreRexSource;
import com.calverex.smart.panel.usecase.lorrerex.interactor.OffLineInteractor;

import java.util.List;

public final class OfflineStatusCallback implements OffLineInteractor.IsSupportOffLineCallback, OffLineInteractor.OffLineStatusCallback {
    public final List list;
    /**
     * Passed unchanged to both handlers; this class never reads or changes it.
     */
    public final float value;
    public final BaseLorreRexSource lorreRexSource;

    @Override // com.calverex.smart.panel.usecase.lorrerex.interactor.OffLineInteractor.IsSupportOffLineCallback
    public final void isSupportOffLine(boolean supported) {
        BaseLorreRexSource.onSupportOffLine(this.lorreRexSource, this.list, this.value, supported);
    }

    @Override // com.calverex.smart.panel.usecase.lorrerex.interactor.OffLineInteractor.OffLineStatusCallback
    public final void offLineStatus(boolean status) {
        // The argument order differs from isSupportOffLine: value comes first here.
        BaseLorreRexSource.onOffLineStatus(this.value, this.lorreRexSource, this.list, status);
    }

    public OfflineStatusCallback(BaseLorreRexSource baseLorreRexSource, List list, float value) {
        this.lorreRexSource = baseLorreRexSource;
        this.list = list;
        this.value = value;
    }

    /**
     * Sets the same fields as the other constructor with the parameters in another order; an
     * instance from either one serves both callbacks.
     */
    public OfflineStatusCallback(float value, BaseLorreRexSource baseLorreRexSource, List list) {
        this.value = value;
        this.lorreRexSource = baseLorreRexSource;
        this.list = list;
    }
}
