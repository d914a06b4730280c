/*
 * Part of the backend stand-in (see Backend): reports (clothes-report/save, update, search, detail).
 */
package stub.backend;

class ReportApi {
    static void register(final Backend backend) {
    }
}
