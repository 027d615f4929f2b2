/*
 * Attaches the IoT policy awshomegypolicy to the target given by AWSMobileClient.m().l(), using an
 * IoT client built on the mobile client in region ap-southeast-1. The request steps are driven by
 * hand: marshal the request, send it with a JSON response handler, then pass the metrics and
 * request back to the client. Both the marshalling and the whole call are timed.
 */
package zallario.android.database;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.http.ExecutionContext;
import com.amazonaws.http.JsonResponseHandler;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.services.iot.AWSIotClient;
import com.amazonaws.services.iot.model.AttachPolicyRequest;
import com.amazonaws.services.iot.model.transform.AttachPolicyRequestMarshaller;
import com.amazonaws.util.AWSRequestMetrics;

class AttachPolicyTask implements Runnable {
    @Override
    public final void run() {
        AttachPolicyRequest attachPolicyRequest = new AttachPolicyRequest();
        attachPolicyRequest.setPolicyName("awshomegypolicy");
        attachPolicyRequest.setTarget(AWSMobileClient.m().l());
        AWSIotClient iotClient = new AWSIotClient(AWSMobileClient.m(), new ClientConfiguration());
        iotClient.D(RegionUtils.a("ap-southeast-1"));
        // marshal and send the request while timing both steps
        ExecutionContext executionContext = iotClient.z(attachPolicyRequest);
        AWSRequestMetrics metrics = executionContext.a;
        metrics.f(AWSRequestMetrics.Field.ClientExecuteTime);
        Request request = null;
        try {
            metrics.f(AWSRequestMetrics.Field.RequestMarshallTime);
            try {
                request = new AttachPolicyRequestMarshaller().a(attachPolicyRequest);
                ((DefaultRequest) request).k(metrics);
            } finally {
                // Stopped in finally so the marshalling timer ends even when marshalling throws.
                metrics.b(AWSRequestMetrics.Field.RequestMarshallTime);
            }
            iotClient.F(request, new JsonResponseHandler<>(null), executionContext);
        } finally {
            // Runs even when marshalling or sending throws. In that case request may still be
            // null, and the exception leaves run after this block.
            metrics.b(AWSRequestMetrics.Field.ClientExecuteTime);
            iotClient.A(metrics, request, null, true);
        }
    }
}
