package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.signInAgain;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Packages, orders and payment (answered unpaid: only test code marks an order paid), and coupons. */
final class PayApi {
    /** The universal coupon a user may take once, when leaving a preview without paying. */
    static final Map<String, Object> UNIVERSAL = obj("id", "U1", "name", "通用优惠券", "couponType", 0,
            "couponFullAmt", 1000, "couponLessAmt", 500, "desc", "满10元减5元，全场通用");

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
        Backend.goods(obj("id", "P" + packType + "-" + n, "packType", packType, "orderType", packType,
                "name", name, "amt", amt, "oriPrice", oriPrice, "namesNum", namesNum, "nameDays", 3 + 2 * n,
                "nameScope", "全部字库", "nameType", "单字名、双字名", "nameExtension", name + "：专属服务"));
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

        route("/api/package/queryList", c -> {
            int type = c.num("packType", c.num("type", -1));
            if (type == 2 && c.user == null) {
                return signInAgain(); // the master form asks for sign-in on 1004
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (int n = 1; n <= 2; n++) {
                Map<String, Object> p = Backend.goods("P" + type + "-" + n);
                if (p != null && (c.str("id").isEmpty() || c.str("id").equals(p.get("id")))) {
                    list.add(p);
                }
            }
            return ok(list);
        });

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
            int amt = new BigDecimal(c.str("amt").isEmpty() ? String.valueOf(goods.get("amt")) : c.str("amt")).intValue();
            int less = 0;
            Map<String, Object> coupon = coupon(c.user, c.str("couponId"));
            if (coupon != null) {
                less = (Integer) coupon.get("couponLessAmt");
                coupon.put("isUse", "1");
            }
            String orderId = Backend.nextId("O");
            Map<String, Object> order = obj("orderId", orderId, "subsId", c.str("subsId"), "goodsId", goods.get("id"),
                    "orderType", orderType, "orderState", 2, "name", goods.get("name"), "amt", amt,
                    "realPayAmt", Math.max(amt - less, 1), "usedScenes", scene(orderType), "createTime", Backend.now(0),
                    "exprireTime", Backend.now(30), "couponId", c.str("couponId"), "payChannel", c.str("payChannel"),
                    "isUrgent", c.num("isUrgent", 0), "greatMasterId", c.str("greatMasterId"),
                    "childOrderList", c.body.has("childOrderList") ? c.body.get("childOrderList") : new ArrayList<>());
            c.user.list("orders").add(0, order);
            Backend.order(order);
            if ("ALIPAY".equals(c.str("payChannel"))) {
                return ok(obj("code", "SUCCESS", "orderId", orderId, "orderInfo",
                        "out_trade_no=" + orderId + "&total_amount=" + order.get("realPayAmt") + "&subject=" + goods.get("name")));
            }
            String stamp = String.valueOf(System.currentTimeMillis() / 1000);
            return ok(obj("code", "SUCCESS", "appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", "prepay" + orderId,
                    "package", "Sign=WXPay", "noncestr", Long.toHexString(stamp.hashCode()), "timestamp", stamp,
                    "sign", Integer.toHexString((orderId + stamp).hashCode()), "orderId", orderId));
        });

        route("/api/pay/query", c -> {
            Map<String, Object> o = Backend.order(c.str("id"));
            if (o == null) {
                return fail(404, "订单不存在");
            }
            return ok(obj("orderState", o.get("orderState"), "amt", o.get("realPayAmt")));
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
            Map<String, Object> mine = new java.util.LinkedHashMap<>(UNIVERSAL);
            mine.put("couponType", "0");
            mine.put("remark", "离开挽留赠送");
            mine.put("couponEndTime", Backend.now(7 * 24 * 60));
            mine.put("isUse", "0");
            mine.put("isValid", "1");
            c.user.list("coupons").add(mine);
            Map<String, Object> reply = ok(null);
            reply.put("message", "领取成功，可在我的优惠券中查看");
            return reply;
        });
        route("/api/coupon/queryUserCoupon", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            int consume = new BigDecimal(c.str("consumeAmt").isEmpty() ? "0" : c.str("consumeAmt")).intValue();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> k : c.user.list("coupons")) {
                boolean typeFits = "0".equals(k.get("couponType")) || k.get("couponType").equals(c.str("couponType"));
                if (typeFits && k.get("isUse").equals(c.str("isUse")) && k.get("isValid").equals(c.str("isValid"))) {
                    Map<String, Object> row = new java.util.LinkedHashMap<>(k);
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
}
