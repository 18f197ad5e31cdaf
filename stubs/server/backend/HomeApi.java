package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.signInAgain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The home screen's calls: switches, banner, master settings, contact account, promotions. */
final class HomeApi {
    /** The banner's pages: the screen each opens, by operationType. */
    private static final int[] BANNER_TYPES = {5, 1, 2, 4, 6, 7, 8};

    private HomeApi() {
    }

    static void register() {
        // Feature switches: everything shown ("0"); no test accounts; the texts the app's share sends.
        route("/common/getFreeFlag", c -> c.str("productCode").isEmpty() ? fail(400, "缺少productCode")
                : ok(obj("freeCloseFlag", "0", "praiseBtnFlag", "0", "extOneBtnFlag", "0", "nameDetailBtnFlag", "0",
                "greateMasterBtnFlag", "0", "idxBtnFlag", "0", "testAccount", "",
                "shareTitle", "公司起名大全", "shareContent", "公司测名、公司起名、宝宝起名，好名字一测便知",
                "shareUrl", "http://xh.sample.example/share/" + c.str("productCode") + ".html")));
        route("/api/company/companyGreatNameRecords", c -> c.user == null ? signInAgain()
                : ok(c.user.list("masterCompany")));
        route("/greatMaster/greatMasterDetail", c -> ok(obj("greatMasterInfo", obj("id", c.str("id"),
                "rushContent", "加急：3个工作日内交付", "noRushContent", "普通：7个工作日内交付", "urgentScale", 3))));
        route("/common/queryWeixinAccount", c -> ok(obj("paramValue", "naming_helper")));
        route("/common/queryScrollBannerUrl", c -> {
            List<Map<String, Object>> pages = new ArrayList<>();
            for (int type : BANNER_TYPES) {
                pages.add(obj("operationType", type,
                        "scrollUrl", "https://img.example/banner/" + c.str("productCode") + "/" + type + ".png"));
            }
            return ok(pages);
        });
        route("/common/fortuneTelling", c -> ok(obj("promotionsStatus", "0", "status", "0",
                "bangbangce", "https://h5.example/bazi/index.html")));
        route("/common/getParamByKey", c -> ok(obj("paramKey", c.str("paramKey"), "paramValue", "0")));
    }
}
