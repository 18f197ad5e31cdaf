// Stand-in for the backend's My orders calls (我的订单): myOrdersV2 lists the orders this user made through
// pay/sendPay by the state asked, getToPaidOrderInfo gives an order's form in the order-detail beans' names,
// editOrderInfo what a pending order is paid again with.
package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.signInAgain;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * My orders. An order is kept as sendPay made it: state 2 until test code marks it 9. The state shown is
 * derived: a state-2 order past its exprireTime can no longer be paid and shows as 1 (未支付).
 */
final class OrderApi {
    private OrderApi() {
    }

    static void register() {
        // {} lists every order; {orderState: "9" | "2" | "1"} those in that state. Signed out: none.
        route("/order/myOrdersV2", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : Backend.ordersOf(c.token)) {
                int state = state(o);
                if (c.str("orderState").isEmpty() || c.str("orderState").equals(String.valueOf(state))) {
                    rows.add(obj("orderId", o.get("orderId"), "subsId", o.get("subsId"), "orderType", o.get("orderType"),
                            "orderState", state, "name", o.get("name"), "realPayAmt", o.get("realPayAmt"),
                            "usedScenes", o.get("usedScenes"), "createTime", o.get("createTime"),
                            "exprireTime", o.get("exprireTime"), "couponId", o.get("couponId")));
                }
            }
            return ok(rows);
        });

        route("/order/getToPaidOrderInfo", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            Map<String, Object> order = null;
            for (Map<String, Object> o : c.user.list("orders")) {
                if (order == null && c.str("subsId").equals(o.get("subsId"))) {
                    order = o;
                }
            }
            Map<String, Object> subs = Backend.subs(c.user, c.str("subsId"));
            if (order == null && subs == null) {
                return fail(404, "订单不存在");
            }
            int type = c.num("orderType", order != null ? (Integer) order.get("orderType") : (Integer) subs.get("orderType"));
            @SuppressWarnings("unchecked")
            Map<String, Object> form = subs == null ? new HashMap<>() : Backend.formOf(subs);
            String created = String.valueOf(order != null ? order.get("createTime") : subs.get("createTime"));
            return ok(obj("result", Backend.GSON.toJson(detail(type, c.str("subsId"), created, form))));
        });

        // Only a pending order still in time is paid again (sendPay then takes up the same order).
        route("/order/editOrderInfo", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            Map<String, Object> o = Backend.order(c.str("orderId"));
            if (o == null || !c.user.list("orders").contains(o)) {
                return fail(404, "订单不存在");
            }
            if (state(o) != 2) {
                return fail(400, "订单已失效，请重新下单");
            }
            return ok(obj("orderType", o.get("orderType"), "goodsId", o.get("goodsId"), "subsId", o.get("subsId"),
                    "amt", new BigDecimal(String.valueOf(o.get("amt"))), "isUrgent", o.get("isUrgent"),
                    "greatMasterId", o.get("greatMasterId"), "childOrderList", o.get("childOrderList")));
        });
    }

    /** The state My orders shows: a pending order past its time is 1 (未支付). */
    static int state(Map<String, Object> o) {
        int state = (Integer) o.get("orderState");
        if (state != 2) {
            return state;
        }
        try {
            long end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse((String) o.get("exprireTime")).getTime();
            return end < System.currentTimeMillis() ? 1 : 2;
        } catch (ParseException e) {
            return 1;
        }
    }

    /**
     * The submission's form in OrderDetailBeanOne's names (person orders: 0, 1, 2, 5, 7, and 20, whose pay dialog
     * reads them too: the checked name stands as its 姓名) or OrderDetailBeanTwo's (company and shop orders: 3, 4, 6,
     * 8). The features send snake_case (birth_date) or camelCase (birthDate) keys; both are read.
     */
    static Map<String, Object> detail(int type, String subsId, String createTime, Map<String, Object> form) {
        Map<String, Object> f = new HashMap<>();
        for (Map.Entry<String, Object> e : form.entrySet()) {
            f.put(camel(e.getKey().trim()), e.getValue());
        }
        if (type == 3 || type == 4 || type == 6 || type == 8) {
            return obj("companyLocation", Backend.text(f, "companyLocation"), "companyLine", Backend.text(f, "companyLine"),
                    "shopLocation", Backend.text(f, "shopLocation"), "shopLine", Backend.text(f, "shopLine"),
                    "bossName", Backend.text(f, "bossName"), "sex", number(f, "sex", 1), "birthDate", Backend.text(f, "birthDate"),
                    "dateType", number(f, "dateType", 1), "birthAddress", Backend.text(f, "birthAddress"),
                    "ztys", number(f, "ztys", 0), "subsId", subsId);
        }
        return obj("testName", Backend.text(f, "testName"), "surname", type == 20 ? Backend.text(f, "companyName") : Backend.text(f, "surname"),
                "gender", Backend.text(f, "gender"), "birthDate", Backend.text(f, "birthDate"), "dateType", number(f, "dateType", 1),
                "birthAddress", Backend.text(f, "birthAddress"), "ztys", Backend.text(f, "ztys").isEmpty() ? "0" : Backend.text(f, "ztys"),
                "subsId", subsId, "createTime", createTime);
    }

    private static String camel(String key) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < key.length(); i++) {
            char ch = key.charAt(i);
            if (ch == '_' && i + 1 < key.length()) {
                out.append(Character.toUpperCase(key.charAt(++i)));
            } else {
                out.append(ch);
            }
        }
        return out.toString();
    }

    private static int number(Map<String, Object> f, String key, int def) {
        try {
            return (int) Double.parseDouble(Backend.text(f, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
