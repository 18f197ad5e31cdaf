// Stand-in for the backend's sign-in calls: sign-in by SMS code (the code is made per phone and printed), WeChat
// sign-in (the profile behind an authorisation code, then binding a phone to it), and account cancellation.
package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.signInAgain;

/** Sign-in by SMS code, WeChat sign-in and binding, account cancellation. */
final class SignInApi {
    private SignInApi() {
    }

    static void register() {
        Backend.Handler send = c -> {
            if (!c.str("phone").matches("1\\d{10}")) {
                return fail(311, "请输入正确的手机号");
            }
            Backend.sendSms(c.str("phone"));
            return ok(null);
        };
        route("/common/getSmsCode", send);
        route("/common/sendSms", send);
        route("/common/verifySmsCode", c -> {
            Backend.User u = Backend.signIn(c.str("phone"), c.str("smsCode"));
            return u == null ? fail(303, "验证码错误") : ok(obj("token", u.token, "id", u.id));
        });
        // WeChat's profile behind the authorisation code that the WeChat app hands back (made from the code).
        route("/api/getWeChatUserInfo", c -> {
            if (c.str("code").isEmpty()) {
                return fail(400, "微信授权失败");
            }
            String hex = Integer.toHexString(c.str("code").hashCode());
            String openid = "wx" + hex;
            return ok(obj("openid", openid, "nickname", "微信用户" + hex.substring(Math.max(0, hex.length() - 4)),
                    "headimgurl", "http://img.example/wx/" + openid + ".png"));
        });
        // Binds a phone (with its SMS code) to the WeChat profile and signs that phone's user in.
        route("/api/weChatBind", c -> {
            if (c.str("openId").isEmpty()) {
                return fail(400, "微信授权已失效，请重新登录");
            }
            if (!c.str("phone").matches("1\\d{10}")) {
                return fail(311, "请输入正确的手机号");
            }
            Backend.User u = Backend.signIn(c.str("phone"), c.str("smsCode"));
            if (u == null) {
                return fail(303, "验证码错误");
            }
            u.list("weChat").clear();
            u.list("weChat").add(obj("openId", c.str("openId"), "nickName", c.str("nickName"),
                    "headImgUrl", c.str("headImgUrl")));
            return ok(obj("token", u.token, "id", u.id));
        });
        route("/api/logoutInfo", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            Backend.USERS.remove(c.user.token);
            Backend.BY_PHONE.remove(c.user.phone);
            return ok(null);
        });
    }
}
