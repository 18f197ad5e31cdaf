// Stand-in for the backend's packages, orders, payment and coupons. Payment is answered unpaid: only test code marks
// an order paid.
package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.signInAgain;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Packages, orders and payment (answered unpaid: only test code marks an order paid), and coupons. */
final class PayApi {
    /** The couponType of the universal coupon: it fits every query, whatever couponType the screen asks for. */
    static final String UNIVERSAL_TYPE = "5";
    /** The universal coupon a user may take once, when leaving a preview without paying. */
    static final Map<String, Object> UNIVERSAL = obj("id", "U1", "name", "通用优惠券", "couponType", 5,
            "couponFullAmt", 1000, "couponLessAmt", 500, "desc", "满10元减5元，全场通用");
    /** The ids of the packages on sale, by packType. */
    private static final Map<Integer, List<String>> PACKAGES = new LinkedHashMap<>();

    private PayApi() {
    }

    /** The scene an order type is bought for, as My orders shows it. */
    static String scene(int orderType) {
        switch (orderType) {
            case 0: return "宝宝起名";
            case 1: return "姓名测试";
            case 3: return "公司测名";
            case 4: return "公司起名";
            case 6: return "大师公司起名";
            case 8: return "店铺起名";
            case 20: return "公司核名";
            default: return "大师起名";
        }
    }

    private static void pack(int packType, int n, String name, int amt, int oriPrice, int namesNum) {
        String id = "P" + packType + "-" + n;
        Backend.goods(obj("id", id, "packType", packType, "orderType", packType,
                "name", name, "amt", amt, "oriPrice", oriPrice, "namesNum", namesNum, "nameDays", 3 + 2 * n,
                "nameScope", "全部字库", "nameType", "单字名,双字名", "nameExtension", name + "：专属服务"));
        if (!PACKAGES.containsKey(packType)) {
            PACKAGES.put(packType, new ArrayList<String>());
        }
        PACKAGES.get(packType).add(id);
    }

    /** An amount in fen as the screens send it: a number, a numeric string ("1990", "29900.0") or nothing (0). */
    static int fen(String amt) {
        try {
            return new BigDecimal(amt.trim()).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void register() {
        pack(0, 1, "宝宝起名基础套餐", 1990, 3990, 20);
        pack(0, 2, "宝宝起名高级套餐", 3990, 6990, 60);
        pack(1, 1, "姓名详批", 990, 1990, 1);
        // Master packages are named "套餐名(老师)": the screens cut the two parts apart at the brackets.
        pack(2, 1, "大师起名标准套餐(李老师)", 29900, 39900, 5);
        pack(2, 2, "大师起名尊享套餐(王老师)", 59900, 79900, 10);
        pack(3, 1, "公司测名详批", 1990, 3990, 1);
        pack(4, 1, "公司起名基础套餐", 2990, 4990, 50);
        pack(4, 2, "公司起名高级套餐", 5990, 9990, 200);
        pack(20, 1, "核名1次", 990, 1990, 1);
        pack(20, 2, "核名3次", 1990, 2990, 3);

        // The packages of the packType (or type) sent; with an id, only that one. Master packages need a signed-in
        // user, and a token no longer valid gets 1004 for any (the master form asks for sign-in on 1004).
        route("/api/package/queryList", c -> {
            int type = c.num("packType", c.num("type", -1));
            if (c.user == null && (type == 2 || c.token != null && !c.token.isEmpty())) {
                return signInAgain();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            List<String> ids = PACKAGES.get(type);
            for (String id : ids == null ? new ArrayList<String>() : ids) {
                if (c.str("id").isEmpty() || c.str("id").equals(id)) {
                    list.add(Backend.goods(id));
                }
            }
            return ok(list);
        });

        // Records an unpaid order (or takes up again this user's pending one for the same goods and submission, which
        // keeps its times) and answers what the payment SDK of the payChannel needs.
        route("/api/pay/sendPay", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            Map<String, Object> goods = Backend.goods(c.str("goodsId"));
            if (goods == null) {
                return fail(400, "商品不存在");
            }
            Map<String, Object> subs = Backend.subs(c.user, c.str("subsId"));
            int orderType = subs != null ? (Integer) subs.get("orderType") : (Integer) goods.get("orderType");
            int amt = c.str("amt").isEmpty() ? (Integer) goods.get("amt") : fen(c.str("amt"));
            int less = 0;
            if (!c.str("couponId").isEmpty()) {
                Map<String, Object> coupon = coupon(c.user, c.str("couponId"));
                if (coupon == null || used(c.user, c.str("couponId")) || !valid(coupon)
                        || amt < (Integer) coupon.get("couponFullAmt")) {
                    return fail(400, "优惠券不可用");
                }
                less = (Integer) coupon.get("couponLessAmt");
            }
            Map<String, Object> order = pending(c.user, c.str("subsId"), (String) goods.get("id"));
            if (order == null) {
                order = obj("orderId", Backend.nextId("O"), "subsId", c.str("subsId"), "goodsId", goods.get("id"),
                        "orderType", orderType, "orderState", 2, "name", goods.get("name"),
                        "createTime", Backend.now(0), "exprireTime", Backend.now(30));
                Backend.order(order);
            }
            order.put("amt", amt);
            order.put("realPayAmt", Math.max(amt - less, 1));
            order.put("usedScenes", scene(orderType));
            order.put("couponId", c.str("couponId"));
            order.put("payChannel", c.str("payChannel"));
            order.put("isUrgent", c.num("isUrgent", 0));
            order.put("greatMasterId", c.str("greatMasterId"));
            order.put("childOrderList", c.body.has("childOrderList") ? c.body.get("childOrderList") : new ArrayList<>());
            // listed (first) once whole: a reader of the orders never sees one half made
            c.user.list("orders").remove(order);
            c.user.list("orders").add(0, order);
            String orderId = (String) order.get("orderId");
            if ("ALIPAY".equals(c.str("payChannel"))) {
                return ok(obj("code", "SUCCESS", "orderId", orderId, "orderInfo",
                        "out_trade_no=" + orderId + "&total_amount=" + order.get("realPayAmt") + "&subject=" + goods.get("name")));
            }
            String stamp = String.valueOf(System.currentTimeMillis() / 1000);
            return ok(obj("code", "SUCCESS", "appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", "prepay" + orderId,
                    "package", "Sign=WXPay", "noncestr", Long.toHexString(stamp.hashCode()), "timestamp", stamp,
                    "sign", Integer.toHexString((orderId + stamp).hashCode()), "orderId", orderId));
        });

        // The order's real state (9 once paid) and the amount to pay, for its owner.
        route("/api/pay/query", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            Map<String, Object> o = Backend.order(c.str("id"));
            if (o == null || !c.user.list("orders").contains(o)) {
                return fail(404, "订单不存在");
            }
            return ok(obj("orderId", o.get("orderId"), "orderState", o.get("orderState"), "amt", o.get("realPayAmt")));
        });

        route("/api/coupon/isExitsUniversalCoupon", c -> ok(c.user != null && coupon(c.user, "U1") == null));
        route("/api/coupon/getCancelOrderUniversalCoupon", c -> c.user == null ? signInAgain() : ok(UNIVERSAL));
        route("/api/coupon/sendUniversalCoupon", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            if (!UNIVERSAL.get("id").equals(c.str("id")) || coupon(c.user, "U1") != null) {
                return fail(400, "优惠券已领取");
            }
            Map<String, Object> mine = new LinkedHashMap<>(UNIVERSAL);
            mine.put("couponType", UNIVERSAL_TYPE);
            mine.put("remark", "离开挽留赠送");
            mine.put("couponEndTime", Backend.now(7 * 24 * 60));
            c.user.list("coupons").add(mine);
            Map<String, Object> reply = ok(null);
            reply.put("message", "领取成功，可在我的优惠券中查看");
            return reply;
        });

        // This user's coupons that fit the couponType asked for ("0" asks for all; the universal coupon fits
        // every type), with the isUse and isValid asked for; fulfill says whether consumeAmt reaches couponFullAmt.
        route("/api/coupon/queryUserCoupon", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            String type = c.str("couponType");
            int consume = fen(c.str("consumeAmt"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> k : c.user.list("coupons")) {
                String isUse = used(c.user, (String) k.get("id")) ? "1" : "0";
                String isValid = valid(k) ? "1" : "0";
                boolean typeFits = type.isEmpty() || "0".equals(type) || type.equals(k.get("couponType"))
                        || UNIVERSAL_TYPE.equals(k.get("couponType"));
                if (typeFits && (c.str("isUse").isEmpty() || c.str("isUse").equals(isUse))
                        && (c.str("isValid").isEmpty() || c.str("isValid").equals(isValid))) {
                    Map<String, Object> row = new LinkedHashMap<>(k);
                    row.put("isUse", isUse);
                    row.put("isValid", isValid);
                    row.put("fulfill", consume >= (Integer) k.get("couponFullAmt") ? 1 : 0);
                    list.add(row);
                }
            }
            return ok(list);
        });
    }

    /** This user's coupon by id, or null. */
    static Map<String, Object> coupon(Backend.User u, String id) {
        for (Map<String, Object> k : u.list("coupons")) {
            if (k.get("id").equals(id)) {
                return k;
            }
        }
        return null;
    }

    /** A coupon is used once an order that carries it is paid. */
    static boolean used(Backend.User u, String couponId) {
        for (Map<String, Object> o : u.list("orders")) {
            if (couponId.equals(o.get("couponId")) && Integer.valueOf(9).equals(o.get("orderState"))) {
                return true;
            }
        }
        return false;
    }

    /** Until its end time ("yyyy-MM-dd HH:mm:ss", so the texts compare as the times do). */
    static boolean valid(Map<String, Object> coupon) {
        return Backend.now(0).compareTo((String) coupon.get("couponEndTime")) < 0;
    }

    /** This user's order for the goods and submission that still waits for its payment, or null. */
    private static Map<String, Object> pending(Backend.User u, String subsId, String goodsId) {
        for (Map<String, Object> o : u.list("orders")) {
            if (subsId.equals(o.get("subsId")) && goodsId.equals(o.get("goodsId"))
                    && Integer.valueOf(2).equals(o.get("orderState"))
                    && Backend.now(0).compareTo((String) o.get("exprireTime")) < 0) {
                return o;
            }
        }
        return null;
    }
}
