// Part of the server stand-in (see AppServer): the blacklist of version B's user home page
// (S_08_20 state, S_08_21 add, S_08_22 remove), kept in memory beside the store it belongs to, so a
// fresh store (AppServer.reset) starts with empty blacklists.
package server;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static server.Data.map;
import static server.Data.refuse;

final class Blacklists {
    private static final Map<Data, Blacklists> BY_STORE = new WeakHashMap<>();

    private final Data d;
    private final Map<String, Set<String>> blocked = new java.util.HashMap<>(); // uid -> uids blocked

    private Blacklists(Data d) {
        this.d = d;
    }

    static synchronized Blacklists of(Data d) {
        return BY_STORE.computeIfAbsent(d, Blacklists::new);
    }

    /** S_08_20: status "1" when the caller has blacklisted userId, else "0". */
    synchronized Object state(AppServer.Call c) {
        Data.User me = c.me();
        Data.User target = d.user(c.need("userId"));
        return map("status", list(me).contains(target.uid) ? "1" : "0");
    }

    /** S_08_21 (on) and S_08_22 (off): puts userId on the caller's blacklist or takes it off. */
    synchronized Object set(AppServer.Call c, boolean on) {
        Data.User me = c.me();
        Data.User target = d.user(c.need("userId"));
        refuse(target == me, Data.BAD, "不能拉黑自己");
        if (on) {
            list(me).add(target.uid);
            c.msg = "已加入黑名单";
        } else {
            list(me).remove(target.uid);
            c.msg = "已移除黑名单";
        }
        return null;
    }

    private Set<String> list(Data.User u) {
        return blocked.computeIfAbsent(u.uid, k -> new HashSet<>());
    }
}
