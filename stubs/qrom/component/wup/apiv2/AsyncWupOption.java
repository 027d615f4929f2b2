/* Stand-in for the qrom WUP component's async call options (not served). */
package qrom.component.wup.apiv2;

public class AsyncWupOption extends WupOption {
    public final IWupResponseParser parser;

    public AsyncWupOption(WupType wupType, IWupResponseParser parser) {
        super(wupType);
        this.parser = parser;
    }
}
