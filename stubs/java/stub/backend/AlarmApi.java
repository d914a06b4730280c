/*
 * Part of the backend stand-in (see Backend): alarms (alarm/save, search, view).
 */
package stub.backend;

class AlarmApi {
    static void register(final Backend backend) {
    }
}
