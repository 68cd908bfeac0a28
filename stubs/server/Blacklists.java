// Stand-in for the app's server (app.php), version B's chat screens: each user's blacklist, the
// users they put on it (S_09_01 state, S_09_02 add, S_09_03 remove; data {"userId": the other user}).
// Kept beside the store's users, so a reset store starts with empty lists.
package server;

import server.AppServer.Call;
import server.Data.User;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static server.Data.map;
import static server.Data.refuse;

final class Blacklists {
    private static final Map<User, Set<String>> LISTS = new WeakHashMap<>();

    private Blacklists() {
    }

    private static Set<String> of(User u) {
        return LISTS.computeIfAbsent(u, k -> new LinkedHashSet<>());
    }

    /** status "1" when the caller has blacklisted userId. */
    static Object state(Data d, Call c) {
        User target = d.user(c.need("userId"));
        return map("status", of(c.me()).contains(target.uid) ? "1" : "0");
    }

    static Object set(Data d, Call c, boolean on) {
        User me = c.me();
        User target = d.user(c.need("userId"));
        refuse(target == me, Data.BAD, "不能将自己加入黑名单");
        if (on) {
            of(me).add(target.uid);
            c.msg = "已加入黑名单";
        } else {
            of(me).remove(target.uid);
            c.msg = "已移除黑名单";
        }
        return null;
    }
}
