/*
 * Keeps the app's small persistent values, such as version markers, login token and user name,
 * cached page content, location, on-screen flags, timestamps and three encrypted bank and binding
 * fields, in one private SharedPreferences file named by PREFERENCES_NAME. getInstance creates one
 * object, and its constructor fills the static sharedPrefs handle that every getter and setter
 * then reads or edits. Most setters open an Editor, put one or more values and commit. A few use
 * apply instead. Getters return a fixed default when a key was never written, often null but
 * sometimes "0", "", 0, -1, false or true. The encrypting setters derive their key from a
 * per-install random UUID, so ensureUuid must have run before any value is encrypted.
 */
package com.elmelor.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.AppStartPageInfo;
import com.elmelor.entity.RaidersInfo;
import com.elmelor.entity.SharedContentInfo;
import com.elmelor.entity.VersionDetails;
import com.elmelor.exception.BusinessException;
import com.elmelor.httputils.UtilJson;
import com.elmelor.net.util.UtilsFile;
import com.elmelor.request.UploadTask;

import java.util.UUID;

/**
 * Every accessor reads and writes the same file. Keys passed to the generic put and get methods
 * therefore share one namespace with the named constants below, and a caller-chosen key equal to
 * one of them replaces that stored value.
 */
public class LastingSharedPref {
    private static final String SAK_QUESTION_SAVE_KEY = "sak_question_save_key";
    /**
     * File name passed to getSharedPreferences with MODE_PRIVATE. Changing it points every
     * accessor at a different, empty file, so all earlier values would read back as their
     * defaults.
     */
    public static final String PREFERENCES_NAME = "dkhelper_preferences";
    public static final String APP_VER_KEY = "app_ver";
    private static final String APP_WIDTH_KEY = "app_width";
    private static final String APP_HEIGHT_KEY = "app_height";
    public static final String APP_VERSION_DETAILS_KEY = "app_VersionDetails";
    public static final String APP_APP_VERSION_KEY = "app_appVersion";
    public static final String APP_DECLARES_KEY = "app_declares";
    public static final String APP_DOWNLOAD_URL_KEY = "app_downloadUrl";
    public static final String APP_VER_OLD_KEY = "app_ver_old";
    public static final String CAR_RATE_VER_KEY = "car_rate_ver";
    public static final String BUSINESS_PHONE_VER_KEY = "businessPhone_ver";
    public static final String SERVICE_PHONE_VER_KEY = "servicePhone_ver";
    private static final String GO_TO_PINGAN = "go_to_pingan";
    private static final String IS_FIRST_PROGRESS_DETAIL = "is_first_progress_detail";
    public static final String HOUSE_RATE_VER_KEY = "house_rate_ver";
    public static final String BANK_VER_KEY = "bank_ver";
    public static final String CODE_VERSION_KEY = "code_version";
    public static final String CUSTOM_VER_KEY = "custom_ver";
    public static final String LAND_TOKEN_KEY = "land_token";
    public static final String LAND_USERNAME_KEY = "land_username";
    public static final String LAND_USERNAME_TWO_KEY = "land_username_two";
    public static final String LOGIN_FIRST_KEY = "login_first";
    public static final String USER_CODE_KEY = "user_code";
    public static final String REAL_NAME_AUTH_STATE_KEY = "real_name_auth_state";
    public static final String HOT_LOAN_CACHE_KEY = "hot_loan_cache";
    public static final String LAST_HOT_LOAN_KEY = "last_hot_loan";
    public static final String MY_INFO_TIP_KEY = "my_info_tip";
    public static final String BAN_TIP_KEY = "ban_tip";
    public static final String SHOW_ACT_KEY = "show_act";
    public static final String LAST_REQ_ACT_KEY = "last_req_act";
    public static final String LAST_AD_ID_KEY = "last_ad_id";
    public static final String LAST_SHOW_TOP_AD_KEY = "last_show_top_ad";
    public static final String SHOW_LEAD_KEY = "show_lead";
    public static final String BANK_USER_KEY = "bank_user";
    public static final String BANK_PWD_KEY = "bank_pwd";
    public static final String BANK_LOGIN_STATUS_KEY = "bank_login_status";
    public static final String LOAN_ASSESS_ID_KEY = "loan_assess_id";
    public static final String STARTPAGE_INTER_KEY = "startpage_inter";
    public static final String UPLOAD_ID_KEY = "upload_id";
    public static final String START_QUESTION_KEY = "start_question";
    public static final String START_ANSWER_KEY = "start_answer";
    public static final String MY_INFO_KEY = "my_info";
    public static final String PROCESS_TOKEN_IDT_KEY = "process_token_idt";
    public static final String CHECK_INPUT_ID_KEY = "check_input_id";
    public static final String PROCESS_TOKEN_JD_KEY = "process_token_jd";
    public static final String REPORT_CHECK_ID_KEY = "report_check_id";
    public static final String NEED_REFRESH_MAIN_KEY = "need_refresh_main";
    public static final String MAIN_PARTITION_KEY = "main_partition";
    public static final String MAIN_FUNCTION_KEY = "main_function";
    public static final String RECOMMEND_CACHE_KEY = "recommend_cache";
    public static final String FLOW_ID_KEY = "flow_id";
    public static final String XY_AUTH_ID_KEY = "xy_auth_id";
    public static final String XY_APPLING_ID_KEY = "xy_appling_id";
    public static final String ACTIVITY_CLICK_KEY = "activity_click";
    public static final String REPAY_CLICK_KEY = "repay_click";
    public static final String PROGRESS_REPAY_CLICK_KEY = "progress_repay_click";
    public static final String PARTITION_IDS_KEY = "partition_ids";
    /**
     * Joined with a partition id to form one key per partition. For example, id 12 gives
     * "partition_cache_12". setPartitionCache, getPartitionCache and clearPartitionCaches must all
     * build keys this way to reach the same entry.
     */
    public static final String PARTITION_CACHE_PREFIX = "partition_cache_";
    /**
     * Joined with a phone string to keep a separate status per phone. For example, "123" gives the
     * key "user_status_123", so each phone string gets its own entry.
     */
    public static final String USER_STATUS_PREFIX = "user_status_";
    private static final String SHARE_DESC_KEY = "AppStartPage_ShareDesc_key";
    private static final String MAIN_RAIDERS_CONTENT_KEY = "MainRaidersContent_key";
    public static final String STARTPAGE_URL_KEY = "startpage_url";
    private static final String VIEW_HISTORY_COUNT_KEY = "key_view_history_count";
    private static final String GNH_BIND_DEBIT_CARD_TIP_KEY = "key_gnh_bind_debit_card_tip_showed";
    private static final String CODE_NEED_UPDATE_V430_KEY = "key_is_code_need_update_v_4_3_0";
    private static final String USER_PROFILE_CODES_UPDATE_V450_KEY = "key_is_user_profile_codes_need_update_v_4_5_0";
    private static final String DOC_NEED_UPDATE_V450_KEY = "key_is_doc_need_update_v_4_5_0";

    /**
     * Holds the per-install random UUID written by ensureUuid. Its first eight characters are the
     * key passed to UploadTask for the bank user, bank password and bound user name values.
     */
    public static final String UUID_KEY = "uuid_key";

    private static final String BIND_USER_NAME_KEY = "bind_user_name_key";
    private static final String CREDITPREOTER_KEY = "creditpreoter_key";

    /**
     * Created lazily inside the synchronized getInstance and never reset, so every caller after
     * the first gets the same object.
     */
    private static LastingSharedPref instance = null;
    /**
     * Static handle shared by all methods. It is set once by the constructor, and getInstance runs
     * the constructor only once, so it stays the same file for the life of the process.
     */
    private static SharedPreferences sharedPrefs = null;
    private static final String FINDLOAD_TIME_KEY = "findload_time_key";
    private static final String FINDLOAD_LIST_KEY = "findload_list_key";
    private static final String FINDLOAD_TIME_D_KEY = "findload_timeD_key";
    private static final String FINDLOAD_MONEY_KEY = "findload_money_key";

    /**
     * The context argument is not used. The file is opened through the object returned by
     * DkHelperAppaction.getInstance(), so the handle does not depend on which context the first
     * caller passed.
     */
    private LastingSharedPref(Context context) {
        if (sharedPrefs == null) {
            sharedPrefs = DkHelperAppaction.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Synchronized so two threads calling at the same moment cannot both see null and build two
     * objects. Only the first caller's context reaches the constructor; later contexts are
     * ignored.
     */
    public static synchronized LastingSharedPref getInstance(Context context) {
        if (instance == null) {
            instance = new LastingSharedPref(context);
        }

        return instance;
    }

    /**
     * Removes every key in the file, including the UUID, the update flags and all credentials.
     * Afterwards ensureUuid must run again before setBankUser, setBankPwd, setBindUserName or
     * resetBankPwd, since each of them takes a substring of the UUID.
     */
    public void clearAll() {
        Editor editor = sharedPrefs.edit();
        // commit writes to disk synchronously and returns a success boolean, which is discarded
        // here.
        editor.clear().commit();
    }

    // App持久化版本
    public void setAppVer(String appVer) {
        Editor editor = sharedPrefs.edit();
        editor.putString(APP_VER_KEY, appVer);
        editor.commit();
    }

    // 动态问题与答案
    public void setSakQuestionSave(String question) {
        Editor editor = sharedPrefs.edit();
        editor.putString(SAK_QUESTION_SAVE_KEY, question);
        editor.commit();
    }

    /**
     * Returns an empty string rather than null when nothing was saved, so callers can test length
     * without a null check.
     */
    public String getSakQuestionSave() {
        return sharedPrefs.getString(SAK_QUESTION_SAVE_KEY, "");
    }

    // App持久化版本
    public String getAppVer() {
        // Returns null until setAppVer has stored a value, which lets a never-stored version be
        // told apart from any stored string.
        return sharedPrefs.getString(APP_VER_KEY, null);
    }

    //VersionDetails

    public void setVersionDetails(String strategy,String appVersion,String declares,String downloadUrl) {
        Editor editor = sharedPrefs.edit();
        editor.putString(APP_VERSION_DETAILS_KEY, strategy);
        editor.putString(APP_APP_VERSION_KEY, appVersion);
        editor.putString(APP_DECLARES_KEY, declares);
        editor.putString(APP_DOWNLOAD_URL_KEY, downloadUrl);
        editor.commit();
    }

    /**
     * Always returns a new VersionDetails and never null. Each field is null when
     * setVersionDetails has not stored it, so callers must check the individual fields rather than
     * the returned object.
     */
    public VersionDetails getVersionDetails() {
        VersionDetails details = new VersionDetails();
        String strategy = sharedPrefs.getString(APP_VERSION_DETAILS_KEY, null);
        String appVersion = sharedPrefs.getString(APP_APP_VERSION_KEY, null);
        String declares = sharedPrefs.getString(APP_DECLARES_KEY, null);
        String downloadUrl = sharedPrefs.getString(APP_DOWNLOAD_URL_KEY, null);
        details.setStrategy(strategy);
        details.setAppVersion(appVersion);
        details.setDeclares(declares);
        details.setDownloadUrl(downloadUrl);
        return details;
    }

    // 车贷利率持久化版本
    public void setCarRateVer(String carRateVer) {
        Editor editor = sharedPrefs.edit();
        editor.putString(CAR_RATE_VER_KEY, carRateVer);
        editor.commit();
    }

    public String getCarRateVer() {
        return sharedPrefs.getString(CAR_RATE_VER_KEY, null);
    }

    // 商务电话持久化版本
    public void setBusinessPhoneVer(String businessPhoneVer) {
        Editor editor = sharedPrefs.edit();
        editor.putString(BUSINESS_PHONE_VER_KEY, businessPhoneVer);
        editor.commit();
    }

    // 获取商务电话持久化版本
    public String getBusinessPhoneVer() {
        return sharedPrefs.getString(BUSINESS_PHONE_VER_KEY, null);
    }

    // 服务电话持久化版本
    public void setServicePhoneVer(String servicePhoneVer) {
        Editor editor = sharedPrefs.edit();
        editor.putString(SERVICE_PHONE_VER_KEY, servicePhoneVer);
        editor.commit();
    }

    // 服务电话持久化版本
    public String getServicePhoneVer() {
        return sharedPrefs.getString(SERVICE_PHONE_VER_KEY, null);
    }

    // 前往平安持久化版本
    public void setGoToPingan(String isTrue) {
        Editor editor = sharedPrefs.edit();
        editor.putString(GO_TO_PINGAN, isTrue);
        editor.commit();
    }

    // 前往平安持久化版本
    public String getGoToPingan() {
        return sharedPrefs.getString(GO_TO_PINGAN, null);
    }

    //我的贷款进度详情是否显示过首页
    public void setIsFirstProgressDetail(String isTrue) {
        Editor editor = sharedPrefs.edit();
        editor.putString(IS_FIRST_PROGRESS_DETAIL, isTrue);
        editor.commit();
    }

    public String getIsFirstProgressDetail() {
        return sharedPrefs.getString(IS_FIRST_PROGRESS_DETAIL, null);
    }

    // 房贷利率持久化版本
    public void setHouseRateVer(String houseRateVer) {
        Editor editor = sharedPrefs.edit();
        editor.putString(HOUSE_RATE_VER_KEY, houseRateVer);
        editor.commit();
    }

    public String getHouseRateVer() {
        return sharedPrefs.getString(HOUSE_RATE_VER_KEY, null);
    }

    // 银行持久化版本
    public void setBankVer(String bankVer) {
        Editor editor = sharedPrefs.edit();
        editor.putString(BANK_VER_KEY, bankVer);
        editor.commit();
    }

    public String getBankVer() {
        return sharedPrefs.getString(BANK_VER_KEY, null);
    }

    // 出错码持久化版本
    public void setCodeVersion(String customVer) {
        Editor editor = sharedPrefs.edit();
        editor.putString(CODE_VERSION_KEY, customVer);
        editor.commit();
    }

    public String getCodeVersion() {
        return sharedPrefs.getString(CODE_VERSION_KEY, null);
    }

    // 客服电话持久化版本
    public void setCustomVer(String customVer) {
        Editor editor = sharedPrefs.edit();
        editor.putString(CUSTOM_VER_KEY, customVer);
        editor.commit();
    }

    public String getCustomVer() {
        return sharedPrefs.getString(CUSTOM_VER_KEY, null);
    }

    // 持久化key value
    public void putCustomValue(String key, String value) {
        Editor editor = sharedPrefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    // 获取持久化key
    public String getCustomValue(String key) {
        return sharedPrefs.getString(key, null);
    }

    // 持久化key value
    public void putNamedValue(String key, String value) {
        Editor editor = sharedPrefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    // 获取持久化key
    public String getNamedValue(String key) {
        return sharedPrefs.getString(key, null);
    }

    // 持久化key value
    public void putTaggedValue(String key, String value) {
        Editor editor = sharedPrefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    // 获取持久化key
    public String getTaggedValue(String key) {
        return sharedPrefs.getString(key, null);
    }

    // 持久化key value
    public void putKeyedValue(String key, String value) {
        Editor editor = sharedPrefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    // 获取持久化key
    public String getKeyedValue(String key) {
        return sharedPrefs.getString(key, null);
    }

    // 持久化key value
    public void putLabeledValue(String key, String value) {
        Editor editor = sharedPrefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    // 获取持久化key
    public String getLabeledValue(String key) {
        return sharedPrefs.getString(key, null);
    }

    // 持久化key value
    public void putSlotValue(String key, String value) {
        Editor editor = sharedPrefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    // 获取持久化key
    public String getSlotValue(String key) {
        return sharedPrefs.getString(key, null);
    }

    // 持久化token和用户名
    public void setLandCredentials(String token, String username) {
        Editor editor = sharedPrefs.edit();
        editor.putString(LAND_TOKEN_KEY, token);
        editor.putString(LAND_USERNAME_KEY, username);
        editor.commit();
    }

    public String getLandToken() {
        return sharedPrefs.getString(LAND_TOKEN_KEY, null);
    }

    /**
     * Changes only the token. The user names under LAND_USERNAME_KEY and LAND_USERNAME_TWO_KEY
     * stay as they were.
     */
    public void setLandToken(String land_token) {
        Editor editor = sharedPrefs.edit();
        editor.putString(LAND_TOKEN_KEY, land_token);
        editor.commit();
    }

    /**
     * Uses a key separate from LAND_USERNAME_KEY, so setLandCredentials never touches it.
     * getLandUsernameTwo returns null until this has been called.
     */
    public void setLandUsernameTwo(String username) {
        Editor editor = sharedPrefs.edit();
        editor.putString(LAND_USERNAME_TWO_KEY, username);
        editor.commit();
    }

    public String getLandUsernameTwo() {

        return sharedPrefs.getString(LAND_USERNAME_TWO_KEY, null);
    }

    public String getLandUsername() {
        return sharedPrefs.getString(LAND_USERNAME_KEY, null);
    }

    public String getUserCode() {
        return sharedPrefs.getString(USER_CODE_KEY, null);
    }

    public void setUserCode(String user_code) {
        Editor editor = sharedPrefs.edit();
        editor.putString(USER_CODE_KEY, user_code);
        editor.commit();
    }

    /**
     * Defaults to "0" when absent. After clearRealNameAuthState removes the key, this returns "0"
     * again rather than null.
     */
    public String getRealNameAuthState() {
        return sharedPrefs.getString(REAL_NAME_AUTH_STATE_KEY, "0");
    }

    public void setRealNameAuthState(String realNameAuthState) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right afterwards already sees the new state.
        sharedPrefs.edit().putString(REAL_NAME_AUTH_STATE_KEY,realNameAuthState).apply();
    }

    public void clearRealNameAuthState() {
        sharedPrefs.edit().remove(REAL_NAME_AUTH_STATE_KEY).apply();
    }

    /**
     * Defaults to "0" when unset. getBanTip, getShowAct, getShowLead and getStartpageInter use the
     * same "0" default, so "0" also stands for never stored.
     */
    public String getMyInfoTip() {
        return sharedPrefs.getString(MY_INFO_TIP_KEY, "0");
    }

    // 资料持久化版本
    public void setMyInfoTip(String value) {
        Editor editor = sharedPrefs.edit();
        editor.putString(MY_INFO_TIP_KEY, value);
        editor.commit();
    }

    public String getBanTip() {
        return sharedPrefs.getString(BAN_TIP_KEY, "0");
    }

    // 封号持久化版本
    public void setBanTip(String value) {
        Editor editor = sharedPrefs.edit();
        editor.putString(BAN_TIP_KEY, value);
        editor.commit();
    }

    public String getShowAct() {
        return sharedPrefs.getString(SHOW_ACT_KEY, "0");
    }

    // 活动持久化版本
    public void setShowAct(String value) {
        Editor editor = sharedPrefs.edit();
        editor.putString(SHOW_ACT_KEY, value);
        editor.commit();
    }

    /**
     * Returns 0 until setLastReqAct stores a time. Any difference taken against it then spans the
     * whole value of the current time.
     */
    public long getLastReqAct() {
        return sharedPrefs.getLong(LAST_REQ_ACT_KEY, 0);
    }

    // 活动请求持久化时间戳
    public void setLastReqAct(long time) {
        Editor editor = sharedPrefs.edit();
        editor.putLong(LAST_REQ_ACT_KEY, time);
        editor.commit();
    }

    /**
     * Defaults to an empty string, not null, so comparing it with a real ad id is false until one
     * is saved.
     */
    public String getLastAdId() {
        return sharedPrefs.getString(LAST_AD_ID_KEY, "");
    }

    public void setLastAdId(String adId) {
        Editor editor = sharedPrefs.edit();
        editor.putString(LAST_AD_ID_KEY, adId);
        editor.commit();
    }

    /**
     * Returns 0 until setLastShowTopAd runs; the value is stored with putLong and must not be read
     * with getString.
     */
    public long getLastShowTopAd() {
        return sharedPrefs.getLong(LAST_SHOW_TOP_AD_KEY, 0);
    }

    public void setLastShowTopAd(long lastTime) {
        Editor editor = sharedPrefs.edit();
        editor.putLong(LAST_SHOW_TOP_AD_KEY, lastTime);
        editor.commit();
    }

    public String getShowLead() {
        return sharedPrefs.getString(SHOW_LEAD_KEY, "0");
    }

    public void setShowLead(String value) {
        Editor editor = sharedPrefs.edit();
        editor.putString(SHOW_LEAD_KEY, value);
        editor.commit();
    }

    public void setLoginFirst(boolean isFirst) {
        Editor editor = sharedPrefs.edit();
        editor.putBoolean(LOGIN_FIRST_KEY, isFirst);
        editor.commit();
    }

    /**
     * Returns false until setLoginFirst stores a value, so a fresh file or one emptied by clearAll
     * reads as not first.
     */
    public boolean isLoginFirst() {
        return sharedPrefs.getBoolean(LOGIN_FIRST_KEY, false);
    }

    public void setCreditpreoter(boolean isFirst) {
        Editor editor = sharedPrefs.edit();
        editor.putBoolean(CREDITPREOTER_KEY, isFirst);
        editor.commit();
    }

    /**
     * Returns false until setCreditpreoter stores a value; the parameter name of the setter does
     * not change which key is written.
     */
    public boolean isCreditpreoter() {
        return sharedPrefs.getBoolean(CREDITPREOTER_KEY, false);
    }

    /**
     * Stored as an int with -1 as the unset value. hasCreditReport treats exactly 1 as having a
     * report, and hasOpenedCreditReport treats any value other than -1 as opened.
     */
    public void setBankLoginStatus(int loginStatus) {
        Editor editor = sharedPrefs.edit();
        editor.putInt(BANK_LOGIN_STATUS_KEY, loginStatus);
        editor.commit();
    }

    /**
     * Writes -1 instead of removing the key. Since -1 is also the default in getBankLoginStatus, a
     * cleared status reads the same as one never set, and both hasCreditReport and
     * hasOpenedCreditReport return false.
     */
    public void clearBankLoginStatus() {
        Editor editor = sharedPrefs.edit();
        editor.putInt(BANK_LOGIN_STATUS_KEY, -1);
        editor.commit();
    }

    public int getBankLoginStatus() {
        return sharedPrefs.getInt(BANK_LOGIN_STATUS_KEY, -1);
    }

    /**
     * Stores only the text returned by UploadTask.encrypt, keyed by the first eight characters of
     * the UUID. If ensureUuid has not run, getUuid returns null, substring throws
     * NullPointerException through the throws clause, and nothing is committed.
     */
    public void setBankUser(String name) throws Exception {
        Editor editor = sharedPrefs.edit();
        editor.putString(BANK_USER_KEY, UploadTask.encrypt(name, getUuid().substring(0, 8)));
        editor.commit();
    }

    /**
     * Missing or whitespace-only text returns null before the UUID is read, so this works even
     * with no UUID. Other text is decrypted with the same eight-character key setBankUser used, so
     * replacing the UUID would change that key.
     */
    public String getBankUser() throws Exception {
        String enUser = sharedPrefs.getString(BANK_USER_KEY, null);
        if (enUser == null || enUser.trim().length() <= 0) {
            return null;
        }

        return UploadTask.decrypt(enUser, getUuid().substring(0, 8));
    }

    public void setFindloadTimeD(int findloadTimeD) {
        Editor editor = sharedPrefs.edit();
        editor.putInt(FINDLOAD_TIME_D_KEY, findloadTimeD);
        editor.commit();
    }

    public void setFindloadMoney(String findloadMoney) {
        Editor editor = sharedPrefs.edit();
        editor.putString(FINDLOAD_MONEY_KEY, findloadMoney);
        editor.commit();
    }

    /**
     * Returns 0 until setFindloadTimeD runs. getFindloadMoney returns null under the same
     * condition, so the two values have different unset markers.
     */
    public int getFindloadTimeD() {
        return sharedPrefs.getInt(FINDLOAD_TIME_D_KEY, 0);
    }

    public String getFindloadMoney() {
        return sharedPrefs.getString(FINDLOAD_MONEY_KEY, null);
    }

    /**
     * Encrypted the same way as setBankUser, with the same rule that ensureUuid must have run
     * first.
     */
    public void setBindUserName(String name) throws Exception {
        Editor editor = sharedPrefs.edit();
        editor.putString(BIND_USER_NAME_KEY, UploadTask.encrypt(name, getUuid().substring(0, 8)));
        editor.commit();
    }

    /**
     * Checks only for null or exactly "" before decrypting. clearBindUserName writes "", so a
     * cleared name and a missing key both return null without touching the UUID.
     */
    public String getBindUserName() throws Exception {
        String enUser = sharedPrefs.getString(BIND_USER_NAME_KEY, null);
        if (enUser == null || enUser.equals("")) {
            return null;
        }

        return UploadTask.decrypt(enUser, getUuid().substring(0, 8));
    }

    /**
     * Writes an empty string instead of removing the key. getBindUserName maps that empty string
     * to null, so the result is the same as never having set a name.
     */
    public void clearBindUserName() throws Exception {
        Editor editor = sharedPrefs.edit();
        editor.putString(BIND_USER_NAME_KEY, "");
        editor.commit();
    }

    /**
     * Same encryption and UUID rule as setBankUser; the plain password itself is never put into
     * the file.
     */
    public void setBankPwd(String pwd) throws Exception {
        Editor editor = sharedPrefs.edit();
        editor.putString(BANK_PWD_KEY, UploadTask.encrypt(pwd, getUuid().substring(0, 8)));
        editor.commit();
    }

    /**
     * Returns an empty string, not null, when the key is missing and when it holds empty text.
     * Only non-empty text is passed to decrypt, so after removeBankPwd this returns "" without
     * reading the UUID.
     */
    public String getBankPwd() throws Exception {
        String enPwd = sharedPrefs.getString(BANK_PWD_KEY, null);
        if (enPwd == null) {
            return "";
        }

        if (enPwd.length() > 0) {
            return UploadTask.decrypt(enPwd, getUuid().substring(0, 8));
        }

        return enPwd;
    }

    /**
     * Replaces the stored password with the encrypted form of the one-character text "t".
     * getBankPwd then finds non-empty text and decrypts it, unlike after removeBankPwd. Needs the
     * UUID like the other encrypting setters.
     */
    public void resetBankPwd() throws Exception {
        Editor editor = sharedPrefs.edit();
        String enPwd = UploadTask.encrypt("t", getUuid().substring(0, 8));
        editor.putString(BANK_PWD_KEY, enPwd);
        editor.commit();
    }

    /**
     * Removes the key entirely, so getBankPwd takes its null branch and returns an empty string.
     */
    public void removeBankPwd() throws Exception {
        Editor editor = sharedPrefs.edit();
        editor.remove(BANK_PWD_KEY);
        editor.commit();
    }

    /**
     * Creates the UUID only when it is missing or blank, so repeated calls keep the first one and
     * earlier encrypted values keep the same key. UUID.randomUUID().toString() has the 8-4-4-4-12
     * hex form, so substring(0, 8) elsewhere takes the first hex group.
     */
    public void ensureUuid() {
        if (getUuid() == null || getUuid().trim().length() <= 0) {
            Editor editor = sharedPrefs.edit();
            editor.putString(UUID_KEY, UUID.randomUUID().toString());
            editor.commit();
        }
    }

    /**
     * Private and returns null until ensureUuid has stored a value; every encrypt and decrypt call
     * in this class goes through it.
     */
    private String getUuid() {
        return sharedPrefs.getString(UUID_KEY, null);
    }

    // AppStartPage的持久化
    // start
    private static final String LOGO_KEY = "AppStartPage_logo_key";
    private static final String STATUS_KEY = "AppStartPage_status_key";
    private static final String DIRECT_URL_KEY = "AppStartPage_directUrl_key";
    private static final String TIME_START_KEY = "AppStartPage_timeStart_key";
    private static final String TIME_END_KEY = "AppStartPage_timeEnd_key";
    private static final String PLAY_TIME_KEY = "AppStartPage_playTime_key";
    private static final String START_PAGE_ID_KEY = "AppStartPage_id_key";
    private static final String IS_SHARE_KEY = "AppStartPage_isShare_key";
    private static final String SHARE_TITLE_KEY = "AppStartPage_ShareTitle_key";
    private static final String SHARE_LOGO_URL_KEY = "AppStartPage_ShareLogoUrl_key";
    private static final String SHARE_REDIRECT_URL_KEY = "AppStartPage_ShareRedirectUrl_key";

    /**
     * Puts all twelve start-page values and commits once. id is stored as an int and the other
     * eleven as strings. A null string argument removes its key, so getStartPageInfo later reads
     * null for it.
     */
    public void saveStartPageInfo(String logo, String status, String directUrl, String timeStart, String timeEnd,
            String playTime, int id, String isShare, String shareTitle, String shareLogoUrl, String shareRedirectUrl,
            String shareDesc) {
        Editor editor = sharedPrefs.edit();
        editor.putString(LOGO_KEY, logo);
        editor.putString(STATUS_KEY, status);
        editor.putString(DIRECT_URL_KEY, directUrl);
        editor.putString(TIME_START_KEY, timeStart);
        editor.putString(TIME_END_KEY, timeEnd);
        editor.putString(PLAY_TIME_KEY, playTime);
        editor.putInt(START_PAGE_ID_KEY, id);
        editor.putString(IS_SHARE_KEY, isShare);
        editor.putString(SHARE_TITLE_KEY, shareTitle);
        editor.putString(SHARE_LOGO_URL_KEY, shareLogoUrl);
        editor.putString(SHARE_REDIRECT_URL_KEY, shareRedirectUrl);
        editor.putString(SHARE_DESC_KEY, shareDesc);
        editor.commit();

    }

    /**
     * Rebuilds an AppStartPageInfo from the stored keys and moves the four share values into a
     * separate SharedContentInfo attached to it. Always returns an object, with null strings and
     * id 0 for anything never saved.
     */
    public AppStartPageInfo getStartPageInfo() {
        AppStartPageInfo info = new AppStartPageInfo();

        String logo = sharedPrefs.getString(LOGO_KEY, null);
        String status = sharedPrefs.getString(STATUS_KEY, null);
        String directUrl = sharedPrefs.getString(DIRECT_URL_KEY, null);
        String timeStart = sharedPrefs.getString(TIME_START_KEY, null);
        String timeEnd = sharedPrefs.getString(TIME_END_KEY, null);
        String playTime = sharedPrefs.getString(PLAY_TIME_KEY, null);
        int id = sharedPrefs.getInt(START_PAGE_ID_KEY, 0);
        String isShare = sharedPrefs.getString(IS_SHARE_KEY, null);
        String shareTitle = sharedPrefs.getString(SHARE_TITLE_KEY, null);
        String shareLogoUrl = sharedPrefs.getString(SHARE_LOGO_URL_KEY, null);
        String shareRedirectUrl = sharedPrefs.getString(SHARE_REDIRECT_URL_KEY, null);
        String shareDesc = sharedPrefs.getString(SHARE_DESC_KEY, null);

        info.setLogo(logo);
        info.setStatus(status);
        info.setDirectUrl(directUrl);
        info.setTimeStart(timeStart);
        info.setTimeEnd(timeEnd);
        info.setPlayTime(playTime);
        info.setId(id);
        info.setIsShared(isShare);
        SharedContentInfo shareContentInfo = new SharedContentInfo();
        shareContentInfo.setTitle(shareTitle);
        shareContentInfo.setLogoUrl(shareLogoUrl);
        shareContentInfo.setRedirectUrl(shareRedirectUrl);
        shareContentInfo.setDesc(shareDesc);
        info.setSharedContent(shareContentInfo);
        return info;
    }

    // end

    // 设置app尺寸大小
    public void setAppSize(String width, String height) {
        Editor editor = sharedPrefs.edit();
        editor.putString(APP_WIDTH_KEY, width);
        editor.putString(APP_HEIGHT_KEY, height);
        editor.commit();
    }

    public String getAppWidth() {
        return sharedPrefs.getString(APP_WIDTH_KEY, null);
    }

    public String getAppHeight() {
        return sharedPrefs.getString(APP_HEIGHT_KEY, null);
    }

    /**
     * Null or blank input is ignored and the previous longitude kept, so this cannot clear it;
     * resetLocation removes it. The literal key "lontitude" must match getLontitude and
     * resetLocation exactly.
     */
    public void setLontitude(String lontitude) {
        if (lontitude == null || lontitude.trim().length() <= 0) {
            return;
        }

        Editor editor = sharedPrefs.edit();
        editor.putString("lontitude", lontitude);
        editor.commit();

    }

    public String getLontitude() {
        return sharedPrefs.getString("lontitude", null);
    }

    /**
     * Same guard as setLontitude. The literal key "lantitude" is shared with getLantitude and
     * resetLocation, so a change must be made in all three places.
     */
    public void setLantitude(String lantitude) {
        if (lantitude == null || lantitude.trim().length() <= 0) {
            return;
        }

        Editor editor = sharedPrefs.edit();
        editor.putString("lantitude", lantitude);
        editor.commit();

    }

    public String getLantitude() {
        return sharedPrefs.getString("lantitude", null);
    }

    /**
     * Blank input leaves the stored city unchanged, and resetLocation does not remove this key, so
     * once set the city stays until another non-blank value or clearAll replaces it.
     */
    public void setLocatedCity(String locatedCity) {
        if (locatedCity == null || locatedCity.trim().length() <= 0) {
            return;
        }

        Editor editor = sharedPrefs.edit();
        editor.putString("located_city", locatedCity);
        editor.commit();

    }

    /**
     * Stored under its own literal key "located_going_city", separate from the located city, with
     * the same blank-input guard.
     */
    public void setLocatedGoingCity(String locatedCity) {
        if (locatedCity == null || locatedCity.trim().length() <= 0) {
            return;
        }

        Editor editor = sharedPrefs.edit();
        editor.putString("located_going_city", locatedCity);
        editor.commit();

    }

    /**
     * Maps a missing or blank value to null, so callers get either non-blank text or null and
     * never an empty string.
     */
    public String getLocatedCity() {
        String locatedCity = sharedPrefs.getString("located_city", null);
        if ((locatedCity == null) || (locatedCity.trim().length() <= 0)) {
            return null;
        }
        return locatedCity;
    }

    public String getLocatedGoingCity() {
        String locatedCity = sharedPrefs.getString("located_going_city", null);
        if ((locatedCity == null) || (locatedCity.trim().length() <= 0)) {
            return null;
        }

        return locatedCity;
    }

    /**
     * 设置定位城市编码
     */
    public void setLocatedCityCode(String code) {
        if (code == null || code.trim().length() <= 0) {
            return;
        }
        Editor editor = sharedPrefs.edit();
        editor.putString("located_city_code", code);
        editor.commit();
    }

    /**
     * 获取定位城市编码
     */
    public String getLocatedCityCode() {
        String code = sharedPrefs.getString("located_city_code", null);
        if (code == null || code.trim().length() <= 0) {
            return null;
        }
        return code;
    }

    // 攻略信息持久化
    public void setRaidersInfo(RaidersInfo info) {
        try {
            String json = UtilJson.toJson(info);
            UtilsFile.setFindLoadList(DkHelperAppaction.getInstance(), json);

            Editor editor = sharedPrefs.edit();
            editor.putString(MAIN_RAIDERS_CONTENT_KEY, json);
            editor.commit();
        } catch (BusinessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads only the preference copy, not the file written by setRaidersInfo. Returns null when
     * UtilJson.fromJson raises BusinessException, which is printed and not passed on.
     */
    public RaidersInfo getRaidersInfo() {
        String json = sharedPrefs.getString(MAIN_RAIDERS_CONTENT_KEY, null);
        RaidersInfo info = null;
        try {
            info = UtilJson.fromJson(json, RaidersInfo.class);
        } catch (BusinessException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Blank text is skipped so an earlier stored time is kept; getSysTime turns a missing or blank
     * value into null.
     */
    public void setSysTime(String time) {
        if (time == null || time.trim().length() <= 0) {
            return;
        }

        Editor editor = sharedPrefs.edit();
        editor.putString("sysTime", time);
        editor.commit();
    }

    public String getSysTime() {
        String time = sharedPrefs.getString("sysTime", null);
        if (time == null || time.trim().length() <= 0) {
            return null;
        }

        return time;
    }

    // cookie持久化
    public void setCookie(String cookie) {
        if (cookie == null) {
            return;
        }
        Editor editor = sharedPrefs.edit();
        editor.putString("cookie", cookie);
        editor.commit();
    }

    public String getCookie() {
        String cookie = sharedPrefs.getString("cookie", null);
        if (cookie == null) {
            return null;
        }

        return cookie;
    }

    // 上次获取活动的时间
    public void setActTime(String time) {
        if (time == null || time.trim().length() <= 0) {
            return;
        }

        Editor editor = sharedPrefs.edit();
        editor.putString("actTime", time);
        editor.commit();

    }

    public String getActTime() {
        String time = sharedPrefs.getString("actTime", null);
        if (time == null || time.trim().length() <= 0) {
            return null;
        }

        return time;
    }

    // 最近个人资料提醒设置时间
    public void setPersonalTime(String time) {
        if (time == null || time.trim().length() <= 0) {
            return;
        }

        Editor editor = sharedPrefs.edit();
        editor.putString("personaltime", time);
        editor.commit();
    }

    // 清除个人资料提醒时间
    public void clearPersonalTime(){
        sharedPrefs.edit().remove("personaltime").commit();
    }

    /**
     * Defaults to an empty string rather than null, so a missing time and a cleared time both read
     * as "".
     */
    public String getPersonalTime() {
        return sharedPrefs.getString("personaltime", "");
    }

    public int getViewHistoryCount() {
        return sharedPrefs.getInt(VIEW_HISTORY_COUNT_KEY, 0);
    }

    /**
     * Written with apply, so the count is visible to getViewHistoryCount at once while the disk
     * write happens in the background.
     */
    public void setViewHistoryCount(int value) {
        sharedPrefs.edit().putInt(VIEW_HISTORY_COUNT_KEY, value).apply();
    }

    public void clearViewHistoryCount() {
        sharedPrefs.edit().remove(VIEW_HISTORY_COUNT_KEY).apply();
    }

    /**
     * Returns false until setGnhBindDebitCardTipShowed(true) is stored, and false again after
     * clearGnhBindDebitCardTip removes the key.
     */
    public boolean isGnhBindDebitCardTipShowed() {
        return sharedPrefs.getBoolean(GNH_BIND_DEBIT_CARD_TIP_KEY, false);
    }

    public void setGnhBindDebitCardTipShowed(boolean isShowed) {
        sharedPrefs.edit().putBoolean(GNH_BIND_DEBIT_CARD_TIP_KEY, isShowed).apply();
    }

    public  void clearGnhBindDebitCardTip(){
        sharedPrefs.edit().remove(GNH_BIND_DEBIT_CARD_TIP_KEY).apply();
    }

    /**
     * Declares throws Exception although the body only uses the editor. Callers must still catch
     * it, and getHelperDian returns false when unset.
     */
    public void setHelperDian(boolean value) throws Exception {
        Editor editor = sharedPrefs.edit();
        editor.putBoolean("helperDian", value);
        editor.commit();
    }

    public boolean getHelperDian() throws Exception {
        return sharedPrefs.getBoolean("helperDian", false);
    }

    public String getHotLoanCache() {
        return sharedPrefs.getString(HOT_LOAN_CACHE_KEY, null);
    }

    /**
     * Stores the content as given, and getHotLoanCache returns it unchanged. Passing null removes
     * the key. getMainPartition, getMainFunction and getRecommendCache follow the same pattern.
     */
    public void setHotLoanCache(String content) {
        Editor editor = sharedPrefs.edit();
        editor.putString(HOT_LOAN_CACHE_KEY, content);
        editor.commit();
    }

    public String getMainPartition() {
        return sharedPrefs.getString(MAIN_PARTITION_KEY, null);
    }

    public void setMainPartition(String content) {
        Editor editor = sharedPrefs.edit();
        editor.putString(MAIN_PARTITION_KEY, content);
        editor.commit();
    }

    public String getMainFunction() {
        return sharedPrefs.getString(MAIN_FUNCTION_KEY, null);
    }

    public void setMainFunction(String content) {
        Editor editor = sharedPrefs.edit();
        editor.putString(MAIN_FUNCTION_KEY, content);
        editor.commit();
    }

    public String getRecommendCache() {
        return sharedPrefs.getString(RECOMMEND_CACHE_KEY, null);
    }

    public void setRecommendCache(String content) {
        Editor editor = sharedPrefs.edit();
        editor.putString(RECOMMEND_CACHE_KEY, content);
        editor.commit();
    }

    public String getLoanAssessId() {
        return sharedPrefs.getString(LOAN_ASSESS_ID_KEY, null);
    }

    public void setLoanAssessId(String contents) {
        Editor editor = sharedPrefs.edit();
        editor.putString(LOAN_ASSESS_ID_KEY, contents);
        editor.commit();
    }

    /**
     * Defaults to "0", unlike most string getters here, which default to null.
     */
    public String getStartpageInter() {
        return sharedPrefs.getString(STARTPAGE_INTER_KEY, "0");
    }

    public void setStartpageInter(String contents) {
        Editor editor = sharedPrefs.edit();
        editor.putString(STARTPAGE_INTER_KEY, contents);
        editor.commit();
    }

    public String getUploadId() {
        return sharedPrefs.getString(UPLOAD_ID_KEY, null);
    }

    public void setUploadId(String contents) {
        Editor editor = sharedPrefs.edit();
        editor.putString(UPLOAD_ID_KEY, contents);
        editor.commit();
    }

    public String getStartpageUrl() {
        return sharedPrefs.getString(STARTPAGE_URL_KEY, null);
    }

    public void setStartpageUrl(String contents) {
        Editor editor = sharedPrefs.edit();
        editor.putString(STARTPAGE_URL_KEY, contents);
        editor.commit();
    }
    /**
     * Removes the key so getStartpageUrl returns null again, the same as a fresh file.
     */
    public void clearStartpageUrl() {
        Editor editor = sharedPrefs.edit();
        editor.remove(STARTPAGE_URL_KEY);
        editor.commit();
    }

    public String getActivityClick() {
        return sharedPrefs.getString(ACTIVITY_CLICK_KEY, null);
    }

    public void setActivityClick(String id) {
        Editor editor = sharedPrefs.edit();
        editor.putString(ACTIVITY_CLICK_KEY, id);
        editor.commit();
    }

    public String getRepayClick() {
        return sharedPrefs.getString(REPAY_CLICK_KEY, null);
    }

    public void setRepayClick(String status) {
        Editor editor = sharedPrefs.edit();
        editor.putString(REPAY_CLICK_KEY, status);
        editor.commit();
    }

    public String getProgressRepayClick() {
        return sharedPrefs.getString(PROGRESS_REPAY_CLICK_KEY, null);
    }

    public void setProgressRepayClick(String status) {
        Editor editor = sharedPrefs.edit();
        editor.putString(PROGRESS_REPAY_CLICK_KEY, status);
        editor.commit();
    }

    public String getProcessTokenIdt() {
        return sharedPrefs.getString(PROCESS_TOKEN_IDT_KEY, null);
    }

    public void setProcessTokenIdt(String token) {
        Editor editor = sharedPrefs.edit();
        editor.putString(PROCESS_TOKEN_IDT_KEY, token);
        editor.commit();
    }

    public String getProcessTokenJd() {
        return sharedPrefs.getString(PROCESS_TOKEN_JD_KEY, null);
    }

    public void setProcessTokenJd(String token) {
        Editor editor = sharedPrefs.edit();
        editor.putString(PROCESS_TOKEN_JD_KEY, token);
        editor.commit();
    }

    public String getReportCheckId() {
        return sharedPrefs.getString(REPORT_CHECK_ID_KEY, null);
    }

    public void setReportCheckId(String id) {
        Editor editor = sharedPrefs.edit();
        editor.putString(REPORT_CHECK_ID_KEY, id);
        editor.commit();
    }

    public String getNeedRefreshMain() {
        return sharedPrefs.getString(NEED_REFRESH_MAIN_KEY, null);
    }

    public void setNeedRefreshMain(String need) {
        Editor editor = sharedPrefs.edit();
        editor.putString(NEED_REFRESH_MAIN_KEY, need);
        editor.commit();
    }

    public String getFlowId() {
        return sharedPrefs.getString(FLOW_ID_KEY, null);
    }

    public void setFlowId(String id) {
        Editor editor = sharedPrefs.edit();
        editor.putString(FLOW_ID_KEY, id);
        editor.commit();
    }

    public String getXyAuthId() {
        return sharedPrefs.getString(XY_AUTH_ID_KEY, null);
    }

    public void setXyAuthId(String id) {
        Editor editor = sharedPrefs.edit();
        editor.putString(XY_AUTH_ID_KEY, id);
        editor.commit();
    }

    public String getXyApplingId() {
        return sharedPrefs.getString(XY_APPLING_ID_KEY, null);
    }

    public void setXyApplingId(String id) {
        Editor editor = sharedPrefs.edit();
        editor.putString(XY_APPLING_ID_KEY, id);
        editor.commit();
    }

    public String getPartitionIds() {
        return sharedPrefs.getString(PARTITION_IDS_KEY, null);
    }

    public void setPartitionIds(String ids) {
        Editor editor = sharedPrefs.edit();
        editor.putString(PARTITION_IDS_KEY, ids);
        editor.commit();
    }

    /**
     * Returns the string under any key, or null when absent. It shares the key space with the
     * named accessors and the generic put methods.
     */
    public String getRawValue(String key) {
        return sharedPrefs.getString(key, null);
    }

    /**
     * Takes the value first and the key second, the reverse of putCustomValue and its siblings.
     * Swapping the arguments would store the key text under a key named by the value.
     */
    public void putValueUnderKey(String value, String key) {
        Editor editor = sharedPrefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Removes only the stored id list. Per-partition caches remain until clearPartitionCaches is
     * given their ids.
     */
    public void clearPartitionIds() {
        Editor editor = sharedPrefs.edit();
        editor.remove(PARTITION_IDS_KEY);
        editor.commit();
    }

    /**
     * Builds the key the same way as setPartitionCache, so the int id must match the one used when
     * storing.
     */
    public String getPartitionCache(int id) {
        return sharedPrefs.getString(PARTITION_CACHE_PREFIX + id, null);
    }

    public void setPartitionCache(int id, String content) {
        Editor editor = sharedPrefs.edit();
        editor.putString(PARTITION_CACHE_PREFIX + id, content);
        editor.commit();
    }

    /**
     * Removes PARTITION_CACHE_PREFIX plus each given string and commits once. "12" clears what
     * setPartitionCache(12, ...) stored. Strings with no entry are skipped, and a null array
     * throws NullPointerException in the loop.
     */
    public void clearPartitionCaches(String[] keys) {
        Editor editor = sharedPrefs.edit();
        for (String key : keys) {
            editor.remove(PARTITION_CACHE_PREFIX + key);
        }
        editor.commit();
    }

    public String getStartQuestion() {
        return sharedPrefs.getString(START_QUESTION_KEY, null);
    }

    public void setStartQuestion(String ids) {
        Editor editor = sharedPrefs.edit();
        editor.putString(START_QUESTION_KEY, ids);
        editor.commit();
    }

    /**
     * Returns the status saved for exactly this phone string, or null. "123" and " 123" are
     * different keys because the text is joined unchanged.
     */
    public String getUserStatus(String phone) {
        return sharedPrefs.getString(USER_STATUS_PREFIX + phone, null);
    }

    public void setUserStatus(String phone, String status) {
        Editor editor = sharedPrefs.edit();
        editor.putString(USER_STATUS_PREFIX + phone, status);
        editor.commit();
    }

    public String getStartAnswer() {
        return sharedPrefs.getString(START_ANSWER_KEY, null);
    }

    public void setStartAnswer(String ids) {
        Editor editor = sharedPrefs.edit();
        editor.putString(START_ANSWER_KEY, ids);
        editor.commit();
    }

    public String getCheckInputId() {
        return sharedPrefs.getString(CHECK_INPUT_ID_KEY, null);
    }

    public void setCheckInputId(String id) {
        Editor editor = sharedPrefs.edit();
        editor.putString(CHECK_INPUT_ID_KEY, id);
        editor.commit();
    }

    public String getMyInfo() {
        return sharedPrefs.getString(MY_INFO_KEY, null);
    }

    public void setMyInfo(String id) {
        Editor editor = sharedPrefs.edit();
        editor.putString(MY_INFO_KEY, id);
        editor.commit();
    }

    /**
     * Stored as a long under the literal key "nowTime". getNowTime returns -1 until this runs, and
     * getMainRefreshTime reads the same value.
     */
    public void setNowTime(long time) throws Exception {
        Editor editor = sharedPrefs.edit();
        editor.putLong("nowTime", time);
        editor.commit();
    }

    public long getNowTime() throws Exception {
        return sharedPrefs.getLong("nowTime", -1);
    }

    /**
     * Returns 0 until setLastHotLoan stores a time, unlike getNowTime, whose unset value is -1.
     */
    public long getLastHotLoan() {
        return sharedPrefs.getLong(LAST_HOT_LOAN_KEY, 0);
    }

    public void setLastHotLoan(long lastTime) {
        Editor editor = sharedPrefs.edit();
        editor.putLong(LAST_HOT_LOAN_KEY, lastTime);
        editor.commit();
    }

    /**
     * Returns null until setDraneVexTime runs; the time is kept as a string under the literal key
     * "dranevex_time".
     */
    public String getDraneVexTime() {
        return sharedPrefs.getString("dranevex_time", null);
    }

    public void setDraneVexTime(String time) {
        Editor editor = sharedPrefs.edit();
        editor.putString("dranevex_time", time);
        editor.commit();
    }

    public String getIsFirst() {
        return sharedPrefs.getString("isFirst", null);
    }

    /**
     * Stores whatever string is passed under "isFirst". This key is separate from the boolean
     * "isFirstApp" and "isFirstMainPage" flags.
     */
    public void setIsFirst(String time) {
        Editor editor = sharedPrefs.edit();
        editor.putString("isFirst", time);
        editor.commit();
    }

    /**
     * Defaults to true, so a fresh file or one emptied by clearAll reads true until false is
     * stored. The two V450 flags below behave the same way.
     */
    public boolean isCodeNeedUpdateV430() {
        return sharedPrefs.getBoolean(CODE_NEED_UPDATE_V430_KEY, true);
    }

    public void setCodeNeedUpdateV430(boolean isNeed) {
        // apply makes the new flag visible to the getter at once, while the disk write finishes in
        // the background.
        sharedPrefs.edit().putBoolean(CODE_NEED_UPDATE_V430_KEY, isNeed).apply();
    }

    public boolean isUserProfileCodesNeedUpdateV450() {
        return sharedPrefs.getBoolean(USER_PROFILE_CODES_UPDATE_V450_KEY, true);
    }

    public void setUserProfileCodesNeedUpdateV450(boolean isNeed) {
        sharedPrefs.edit().putBoolean(USER_PROFILE_CODES_UPDATE_V450_KEY, isNeed).apply();
    }

    public boolean isDocNeedUpdateV450() {
        return sharedPrefs.getBoolean(DOC_NEED_UPDATE_V450_KEY, true);
    }

    public void setDocNeedUpdateV450(boolean isNeed) {
        sharedPrefs.edit().putBoolean(DOC_NEED_UPDATE_V450_KEY, isNeed).apply();
    }

    /**
     * app是否是第一次打开
     */
    public boolean isFirstApp() {
        return sharedPrefs.getBoolean("isFirstApp", true);
    }

    /**
     * 设置app第一次打开状态
     */
    public void setFirstApp(boolean flag) {
        Editor editor = sharedPrefs.edit();
        editor.putBoolean("isFirstApp", flag);
        editor.commit();
    }

    /**
     * Same true default as isFirstApp but under its own key, so the two flags change
     * independently.
     */
    public boolean isFirstMainPage() {
        return sharedPrefs.getBoolean("isFirstMainPage", true);
    }

    public void setFirstMainPage(boolean flag) {
        Editor editor = sharedPrefs.edit();
        editor.putBoolean("isFirstMainPage", flag);
        editor.commit();
    }

    /**
     * 获取问答状态
     */
    public int getQuestionStatus() {
        // Returns 0 until setQuestionStatus stores a value.
        return sharedPrefs.getInt("questionStatus", 0);
    }

    /**
     * 设置问答状态
     */
    public void setQuestionStatus(int flag) {
        Editor editor = sharedPrefs.edit();
        editor.putInt("questionStatus", flag);
        editor.commit();
    }

    // ---------- 其他页面读写的值 ----------

    public long getMainRefreshTime() {
        // Wraps getNowTime so callers need not handle its checked exception. Returns -1 both when
        // no time was stored and when the read throws.
        try {
            return getNowTime();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * True only when getBankUser returns a non-null name. A missing or blank entry gives false. An
     * exception from decrypting or from a missing UUID is caught and also gives false.
     */
    public boolean hasCreditAccount() {
        try {
            return getBankUser() != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True only for status 1. A status of 0 makes hasOpenedCreditReport true while this stays
     * false, and the unset value -1 makes both false.
     */
    public boolean hasCreditReport() {
        return getBankLoginStatus() == 1;
    }

    public boolean hasOpenedCreditReport() {
        return getBankLoginStatus() != -1;
    }

    /**
     * Returns false unless a boolean was stored under the literal key "has_new_message". A string
     * stored there by a generic put method would make getBoolean throw ClassCastException.
     */
    public boolean hasNewMessage() {
        return sharedPrefs.getBoolean("has_new_message", false);
    }

    /**
     * Reads the literal key "has_unread_chat" with a false default, under the same boolean type
     * rule as hasNewMessage.
     */
    public boolean hasUnreadChat() {
        return sharedPrefs.getBoolean("has_unread_chat", false);
    }

    /**
     * Removes latitude and longitude with one commit but leaves "located_city",
     * "located_going_city" and "located_city_code" in place.
     */
    public void resetLocation() {
        Editor editor = sharedPrefs.edit();
        editor.remove("lantitude");
        editor.remove("lontitude");
        editor.commit();
    }
}
