/*
 * Part of the backend stand-in (see Backend): upload tokens (qiniu/uptoken).
 */
package stub.backend;

public class QiniuApi {
    QiniuApi(final Backend backend) {
    }
}
