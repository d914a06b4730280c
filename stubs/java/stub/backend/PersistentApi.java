/*
 * Part of the backend stand-in (see Backend): keep-alive settings (persistent/check).
 */
package stub.backend;

public class PersistentApi {
    PersistentApi(final Backend backend) {
    }
}
