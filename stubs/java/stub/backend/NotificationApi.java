/*
 * Part of the backend stand-in (see Backend): messages (notification/mine). Notifications are
 * added by the other parts (a guardian's scan, see KeeperApi); a notification is unread (state 0)
 * until notification/mine has handed it to its user once.
 */
package stub.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationApi {
    /** One message, serialized as the app's NotificationMineBean.NotificationsBean. */
    public static class Notification {
        /** The receiving user; not part of the answer. */
        transient User user;
        public String title;
        public String content;
        public String img;
        /** yyyy-MM-dd HH:mm:ss */
        public String updateTime;
        /** 0 unread, 1 read. */
        public int state;

        Notification copy() {
            Notification copy = new Notification();
            copy.title = title;
            copy.content = content;
            copy.img = img;
            copy.updateTime = updateTime;
            copy.state = state;
            return copy;
        }
    }

    public final List<Notification> notifications = new ArrayList<>();
    private final Backend backend;

    NotificationApi(final Backend backend) {
        this.backend = backend;
        backend.on("notification/mine.json", p -> {
            User user = backend.userOf(p);
            List<Notification> mine = new ArrayList<>();
            // newest first; the answer shows each one as it was before this reading
            for (int i = notifications.size() - 1; i >= 0; i--) {
                Notification notification = notifications.get(i);
                if (notification.user == user) {
                    mine.add(notification.copy());
                    notification.state = 1;
                }
            }
            return Backend.ok("成功", "notifications", mine);
        });
    }

    /** Sends a message to user, unread and dated now. */
    public void add(User user, String title, String content, String img) {
        Notification notification = new Notification();
        notification.user = user;
        notification.title = title;
        notification.content = content;
        notification.img = img;
        notification.updateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        synchronized (backend) {
            notifications.add(notification);
        }
    }
}
