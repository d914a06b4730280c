/*
 * Part of the backend stand-in (see Backend): one account, serialized as the app's UseBean.UserBean.
 */
package stub.backend;

import java.util.Calendar;

public class User {
    public int id;
    public String username;
    public String nickname;
    public String photo;
    public String birthday;
    public int age;
    public boolean male;
    public int height;
    public int weight;
    public String intro;
    public int upBlood;
    public int downBlood;
    public int heartRate;
    public String clientId;
    transient String password;
    transient String token;

    /** Age in whole years from a yyyy-MM-dd birthday. */
    void updateAge() {
        if (birthday == null || birthday.length() < 10) {
            age = 0;
            return;
        }
        Calendar now = Calendar.getInstance();
        int year = Integer.parseInt(birthday.substring(0, 4));
        int monthDay = Integer.parseInt(birthday.substring(5, 7)) * 100 + Integer.parseInt(birthday.substring(8, 10));
        int nowMonthDay = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        age = now.get(Calendar.YEAR) - year - (nowMonthDay < monthDay ? 1 : 0);
    }
}
