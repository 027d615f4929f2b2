/*
 * The network business the IoT card manager sends its card and real-name requests through.
 */
package thing.iotcard;

import com.calverex.smart.android.network.Business;

public class IotCardBusiness extends Business {
}
