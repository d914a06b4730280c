/*
 * Part of the backend stand-in (see Backend): keep-alive settings (persistent/check).
 */
package stub.backend;

class PersistentApi {
    static void register(final Backend backend) {
    }
}
