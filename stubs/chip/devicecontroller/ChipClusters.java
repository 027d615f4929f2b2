/*
 * Stand-in for the Matter (CHIP) controller library's cluster clients. Only the Basic Information
 * VendorID read the project calls. There is no Matter network here: no device answers, so every
 * read fails with an error naming the device pointer it was sent to.
 */
package chip.devicecontroller;

public class ChipClusters {
    public interface IntegerAttributeCallback {
        void onSuccess(int value);

        void onError(Exception error);
    }

    public static class BasicInformationCluster {
        private final long devicePtr;
        private final int endpointId;

        public BasicInformationCluster(long devicePtr, int endpointId) {
            this.devicePtr = devicePtr;
            this.endpointId = endpointId;
        }

        public void readVendorIDAttribute(IntegerAttributeCallback callback) {
            callback.onError(new IllegalStateException("no answer from device " + devicePtr + " endpoint " + endpointId));
        }
    }
}
