/*
 * Part of the backend stand-in (see Backend): guardians (user-keeper/search). A guardian comes to
 * exist when another account scans a user's QR code (scan, as the guardian's side would call it):
 * the link starts under review (state 0) and the user gets a notification about it.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.List;

public class KeeperApi {
    /** One guardian link, serialized as the app's CustodyBean.UserKeepersBean. */
    public static class UserKeeper {
        /** The guarded user; not part of the answer. */
        transient User user;
        public User keeper;
        public String title;
        public String remark;
        /** 0 under review, 1 approved, 2 refused. */
        public int state;
    }

    public final List<UserKeeper> userKeepers = new ArrayList<>();
    private final Backend backend;

    KeeperApi(final Backend backend) {
        this.backend = backend;
        backend.on("user-keeper/search.json", p -> {
            User user = backend.userOf(p);
            List<UserKeeper> mine = new ArrayList<>();
            for (UserKeeper userKeeper : userKeepers) {
                if (userKeeper.user == user) {
                    mine.add(userKeeper);
                }
            }
            return Backend.ok("成功", "userKeepers", mine);
        });
    }

    /**
     * The account keeperPhone scans the QR code of the account userPhone, naming its relation
     * (title) and a remark; the link waits for review and the user is notified.
     */
    public void scan(String userPhone, String keeperPhone, String title, String remark) {
        synchronized (backend) {
            link(userPhone, keeperPhone, title, remark);
        }
    }

    private void link(String userPhone, String keeperPhone, String title, String remark) {
        User user = backend.users.get(userPhone);
        User keeper = backend.users.get(keeperPhone);
        if (user == null || keeper == null || user == keeper) {
            throw new Backend.Refused("二维码无效");
        }
        for (UserKeeper userKeeper : userKeepers) {
            if (userKeeper.user == user && userKeeper.keeper == keeper) {
                throw new Backend.Refused("已是该用户的监护人");
            }
        }
        UserKeeper userKeeper = new UserKeeper();
        userKeeper.user = user;
        userKeeper.keeper = keeper;
        userKeeper.title = title;
        userKeeper.remark = remark;
        userKeepers.add(userKeeper);
        String name = keeper.nickname != null ? keeper.nickname : keeper.username;
        backend.notifications.add(user, "监护人确认", name + "申请成为您的监护人", keeper.photo);
    }
}
