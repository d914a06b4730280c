/*
 * Part of the backend stand-in (see Backend): guardians (user-keeper/search).
 */
package stub.backend;

class KeeperApi {
    static void register(final Backend backend) {
    }
}
