/*
 * Attaches the IoT policy awshomegypolicy to the signed-in user's identity id, through an IoT
 * client built on the mobile client in region ap-southeast-1.
 */
package zallario.android.database;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.services.iot.AWSIotClient;
import com.amazonaws.services.iot.model.AttachPolicyRequest;

class AttachPolicyTask implements Runnable {
    @Override
    public final void run() {
        AttachPolicyRequest attachPolicyRequest = new AttachPolicyRequest();
        attachPolicyRequest.setPolicyName("awshomegypolicy");
        attachPolicyRequest.setTarget(AWSMobileClient.getInstance().getIdentityId());
        AWSIotClient iotClient = new AWSIotClient(AWSMobileClient.getInstance(), new ClientConfiguration());
        iotClient.setRegion(RegionUtils.getRegion("ap-southeast-1"));
        iotClient.attachPolicy(attachPolicyRequest);
    }
}
