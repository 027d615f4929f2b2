/*
 * Stand-in for the Matter (CHIP) controller library: the answer to an attribute read.
 */
package chip.devicecontroller;

import chip.devicecontroller.model.ChipAttributePath;
import chip.devicecontroller.model.NodeState;

public interface ReportCallback {
    void onError(ChipAttributePath attributePath, Exception e);

    void onReport(NodeState nodeState);

    void onDone();
}
