/*
 * Every address here is SERVER_HOST, or a base built from it, followed by a fixed path.
 * SERVER_HOST is read once from a system property when the class loads, so the property must be
 * set before then. The methods keep no state and build a new string on each call. The only mutable
 * field is APP_KEY, which stays empty until a caller sets it.
 */
package cn.com.dordaza.tengyun.utils;

/**
 * Addresses of the app's back end. The host comes from the setting "tengyun.server" (a system
 * property), which points at the server on this machine.
 */
public class ApiConstants {

    /**
     * Paths are appended straight after it, so the value must end with a slash; otherwise "host"
     * plus "user/login" becomes "hostuser/login". It is declared first because static fields
     * initialize in textual order and the fields below build on it.
     */
    public static final String SERVER_HOST = System.getProperty("tengyun.server", "http://localhost:8080/");
    /**
     * PAGES_PATH_SECONDARY takes this same value.
     */
    public static final String PAGES_PATH = "pages/";
    /** Base of the cloud-business feeds ("local/newest", "policy/newest" …). */
    public static final String newestBaseUrl = SERVER_HOST + "cloud/";
    /**
     * Same value as newestBaseUrl; both are SERVER_HOST followed by "cloud/".
     */
    public static final String exhibitionBaseUrl = SERVER_HOST + "cloud/";

    /**
     * The logged-in user's id, sent as "userid" with most requests.
     */
    public static String APP_KEY = "";

    public static String loginUrl() {
        // Joined at call time, since SERVER_HOST is not a compile-time constant, but the result
        // never changes after class load.
        return SERVER_HOST + "user/login";
    }

    /** {"result":"1","yqname":…} when the user has joined a garden. */
    public static String residentStatusUrl() {
        return SERVER_HOST + "garden/checkResident";
    }

    /**
     * This and the garden methods below (list, follow, cancelFollow, moveIn, exit, info) share the
     * "garden/" prefix.
     */
    public static String getGardenGxUrl() {
        return SERVER_HOST + "garden/company";
    }

    /**
     * A path of its own ("message/num"), separate from messageCountUrl's "message/count".
     */
    public static String getMessageNumUrl() {
        return SERVER_HOST + "message/num";
    }

    public static String getIntegralUrl() {
        return SERVER_HOST + "user/integral";
    }

    /**
     * The read family: "read/permission" here, then "read/myList" and "read/list".
     */
    public static String getReadPermissionUrl() {
        return SERVER_HOST + "read/permission";
    }

    public static String messageListUrl() {
        return SERVER_HOST + "message/list";
    }

    public static String myReadListUrl() {
        return SERVER_HOST + "read/myList";
    }

    public static String gardenListUrl() {
        return SERVER_HOST + "garden/list";
    }

    public static String followGardenUrl() {
        return SERVER_HOST + "garden/follow";
    }

    public static String cancelFollowUrl() {
        return SERVER_HOST + "garden/cancelFollow";
    }

    public static String moveInUrl() {
        return SERVER_HOST + "garden/moveIn";
    }

    public static String exitGardenUrl() {
        return SERVER_HOST + "garden/exit";
    }

    public static String gardenInfoUrl() {
        return SERVER_HOST + "garden/info";
    }

    public static String messageCountUrl() {
        return SERVER_HOST + "message/count";
    }

    /** The garden's business (supply/demand) list, paged by pageNum/pageSize. */
    public static String gxListUrl() {
        return SERVER_HOST + "garden/gxList";
    }

    /**
     * The garden's rent list, beside gxListUrl's business list; the user's own posts use the
     * "publish/" paths further down.
     */
    public static String fwListUrl() {
        return SERVER_HOST + "garden/fwList";
    }

    public static String gardenNewsUrl() {
        return SERVER_HOST + "garden/news";
    }

    public static String noticeListUrl() {
        return SERVER_HOST + "garden/notices";
    }

    public static String readListUrl() {
        return SERVER_HOST + "read/list";
    }

    public static String bankStatusUrl() {
        return SERVER_HOST + "bank/status";
    }

    public static String categoryUrl() {
        return SERVER_HOST + "category/list";
    }

    /**
     * Lecture clicks and the lecture list live under "lectures/", while the followed lectures are
     * under "follow/lectures".
     */
    public static String saveLecturesClicksUrl() {
        return SERVER_HOST + "lectures/click";
    }

    public static String getResourceAllUrl() {
        return SERVER_HOST + "service/all";
    }

    public static String getLecturesUrl() {
        return SERVER_HOST + "lectures/list";
    }

    public static String parkListUrl() {
        // Built straight from SERVER_HOST, yet it shares the "cloud/" prefix that newestBaseUrl
        // and exhibitionBaseUrl hold.
        return SERVER_HOST + "cloud/parks";
    }

    public static String hotWordUrl() {
        return SERVER_HOST + "cloud/hotWords";
    }

    public static String behaviorUrl() {
        return SERVER_HOST + "cloud/behavior";
    }

    public static String smartRecommendUrl() {
        return SERVER_HOST + "cloud/smartRecommend";
    }

    public static String recommendUrl() {
        return SERVER_HOST + "cloud/recommend";
    }

    public static String parkFeedUrl() {
        return SERVER_HOST + "cloud/parkFeed";
    }

    public static String getFollowAllUrl() {
        // The "follow/" group: all, dynamics, and lectures.
        return SERVER_HOST + "follow/all";
    }

    public static String getFollowDynamicListUrl() {
        return SERVER_HOST + "follow/dynamics";
    }

    public static String getLecturesListUrl() {
        return SERVER_HOST + "follow/lectures";
    }

    /** Host and folder of the web pages shared outside the app (setting "tengyun.web"; the app's host by default). */
    public static final String SERVER_HOST_SECONDARY = System.getProperty("tengyun.web", SERVER_HOST);
    /**
     * Same folder as PAGES_PATH, so only the host of the shared pages can differ. Its host falls
     * back to SERVER_HOST, which is already set because it is declared earlier.
     */
    public static final String PAGES_PATH_SECONDARY = PAGES_PATH;

    public static String getNewResourceDetailUrl() {
        // The "service/" group: detail, order, and the user's bookings in getMyOrderUrl.
        return SERVER_HOST + "service/detail";
    }

    public static String saveOrderUrl() {
        return SERVER_HOST + "service/order";
    }

    /** The user's service bookings, {"result":"1","rows":[…]}. */
    public static String getMyOrderUrl() {
        return SERVER_HOST + "service/myOrder";
    }

    public static String getTalentListUrl() {
        // Talents and achievements sit directly under "radar/".
        return SERVER_HOST + "radar/talents";
    }

    public static String getAchievementListUrl() {
        return SERVER_HOST + "radar/achievements";
    }

    /** The laboratories (实验室 tab), {"Result":"1","rows":[…]}. */
    public static String getLabListUrl() {
        return SERVER_HOST + "lab/list";
    }

    public static String getLabServiceUrl() {
        return SERVER_HOST + "lab/service";
    }

    /** One laboratory service by its "id" (SecondServiceActivity), {"Result":"1","rows":[…]}. */
    public static String getLabServiceDetailUrl() {
        // Nested under the "lab/service" path of getLabServiceUrl.
        return SERVER_HOST + "lab/service/detail";
    }

    public static String getCaseListUrl() {
        return SERVER_HOST + "lab/case";
    }

    public static String getDeviceListUrl() {
        return SERVER_HOST + "lab/device";
    }

    public static String getLabBannerUrl() {
        return SERVER_HOST + "lab/banner";
    }

    /** The 实验室 tab's news tabs, {"code":0,"data":[…]}: 产经, 公告, 会展, 政策. */
    public static String getNewsTab1Url() {
        // The tab methods map 1..4 to industry, notice, exhibition and policy, matching the order
        // 产经, 公告, 会展, 政策.
        return SERVER_HOST + "lab/news/industry";
    }

    public static String getNewsTab2Url() {
        return SERVER_HOST + "lab/news/notice";
    }

    public static String getNewsTab3Url() {
        return SERVER_HOST + "lab/news/exhibition";
    }

    public static String getNewsTab4Url() {
        return SERVER_HOST + "lab/news/policy";
    }

    /** The newest bidding notices (招投标), {"code":0,"data":[…]}, filtered and paged by the app's parameters. */
    public static String getBiddingsNewestUrl() {
        // The only method built on newestBaseUrl, giving SERVER_HOST + "cloud/biddings/newest".
        return newestBaseUrl + "biddings/newest";
    }

    /** 金融资讯 (the finance market's news tab), {"code":0,"data":[…]}, paged by skip/limit. */
    public static String getFinanceListUrl() {
        return SERVER_HOST + "finance/news";
    }

    public static String getEnterpriseListUrl() {
        // The "finance/" group: news, enterprises, products, banks.
        return SERVER_HOST + "finance/enterprises";
    }

    /** Loan products, {"result":"1","rows":[…]}, filtered by bankname/bankid. */
    public static String getFinanceProductAllUrl() {
        return SERVER_HOST + "finance/products";
    }

    /** The banks (金融机构), {"result":"1","rows":[…]}. */
    public static String getFinanceBankListUrl() {
        return SERVER_HOST + "finance/banks";
    }

    /** Companies to recommend ("我的企业"), {"result":"1","companies":[…]}, by skip/limit. */
    public static String getRecommendCompaniesUrl() {
        return SERVER_HOST + "company/recommend";
    }

    /** The companies the user follows, {"result":"1","rows":[…]}. */
    public static String getFollowCompanyListUrl() {
        return SERVER_HOST + "company/followList";
    }

    /** Saves a step of the user's profile (step 3: the followed companies). */
    public static String saveInformationUrl() {
        return SERVER_HOST + "user/saveInformation";
    }

    /** A cloud-platform category's articles (pid: the category), {"result":"1","rows":[…]}. */
    public static String getNewPublisherListUrl() {
        return SERVER_HOST + "publisher/list";
    }

    /** One article by its id, {"result":"1","title":…,"publisher":…,"content":…}; records the user's read. */
    public static String getNewPublisherDetailUrl() {
        return SERVER_HOST + "publisher/detail";
    }

    /** 商机圈: the business opportunities, {"result":"1","rows":[…]}, and what a user does with one. */
    public static String getShangJiQuanListUrl() {
        // The 商机圈 actions that follow (collect, uncollect, like, delete, contact) all sit under
        // "radar/sjq/".
        return SERVER_HOST + "radar/sjq/list";
    }

    public static String getCollectUrl() {
        return SERVER_HOST + "radar/sjq/collect";
    }

    public static String getUncollectUrl() {
        return SERVER_HOST + "radar/sjq/uncollect";
    }

    public static String getLikeUrl() {
        return SERVER_HOST + "radar/sjq/like";
    }

    public static String getDeleteUrl() {
        return SERVER_HOST + "radar/sjq/delete";
    }

    public static String getContactUrl() {
        return SERVER_HOST + "radar/sjq/contact";
    }

    /** 机器人: the robot products and the industry news, {"code":0,"data":[…]}. */
    public static String getRobotProductListUrl() {
        return SERVER_HOST + "radar/robots";
    }

    public static String getIndustryListUrl() {
        return SERVER_HOST + "radar/industry";
    }

    /** One company with its knowledge, winning bids and jobs, {"data":{…}}. */
    public static String getCompanyDetailUrl() {
        return SERVER_HOST + "radar/company/detail";
    }

    /** The user's own supply/demand posts. */
    public static String getBusinessUrl() {
        // "publish/gxList", not gxListUrl's "garden/gxList"; the two lists are separate.
        return SERVER_HOST + "publish/gxList";
    }

    /** The user's own rent posts. */
    public static String getMyGardenRentListUrl() {
        return SERVER_HOST + "publish/fwList";
    }

    /** Adds the user's supply/demand post, or updates it when its "id" is sent. */
    public static String saveGxUrl() {
        return SERVER_HOST + "publish/saveGx";
    }

    /** Adds the user's rent post, or updates it when its "id" is sent. */
    public static String saveFwUrl() {
        return SERVER_HOST + "publish/saveFw";
    }

    /** The user's technical (types 0) and talent (types 1) requirements. */
    public static String getRequireUrl() {
        // The types parameter picks which kind of requirement the list returns.
        return SERVER_HOST + "publish/requireList";
    }

    public static String getDeleteCollectUrl() {
        // Under "publish/", apart from the 商机圈 "radar/sjq/uncollect".
        return SERVER_HOST + "publish/deleteCollect";
    }

    /** Host of the micro-class web API ("…/api//MicroClass/…"): the setting "tengyun.webapi", the app's server by default. */
    public static final String WEB_API_HOST = System.getProperty("tengyun.webapi", SERVER_HOST);
}
