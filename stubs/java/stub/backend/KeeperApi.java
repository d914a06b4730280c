/*
 * Part of the backend stand-in (see Backend): guardians (user-keeper/search).
 */
package stub.backend;

public class KeeperApi {
    KeeperApi(final Backend backend) {
    }
}
