/*
 * Part of the backend stand-in (see Backend): messages (notification/mine).
 */
package stub.backend;

public class NotificationApi {
    NotificationApi(final Backend backend) {
    }
}
