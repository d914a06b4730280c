/*
 * Part of the backend stand-in (see Backend): upload tokens (qiniu/uptoken).
 */
package stub.backend;

class QiniuApi {
    static void register(final Backend backend) {
    }
}
