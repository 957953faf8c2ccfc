/*
 * Shared constants for the app: string keys that name data items, queries and settings, plus small
 * integer codes for switch states, push types, paging and levels. Every member is static, so
 * callers read them through the class without creating an instance.
 */
package galbetia.lingwei.constant;

public class Constant {
    /**
     * Not final, unlike every other member here, so it stays 0 until some code assigns the
     * measured width.
     */
    public static int SCREEN_WIDTH;
    public static final String IN_DOOR_PM25_DATA = "queryInDoorPM25HistoryData";
    public static final String OUT_DOOR_PM25_DATA = "queryOutDoorPM25Data";
    public static final String PUSH_MESSAGE = "handlePushNotificationMsg";
    public static final String SUB_DOMAIN_NAME = "sub_domain_name";

    public static final String SUB_DOMAIN_ID = "sub_domain_id";
    public static final String DEVICEINFO_TYPE = "deviceinfo_type";
    public static final String DEVICEINFO_NAME = "deviceinfo_name";
    public static final String DEVICEINFO_CITY = "deviceinfo_city";

    public static final String CITY_NAME = "city_name";
    public static final String SHARE_CONTROL = "share_control";
    public static final String HEEP_SETTING = "heep_setting";

    public static final String DEVICE_ID = "device_id";
    /**
     * OPEN is 2 and CLOSE is 1, so a zero switch value matches neither state.
     */
    public static final int OPEN = 2;
    public static final int CLOSE = 1;
    /**
     * Five push type codes that run from 1 to 5 with no zero entry.
     */
    public static final int PUSH_TYPE_ONE = 1;
    public static final int PUSH_TYPE_TWO = 2;
    public static final int PUSH_TYPE_THR = 3;
    public static final int PUSH_TYPE_FOUR = 4;
    public static final int PUSH_TYPE_FIVE = 5;
    public static final String MESSAGE_TAG = "message"; // 消息
    /**
     * Message types are kept as the strings "0" and "1", not as ints, so they must be compared
     * with equals against string data.
     */
    public static final String MESSAGE_TYPE_OPERATION = "0"; // 运营信息
    public static final String MESSAGE_TYPE_SYSTEM = "1"; // 系统信息
    public static final String MSG_TYPE = "message_type";
    public static final String DEVICE_TYPE = "device_type";
    public static final String MESSAGE_NEW = "message_new";
    public static final String FEEDBACK = "feedback";

    /**
     * PAGE starts at 0, and PAGE_SIZE of 10 is the item count that goes with each page request.
     */
    public static final int PAGE = 0;
    public static final int PAGE_SIZE = 10;
    public static final String MATRIX_USER_MASTER = "matrix_user_master";
    public static final String MATRIX_USER_LIST = "matrix_user_list";
    public static final String MATRIX_DEVICE = "matrix_device";
    public static final String MATRIX_DEVICE_LIST = "matrix_device_list";
    public static final String UP_LOAD_PHOTO = "up_load_photo";

    public static final String JUMP_PERSON_EXTEND = "jump_person_extend";
    public static final String WIFI_SSID = "wifi_ssid";
    public static final String WIFI_PSW = "wifi_psw";
    public static final String QR_CODE = "qr_code";
    public static final String QR_LINK_DEVICE = "qr_link_device";
    public static final String APP_ATTRIBUTE = "app_attribute";
    public static final String DEVICE_CONNECT = "device_connect";

    public static final String PERSON_INFO = "person_info";
    public static final String MESSAGE_SWITCH = "message_switch";

    /**
     * Levels count from 0, so LEVEL_THREE is 2.
     */
    public static final int LEVEL_ONE = 0;
    public static final int LEVEL_TWO = 1;
    public static final int LEVEL_THREE = 2;

    /**
     * DISABLE shares the value 0 with LEVEL_ONE, so a bare 0 cannot tell the two apart.
     */
    public static final int DISABLE = 0;
}
