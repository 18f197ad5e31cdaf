package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.signInAgain;

/** Sign-in by SMS code (the code is made per phone and printed), and account cancellation. */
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
