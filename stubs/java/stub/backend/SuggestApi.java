/*
 * Part of the backend stand-in (see Backend): the alarm kinds and their advice, kept in
 * Backend.suggests, one map per kind with the fields of the app's AlarmSuggest. They start as the
 * catalogue the app itself holds in Contact (alarm codes, names, levels and advice): the app shows
 * content under 建议 (the advice, sugist) and performance under 症状表现 (the rhythm's description, linc).
 */
package stub.backend;

import com.lanrator.model.AlarmBean;
import com.lanrator.model.SuggitBean;
import com.lanrator.utils.Contact;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SuggestApi {
    static void register(final Backend backend) {
        Map<String, SuggitBean> advice = Contact.getSuggitsMapsDel();
        for (Map.Entry<Integer, AlarmBean> kind : Contact.getAlarmMaps().entrySet()) {
            SuggitBean suggit = advice.get(kind.getValue().name);
            Map<String, Object> suggest = new LinkedHashMap<>();
            suggest.put("id", backend.suggests.size() + 1);
            suggest.put("sequence", kind.getKey());
            suggest.put("name", kind.getValue().name);
            if (suggit != null) {
                suggest.put("type", suggit.type);
                suggest.put("description", suggit.linc);
                suggest.put("content", suggit.sugist);
                suggest.put("performance", suggit.linc);
            }
            backend.suggests.add(suggest);
        }
        backend.on("suggest/search.json", p -> {
            int pageSize = p.containsKey("query.pagesize") ? Integer.parseInt(p.get("query.pagesize")) : 10;
            List<Map<String, Object>> page = Backend.page(backend.suggests, p);
            int total = backend.suggests.size();
            return Backend.ok("成功", "suggests", page, "pageSize", pageSize, "total", total,
                    "totalPage", (total + pageSize - 1) / pageSize);
        });
    }
}
