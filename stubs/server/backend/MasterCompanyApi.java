// Stand-in for the backend's master company naming (大师公司起名) and shop naming (店铺起名) paths: their packages
// (put on sale as goods), the submitted forms (kept per user), the records of the paid ones, and the shop
// industry tree (a fixed tree, filtered by the keyword sent).
package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.signInAgain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Packages (bizType 3 company, 4 shop), submissions, records, shop industries. */
final class MasterCompanyApi {
    /** The orderTypes of a master company naming and a master shop naming (as My orders has them). */
    static final int COMPANY = 6;
    static final int SHOP = 8;
    /** The master whose detail the check screen asks for (greatMasterDetail id "1"). */
    private static final String MASTER = "1";
    /** The delivery times of an urgent and of a plain master naming, as the app's own texts give them. */
    static final String RUSH = "加急：最快3小时内推送起名方案";
    static final String NO_RUSH = "不加急：购买后三个工作日内推送起名方案";
    private static final String[][] SHOP_LINES = {
            {"餐饮美食", "火锅", "奶茶饮品", "烘焙甜点", "小吃快餐", "烧烤"},
            {"服装鞋包", "女装", "男装", "童装", "鞋店", "箱包"},
            {"美容美发", "美发店", "美甲美睫", "美容院", "养生馆"},
            {"生活服务", "便利店", "水果店", "花店", "干洗店", "宠物店"},
            {"教育培训", "培训机构", "书店", "琴行", "画室"}};

    private MasterCompanyApi() {
    }

    private static void pack(int orderType, int n, String name, int amt, int oriPrice, int namesNum, String teacher) {
        Backend.goods(obj("id", "P" + orderType + "-" + n, "packType", orderType, "orderType", orderType, "name", name,
                "amt", amt, "oriPrice", oriPrice, "namesNum", namesNum, "nameDays", 7, "namePerson", teacher));
    }

    static void register() {
        pack(COMPANY, 1, "大师公司起名标准套餐(大师亲起)", 19900, 29900, 10, "周文远");
        pack(COMPANY, 2, "大师公司起名尊享套餐(大师亲起)", 49900, 69900, 30, "周文远");
        pack(SHOP, 1, "店铺起名标准套餐(大师亲起)", 9900, 19900, 10, "林清和");
        pack(SHOP, 2, "店铺起名尊享套餐(大师亲起)", 29900, 39900, 30, "林清和");

        // Read as MasterPackage (the popup list) and as MasterCompanyPackage (the cards): the fields of both.
        route("/api/guest/greatMaster/companyNamePackage", c -> {
            int biz = c.num("bizType", 0);
            if (biz != 3 && biz != 4) {
                return fail(400, "bizType错误");
            }
            int orderType = biz == 3 ? COMPANY : SHOP;
            List<Map<String, Object>> list = new ArrayList<>();
            for (int n = 1; n <= 2; n++) {
                Map<String, Object> g = Backend.goods("P" + orderType + "-" + n);
                String what = biz == 3 ? "公司" : "店铺";
                list.add(obj("id", g.get("id"), "name", g.get("name"), "amt", g.get("amt"), "oriPrice", g.get("oriPrice"),
                        "namesNum", g.get("namesNum"), "nameDays", g.get("nameDays"), "namePerson", g.get("namePerson"),
                        "greatMasterId", MASTER, "packType", orderType, "sysType", "6",
                        "nameScope", what + "名称", "nameScopeExt", "大师一对一为您的" + what + "起名，提供" + g.get("namesNum")
                                + "个名字方案，附字义解读与五行分析",
                        "nameType", "二字名、三字名", "nameExtension", g.get("nameDays") + "个工作日内交付",
                        "packageUrl", "https://media.example/great_master/package/" + g.get("id") + ".png",
                        "remark", "加急费用为套餐价的30%", "remarkExt4", RUSH, "remarkExt5", NO_RUSH,
                        "remarkExt6", "https://media.example/great_master/teacher/" + g.get("id") + ".png",
                        "urgentShow", 1, "urgentScale", 3,
                        "subsId", "", "orderId", "", "createTime", "2023-01-01 00:00:00", "updateTime", "2023-01-01 00:00:00"));
            }
            Map<String, Object> reply = ok(list);
            reply.put("count", list.size());
            reply.put("hasNext", false);
            return reply;
        });

        // A company is named for its type (1 有限公司, 2 合伙企业): a form without one is refused.
        route("/api/company/submitCompanyGreatName", c -> c.user != null && c.num("companyType", 0) != 1
                && c.num("companyType", 0) != 2 ? fail(400, "请选择公司类型") : submit(c, COMPANY, "companyLocation", "companyLine"));
        route("/api/shop/submitShopGreatName", c -> submit(c, SHOP, "shopLocation", "shopLine"));

        route("/api/company/companyGreatNameRecords", c -> records(c, COMPANY));
        route("/api/shop/shopGreatNameRecords", c -> records(c, SHOP));

        // The shop industry tree: a class is kept when its name or one of its lines holds the keyword.
        route("/api/shop/getlineListV2", c -> {
            String key = c.str("keyWord").trim();
            List<Map<String, Object>> tree = new ArrayList<>();
            for (String[] cls : SHOP_LINES) {
                List<Map<String, Object>> lines = new ArrayList<>();
                for (int i = 1; i < cls.length; i++) {
                    if (key.isEmpty() || cls[0].contains(key) || cls[i].contains(key)) {
                        lines.add(obj("className", cls[i]));
                    }
                }
                if (!lines.isEmpty()) {
                    tree.add(obj("className", cls[0], "childrenList", lines));
                }
            }
            return ok(tree);
        });
    }

    private static Map<String, Object> submit(Backend.Call c, int orderType, String location, String line) {
        if (c.user == null) {
            return signInAgain();
        }
        if (c.str(location).trim().isEmpty() || c.str(line).trim().isEmpty()) {
            return fail(400, "请选择城市和行业");
        }
        if (!c.str("mobile").matches("\\d{11}")) {
            return fail(400, "请填写正确的手机号码");
        }
        Map<String, Object> s = Backend.newSubs(c.user, orderType, Backend.form(c));
        return ok(obj("subsId", s.get("subsId")));
    }

    /** The user's paid namings of this type, newest first, as MasterCompanyListBean reads them. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> records(Backend.Call c, int orderType) {
        if (c.user == null) {
            return signInAgain();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : c.user.list("subs")) {
            Map<String, Object> order = paidOrder(c.user, s);
            if (!Integer.valueOf(orderType).equals(s.get("orderType")) || order == null) {
                continue;
            }
            Map<String, Object> f = (Map<String, Object>) s.get("form");
            String name = String.valueOf(order.get("name"));
            boolean company = orderType == COMPANY;
            rows.add(obj("id", order.get("orderId"),
                    "packageName", name.contains("(") ? name.substring(0, name.indexOf('(')) : name,
                    "companyLocation", company ? Backend.text(f, "companyLocation") : "",
                    "companyLine", company ? Backend.text(f, "companyLine") : "",
                    "shopLocation", company ? "" : Backend.text(f, "shopLocation"),
                    "shopLine", company ? "" : Backend.text(f, "shopLine"),
                    "bossName", Backend.text(f, "bossName"),
                    "dateType", f.get("dateType") == null ? 1 : (int) Double.parseDouble(String.valueOf(f.get("dateType"))),
                    "birthDate", Backend.text(f, "birthDate"), "birthAddress", Backend.text(f, "birthAddress"),
                    "mobile", Backend.text(f, "mobile"), "updateTime", s.get("createTime")));
        }
        return ok(rows);
    }

    private static Map<String, Object> paidOrder(Backend.User u, Map<String, Object> s) {
        for (Map<String, Object> o : u.list("orders")) {
            if (s.get("subsId").equals(o.get("subsId")) && Integer.valueOf(9).equals(o.get("orderState"))) {
                return o;
            }
        }
        return null;
    }
}
