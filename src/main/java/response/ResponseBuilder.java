/* Creates a jsbridge answer with its success flag set. */
package response;

import com.calverex.smart.jsbridge.data.ResponseData;

public final class ResponseBuilder {
    public static ResponseData create(boolean success) {
        ResponseData data = new ResponseData();
        data.setSuccess(success);
        return data;
    }
}
