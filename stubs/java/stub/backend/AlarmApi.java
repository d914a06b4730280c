/*
 * Part of the backend stand-in (see Backend): alarms (alarm/save, search, view).
 */
package stub.backend;

public class AlarmApi {
    AlarmApi(final Backend backend) {
    }
}
