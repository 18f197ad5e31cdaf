// Stand-in for the backend's home-screen calls: feature switches, the banner, the master's delivery texts, the
// customer-service accounts, the promotions and the param switches.
package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.route;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The home screen's calls: switches, banner, master settings, customer-service accounts, promotions. */
final class HomeApi {
    /** The banner's pages: the screen each opens, by operationType. */
    private static final int[] BANNER_TYPES = {5, 1, 2, 4, 6, 7, 8};
    /** The newest version on sale. */
    private static final int RELEASED_VERSION = 1;
    /** The backend's test accounts (phones, comma-separated). */
    private static final String TEST_ACCOUNTS = "13600000001,13600000002";

    private HomeApi() {
    }

    static void register() {
        // Feature switches. A version above the one on sale is a build under store review: no compass, no mall
        // (idxBtnFlag, extOneBtnFlag "1"). The test accounts' phones are treated as free by the app. Also the texts
        // the app's share sends.
        route("/common/getFreeFlag", c -> {
            if (c.str("productCode").isEmpty()) {
                return fail(400, "缺少productCode");
            }
            String review = c.num("version", 0) > RELEASED_VERSION ? "1" : "0";
            return ok(obj("freeCloseFlag", "0", "praiseBtnFlag", "0", "extOneBtnFlag", review, "nameDetailBtnFlag", "2",
                    "greateMasterBtnFlag", "0", "idxBtnFlag", review, "testAccount", TEST_ACCOUNTS,
                    "shareTitle", "公司起名大全", "shareContent", "公司测名、公司起名、宝宝起名，好名字一测便知",
                    "shareUrl", "http://xh.sample.example/share/" + c.str("productCode") + ".html"));
        });
        route("/greatMaster/greatMasterDetail", c -> ok(obj("greatMasterInfo", obj("id", c.str("id"),
                "rushContent", MasterCompanyApi.RUSH, "noRushContent", MasterCompanyApi.NO_RUSH, "urgentScale", 3))));
        route("/common/queryWeixinAccount", c -> ok(obj("paramValue", "naming_helper", "qq", "800012345")));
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
        route("/common/getParamByKey", c -> ok(null));
    }
}
