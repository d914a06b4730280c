/*
 * Part of the backend stand-in (see Backend): reports (clothes-report/save, update, search, detail).
 */
package stub.backend;

public class ReportApi {
    ReportApi(final Backend backend) {
    }
}
