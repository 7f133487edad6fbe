/*
 * Shared constants: keys for stored values and intent extras, names of reported device fields,
 * integer request codes, and URL markers. Interface fields are implicitly public static final.
 * These literal values are compile-time constants copied into the classes that use them, so
 * changing a value needs those classes recompiled. Changing a key also means data saved under the
 * old key is no longer found.
 */
package com.galsanex.gfd.tools;

public interface ConstantUtils {
    String PHONE_SIZE = "phone_size";
    String PHONE_SIZE2 = "phone_size2";

    String LOGIN_TOKEN = "token";
    /**
     * Has the same value "mobile" as AGENT_MOBILE, so the two name one key wherever both are used
     * in the same map or store.
     */
    String LOGIN_NAME = "mobile";
    String LOGIN_USERID = "userId";
    String LOGIN_PASSWORD = "login_password";


    int CUSTOM_TIMEOUT_MS = 30;

    String NO_ENCRYPT = "no_encrypt";
    String CORDOVA_CLASS_NAME = "cordova_class_name";
    String CORDOVA_LOAD_URL = "cordova_load_url";
    String CORDOVA_TITLE = "cordova_title";
    String CORDOVA_CONTINUE = "cordova_continue";

    String HOME_PHONE_NUMBER = "phone_number";
    String AGENT_PHONE_NUMBER = "agent_phone_number";

    String TOTAL_TIMES_CONTACTED = "total_times_contacted";
    String LOCATION_EXTRA = "location_extra";
    String LOCATION_LATITUDE = "location_latitude";
    String LOCATION_LONGITUDE = "location_longitude";
    String LOCATION_PROVINCE = "location_province";
    String _PUT_STATUS_TIME = "_put_status_time";
    String LOCATION_SUCCESS = "location_success";
    String LOCATION_TIME = "location_time";

    /**
     * The request codes are all distinct and cover 102 to 109, with 108 for login, so results
     * returned to one screen can be told apart. A new code must not reuse any of these.
     */
    int REQ_CODE_LOGIN = 108;
    int TAKE_PHOTO_CODE = 102;
    int SET_GESTURE_CODE = 103;
    int VERIFY_GESTURE_CODE = 104;
    int REQ_CODE_HOME_INFOSUP = 105;
    int REQ_CODE_SEL_BIND_CARD = 106;
    int REQ_CODE_PASS_UPDATE = 107;
    int REQ_CODE_REPHOTOGRAPH = 109;

    String EXTRAS_FROM = "from";
    String STARTREGISTER = "startRegister";
    String TAB_INDEX = "index";

    String ERROR_MSG = "error_msg";


    String URL_FILTER_LOGIN = "gfdbridge://login";
    String URL_FILTER_SAVEIMG = "gfdbridge://saveimg";
    String URL_FILTER_OPENURL = "gfdbridge://openurl";
    String URL_FILTER_DOWNLOAD = "download";
    String URL_FILTER_SCREEN_CAPTURE = "gfdbridge://screencap";

    String AGENT_MOBILE = "mobile";

    String ALLSTATUS_CONTACTS = "contacts";
    String ALLSTATUS_ECOMMERCE = "ecommerce";
    String ALLSTATUS_EMAIL = "email";
    String ALLSTATUS_ICE = "ice";
    String ALLSTATUS_IDCARD = "idcard";
    String ALLSTATUS_OPERATOR = "operator";


    String AGENT_NAVBAR_TTILE = "agent_navbar_title";
    String AGENT_NAVBAR_LOGINRES = "agent_navbar_loginres";
    String AGENT_NAVBAR_LOGINNETWORK = "agent_navbar_login_network";
    String AGENT_NAVBAR_TTILE_COLOR = "agent_navbar_title_COLOR";
    String SHOW_TEXT_NOTIFICATION = "showTextNotification";



    /**
     * These are only the field names for the access key id, secret, security token and expiration,
     * not the credential values.
     */
    String OSS_ACCESSKEYID = "accessKeyId";
    String OSS_ACCESSKEYSECRET = "accessKeySecret";
    String OSS_SECURITYTOKEN = "securityToken";
    String OSS_EXPIRATION = "expiration";


    /**
     * All of these field names are lower case except "positionData". Keys are case-sensitive, so
     * the exact spelling matters.
     */
    String MAI_DIAN_BRAND = "phonebrand";
    String MAI_DIAN_MODEL = "phonemodel";
    String MAI_DIAN_PHONEVERSION = "phoneversion";
    String MAI_DIAN_NETMODEL = "netmodel";
    String MAI_DIAN_CHANNELSOURCE = "channelsource";
    String MAI_DIAN_STEPID = "stepid";
    String MAI_DIAN_COMMENT = "comment";
    String MAI_DIAN_CUPABI = "cpuabi";
    String MAI_DIAN_OPERATOR = "operatorname";
    String MAI_DIAN_OPERATORCODE = "operatorcode";
    String MAI_DIAN_APPVERSION = "appversion";
    String MAI_DIAN_IMSI = "imsi";
    String MAI_DIAN_IMEI = "imei";
    String MAI_DIAN_MACADDRESS = "macaddress";
    String MAI_DIAN_USERID = "userid";
    String MAI_DIAN_ISJAILBREAK = "isjailbreak";
    String MAI_DIAN_PLATFORMID = "platformid";
    String MAI_DIAN_ISEMULATOR = "isemulator";
    String MAI_DIAN_POSITIONDATA = "positionData";



    /**
     * The values overlap with the ALLSTATUS_ keys for ecommerce, contacts, operator and idcard.
     * This set uses "mail" where that set uses "email", adds "credit", and has no "ice".
     */
    String INFO_SUPP_CREDIT = "credit";
    String INFO_SUPP_MAIL = "mail";
    String INFO_SUPP_ECOMMERCE = "ecommerce";
    String INFO_SUPP_CONTACTS = "contacts";
    String INFO_SUPP_OPERATOR = "operator";
    String INFO_SUPP_IDCARD = "idcard";




    String HOME_SUPP_CONFIG = "supp_config";
}
