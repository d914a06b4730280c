/*
 * Part of the backend stand-in (see Backend): messages (notification/mine).
 */
package stub.backend;

class NotificationApi {
    static void register(final Backend backend) {
    }
}
