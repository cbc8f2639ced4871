package com.brinevik.xyb.server;

// Tables: relates (relateType 1 job, 2 idle goods, 3 shop transfer; state 1 on sale, 2 taken offline), relateTypes,
// relateFavs (read by UserRoutes), relateComments (written by PostRoutes), users.

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Jobs, idle goods and shop transfers: lists with their filters, publish and edit, refresh, offline, detail, collect, comments. */
final class RecruitRoutes {

    /** The fields a publish or an edit may set. */
    private static final String[] FIELDS = {"jobId", "jobYear", "salary", "schoolLevel", "nature", "size", "welfare", "desc",
            "phone", "province", "city", "county", "pics", "videoUrl", "title", "price", "typeId", "area"};

    private RecruitRoutes() {
    }

    static void register(BackendServer s) {
        // JobListModel: the job kinds (relateType 1) or the idle goods kinds (2)
        s.route("xyb/xybRelateType/lists", c -> Call.obj("rows", Db.array(c.db.where("relateTypes", "relateType", c.need("relateType")))));
        // userId: all of that user's items; otherwise what is on sale, filtered (jobs: jobId, jobYear, province, salary;
        // idle goods: search in the title, address = province, conditions = typeId), last refreshed first, or by order
        s.route("xyb/xybRelate/lists", c -> {
            List<JsonObject> rows = c.matching(c.db.where("relates", "relateType", c.need("relateType")), "userId", "jobId", "jobYear", "province", "salary");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : rows) {
                if ((c.has("userId") || r.get("state").getAsInt() == 1)
                        && (!c.has("search") || r.get("title").getAsString().contains(c.str("search")))
                        && (!c.has("address") || c.str("address").equals(r.get("province").getAsString()))
                        && (!c.has("conditions") || (r.has("typeId") && c.str("conditions").equals(r.get("typeId").getAsString())))) {
                    out.add(row(c, r));
                }
            }
            long order = c.num("order", 1);
            Comparator<JsonObject> by = order >= 3 ? Comparator.comparing((JsonObject r) -> r.get("price").getAsDouble())
                    : Comparator.comparing((JsonObject r) -> r.get(order == 2 ? "addTime" : "refreshTime").getAsString()).reversed();
            out.sort(order == 4 ? by.reversed() : by);
            return c.pageOf(out, 10, "rows");
        });
        // AddOkEntity: publish (no id) or edit the signed-in user's item (id)
        s.route("xyb/xybRelate/add", c -> {
            JsonObject item;
            if (c.has("id")) {
                item = own(c);
            } else {
                item = Call.obj("id", c.db.newId());
                item.addProperty("relateType", Integer.parseInt(c.need("relateType")));
                item.addProperty("userId", c.userId());
                item.addProperty("state", 1);
                item.addProperty("welfare", "");
                item.addProperty("pics", "");
                item.addProperty("addTime", Db.now());
                item.addProperty("refreshTime", Db.now());
                c.db.table("relates").add(item);
            }
            for (String f : FIELDS) {
                if (c.params.has(f)) item.add(f, c.params.get(f));
            }
            JsonObject out = Call.obj("id", item.get("id"));
            out.add("shareUrl", row(c, item).get("shareUrl"));
            return out;
        });
        s.route("xyb/xybRelate/refresh", c -> {
            own(c).addProperty("refreshTime", Db.now());
            return Call.obj("result", true);
        });
        // state 1 on sale, 2 taken offline
        s.route("xyb/xybRelate/updateState", c -> {
            own(c).addProperty("state", c.num("state", 1));
            return Call.obj("result", true);
        });
        // EquipmentTransferEntity with isFav = the viewer's favourite id (0: not collected)
        s.route("xyb/xybRelate/info", c -> {
            JsonObject row = row(c, item(c));
            JsonObject fav = c.db.find("relateFavs", "userId", c.viewerId(), "relateId", row.get("id").getAsLong());
            row.addProperty("isFav", fav == null ? 0 : fav.get("id").getAsLong());
            return row;
        });
        // a favourite keeps the item as the lists show it (UserRoutes lists it, deletes by relateId)
        s.route("xyb/xybRelateFav/add", c -> {
            long me = c.userId();
            JsonObject item = item(c);
            JsonObject fav = c.db.find("relateFavs", "userId", me, "relateId", item.get("id").getAsLong());
            if (fav == null) {
                fav = row(c, item);
                fav.addProperty("id", c.db.newId());
                fav.addProperty("userId", me);
                fav.add("relateId", item.get("id"));
                fav.addProperty("addTime", Db.now());
                c.db.table("relateFavs").add(fav);
            }
            return Call.obj("result", fav.get("id"));
        });
        // PostCommentListEntity: an item's comments, newest first (ids are unique across kinds: relateType is not needed)
        s.route("xyb/xybRelateComment/lists", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : Db.newestFirst(c.db.where("relateComments", "relateId", c.need("relateId")))) {
                JsonObject row = m.deepCopy();
                JsonObject user = c.db.user(m.get("userId").getAsLong());
                row.add("userName", user == null ? null : user.get("nickName"));
                row.add("addTimeStr", m.get("addTime"));
                out.add(row);
            }
            return c.pageOf(out, 10, "rows");
        });
    }

    /** An item as the app shows it: its kind's name, its owner's name and avatar, the day it was refreshed, a share link. */
    private static JsonObject row(Call c, JsonObject r) {
        JsonObject row = r.deepCopy();
        row.add("type", r.get("relateType"));
        if (r.has("jobId")) {
            JsonObject kind = c.db.find("relateTypes", "id", r.get("jobId").getAsString());
            row.add("jobName", kind == null ? null : kind.get("jobName"));
        }
        JsonObject user = c.db.user(r.get("userId").getAsLong());
        if (user != null) {
            row.add("nickName", user.get("nickName"));
            row.add("avatar", user.get("avatar"));
        }
        row.addProperty("hereTimeStr", r.get("refreshTime").getAsString().substring(0, 10));
        row.addProperty("shareUrl", c.server.url() + "share/relate?id=" + r.get("id").getAsString());
        return row;
    }

    private static JsonObject item(Call c) {
        JsonObject item = c.db.find("relates", "id", c.need("id"));
        if (item == null) throw new BackendServer.ApiException("信息不存在");
        return item;
    }

    /** The signed-in user's own item. */
    private static JsonObject own(Call c) {
        JsonObject item = item(c);
        if (item.get("userId").getAsLong() != c.userId()) throw new BackendServer.ApiException("只能操作自己发布的信息");
        return item;
    }
}
