/*
 * Stand-in for the Matter (CHIP) controller library's cluster clients. Only the calls the project
 * makes: the Basic Information VendorID read, revoking a commissioning window, removing a fabric.
 * There is no Matter network here: no device answers, so every read or command fails with an
 * error naming the device pointer it was sent to.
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

    public interface DefaultClusterCallback {
        void onSuccess();

        void onError(Exception error);
    }

    public static class AdministratorCommissioningCluster {
        private final long devicePtr;

        public AdministratorCommissioningCluster(long devicePtr, int endpointId) {
            this.devicePtr = devicePtr;
        }

        public void revokeCommissioning(DefaultClusterCallback callback, int timedInvokeTimeoutMs) {
            callback.onError(new IllegalStateException("no answer from device " + devicePtr + " in " + timedInvokeTimeoutMs + " ms"));
        }
    }

    public static class OperationalCredentialsCluster {
        private final long devicePtr;

        public OperationalCredentialsCluster(long devicePtr, int endpointId) {
            this.devicePtr = devicePtr;
        }

        public interface NOCResponseCallback {
            void onSuccess(Integer statusCode, java.util.Optional<Integer> fabricIndex, java.util.Optional<String> debugText);

            void onError(Exception error);
        }

        public void removeFabric(NOCResponseCallback callback, Integer fabricIndex) {
            callback.onError(new IllegalStateException("no answer from device " + devicePtr + " to remove fabric " + fabricIndex));
        }
    }
}
