/*
 * Part of the backend stand-in (see Backend): keep-alive settings (persistent/check). The service
 * keeps, per phone system and model, the pictures that show how to let the app run in the
 * background (add); check finds the ones for the phone that asks.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.List;

public class PersistentApi {
    /** The pictures for one system and model, serialized as the app's PersistentCheckBean.EegBean. */
    public static class Persistent {
        public String osName;
        /** null: any version of the system. */
        public String osVersion;
        public String mobileModel;
        /** Picture addresses, comma separated. */
        public String imgs;
    }

    public final List<Persistent> persistents = new ArrayList<>();
    private final Backend backend;

    PersistentApi(final Backend backend) {
        this.backend = backend;
        backend.on("persistent/check.json", p -> {
            for (Persistent persistent : persistents) {
                if (persistent.osName.equalsIgnoreCase(String.valueOf(p.get("query.osName")))
                        && persistent.mobileModel.equalsIgnoreCase(String.valueOf(p.get("query.mobileModel")))
                        && (persistent.osVersion == null || persistent.osVersion.equals(p.get("query.osVersion")))) {
                    return Backend.ok("成功", "eeg", persistent);
                }
            }
            throw new Backend.Refused("暂无该机型的设置说明");
        });
    }

    /** Keeps the pictures for a system (any version when osVersion is null) and model. */
    public void add(String osName, String osVersion, String mobileModel, String imgs) {
        Persistent persistent = new Persistent();
        persistent.osName = osName;
        persistent.osVersion = osVersion;
        persistent.mobileModel = mobileModel;
        persistent.imgs = imgs;
        synchronized (backend) {
            persistents.add(persistent);
        }
    }
}
