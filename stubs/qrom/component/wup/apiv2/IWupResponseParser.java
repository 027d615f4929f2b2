/* Stand-in for the qrom WUP component's response parser type (not served); the project's WupDefaultParser is one. */
package qrom.component.wup.apiv2;

public interface IWupResponseParser {
}
