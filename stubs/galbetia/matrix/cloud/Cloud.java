// Part of the replacement of the maker's cloud SDK (stand-in): the in-process cloud, its state kept in a file of the app's.
package galbetia.matrix.cloud;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;
import com.umeng.message.PushAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.MatrixMessage;
import galbetia.matrix.app.DeviceDataManager;
import galbetia.matrix.local.LocalDevice;
import galbetia.matrix.local.MatrixWifiInfo;
import galbetia.matrix.model.Device;
import galbetia.matrix.model.DeviceInfo;
import galbetia.matrix.model.User;

/**
 * Internal to the replacement: the managers of galbetia.matrix.* are thin facades over this class.
 * Every asynchronous call runs as one task on a single background thread and answers exactly once.
 */
public final class Cloud {

    public interface Op<T> {
        T run(Cloud cloud) throws MatrixError;
    }

    private static final String TAG = "MatrixCloud";
    private static final String FILE = "matrix_cloud.json";
    private static final String DEFAULT_CITY = "北京";
    private static final long HOUR = 3600_000L;

    private static final int INTERNAL = 3000, BAD_PARAM = 3002, NO_SESSION = 3015, NO_ACCOUNT = 3501,
            WRONG_PASSWORD = 3502, WRONG_CODE = 3503, PHONE_TAKEN = 3510, EMAIL_TAKEN = 3511,
            SESSION_EXPIRED = 3514, NO_DEVICE = 3802, ALREADY_BOUND = 3803, BAD_MESSAGE = 3804,
            BOUND_BY_OTHER = 3811, NOT_BOUND = 3812, NOT_OWNER = 3819, WRONG_SUBDOMAIN = 3826,
            NO_CITY = 3901, FIND_TIMEOUT = 1001, FIND_STOPPED = 1002;

    static final ScheduledExecutorService EXEC = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "matrix-cloud");
        t.setDaemon(true);
        return t;
    });

    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final List<DeviceDataManager.PropertyReceiver> RECEIVERS = new CopyOnWriteArrayList<>();
    private static final List<DeviceDataManager.OnlineStatusListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Set<Long> SUBSCRIBED = ConcurrentHashMap.newKeySet();
    private static final Map<Long, ScheduledFuture<?>> FAST_REPORTS = new ConcurrentHashMap<>();
    private static volatile Cloud instance;
    private static Map<String, String[]> cities;

    private static final class Account {
        long userId;
        String phone = "", email = "", password, nickName = "", token;
        Map<String, String> openIds = new HashMap<>();
        Map<String, Object> profile = new HashMap<>();
    }

    private static final class DeviceRec {
        long deviceId, subDomainId, owner, bindTime;
        String physicalDeviceId, subDomain, name = "", aesKey, city;
        List<Long> sharees = new ArrayList<>();
        /** the appliance has lost its connection to the cloud */
        boolean offline;
        Map<String, Object> state = new LinkedHashMap<>();
        /** hour (epoch ms / 1 h) -> pm25 reported in that hour */
        Map<String, Long> history = new LinkedHashMap<>();
    }

    private static final class State {
        long nextUserId = 100001, nextDeviceId = 10001, sessionUserId;
        String sessionToken;
        List<Account> accounts = new ArrayList<>();
        List<DeviceRec> devices = new ArrayList<>();
        Map<String, String> verifyCodes = new HashMap<>();
        Map<String, Long> shareCodes = new HashMap<>();
        List<Map<String, Object>> feedback = new ArrayList<>();
    }

    /** The appliance in pairing mode (not persisted: it lives on the LAN, not in the cloud). */
    private static final class Pairing {
        String subDomain, physicalId, ssid, pwd;
        boolean configured, found;
    }

    private final Context context;
    private final File file;
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, String> goneNames = new HashMap<>();
    private State state;
    private Pairing pairing;
    private Find find;

    private Cloud(Context context) {
        this.context = context;
        this.file = new File(context.getFilesDir(), FILE);
        if (file.isFile()) {
            try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                state = GSON.fromJson(r, State.class);
            } catch (Exception e) {
                Log.e(TAG, "state unreadable, starting empty", e);
            }
        }
        if (state == null) state = new State();
    }

    /** A new Application (a new process, or a new test) gets a cloud read afresh from its files. */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        synchronized (Cloud.class) {
            if (instance != null && instance.context == app) return;
            if (instance != null) {
                stopFind();
                stopReports();
                RECEIVERS.clear();
                LISTENERS.clear();
            }
            instance = new Cloud(app);
        }
        PushAgent.reset();
    }

    public static <T> void call(final MatrixCallback<T> cb, final Op<T> op) {
        EXEC.execute(() -> {
            T result;
            try {
                Cloud c = instance;
                if (c == null) throw new MatrixError(INTERNAL, "Matrix.init was not called");
                synchronized (c) {
                    result = op.run(c);
                }
            } catch (MatrixError e) {
                cb.error(e);
                return;
            } catch (RuntimeException e) {
                Log.e(TAG, "call failed", e);
                cb.error(new MatrixError(INTERNAL, e.toString()));
                return;
            }
            cb.success(result);
        });
    }

    private static MatrixError err(int code, String msg) {
        return new MatrixError(code, msg);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private void save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            GSON.toJson(state, w);
        } catch (IOException e) {
            Log.e(TAG, "state not saved", e);
            return;
        }
        if (!tmp.renameTo(file)) Log.e(TAG, "state not saved: rename failed");
    }

    private String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
    }

    // ---------------------------------------------------------------- accounts

    public static boolean isLogin() {
        Cloud c = instance;
        if (c == null) return false;
        synchronized (c) {
            return c.state.sessionUserId > 0 && c.state.sessionToken != null;
        }
    }

    public static long sessionUserId() {
        Cloud c = instance;
        if (c == null) return 0;
        synchronized (c) {
            return c.state.sessionToken != null ? c.state.sessionUserId : 0;
        }
    }

    public static void logout() {
        stopReports();
        Cloud c = instance;
        if (c == null) return;
        synchronized (c) {
            c.state.sessionUserId = 0;
            c.state.sessionToken = null;
            c.save();
        }
    }

    private Account me() throws MatrixError {
        if (state.sessionUserId <= 0 || state.sessionToken == null) throw err(NO_SESSION, "未登录");
        Account a = account(state.sessionUserId);
        if (a == null || !state.sessionToken.equals(a.token)) throw err(SESSION_EXPIRED, "登录已失效，请重新登录");
        return a;
    }

    private Account account(long userId) {
        for (Account a : state.accounts) if (a.userId == userId) return a;
        return null;
    }

    private Account byName(String name) {
        if (empty(name)) return null;
        for (Account a : state.accounts) {
            if (name.equals(a.phone) || name.equalsIgnoreCase(a.email)) return a;
        }
        return null;
    }

    private static User user(Account a) {
        User u = new User();
        u.userId = a.userId;
        u.nickName = a.nickName;
        u.email = a.email;
        u.phone = a.phone;
        u.userProfile = new HashMap<>(a.profile);
        return u;
    }

    private static String nick(Account a) {
        if (a == null) return "";
        Object n = a.profile.get("nick_name");
        if (n instanceof String && !((String) n).isEmpty()) return (String) n;
        return !a.nickName.isEmpty() ? a.nickName : a.phone;
    }

    private void checkCode(String account, String code) throws MatrixError {
        String want = state.verifyCodes.get(account);
        if (want == null || !want.equals(code)) throw err(WRONG_CODE, "验证码错误");
        state.verifyCodes.remove(account);
    }

    private User startSession(Account a) {
        if (a.token == null) a.token = newToken();
        state.sessionUserId = a.userId;
        state.sessionToken = a.token;
        save();
        return user(a);
    }

    public Void requireVerifyCode(String account) throws MatrixError {
        if (empty(account)) throw err(BAD_PARAM, "账号为空");
        String code = String.format(Locale.US, "%06d", random.nextInt(1_000_000));
        state.verifyCodes.put(account, code);
        save();
        Log.i(TAG, "verify code for " + account + ": " + code);
        return null;
    }

    public User register(String phone, String email, String pwd, String code, String name) throws MatrixError {
        String account = !empty(phone) ? phone : email;
        if (empty(account) || empty(pwd)) throw err(BAD_PARAM, "账号或密码为空");
        if (byName(account) != null) throw !empty(phone) ? err(PHONE_TAKEN, "手机号已注册") : err(EMAIL_TAKEN, "邮箱已注册");
        checkCode(account, code);
        Account a = new Account();
        a.userId = state.nextUserId++;
        a.phone = phone == null ? "" : phone;
        a.email = email == null ? "" : email;
        a.password = pwd;
        a.nickName = name == null ? "" : name;
        state.accounts.add(a);
        save();
        return user(a);
    }

    public User login(String account, String pwd) throws MatrixError {
        Account a = byName(account);
        if (a == null) throw err(NO_ACCOUNT, "账号不存在");
        if (a.password == null || !a.password.equals(pwd)) throw err(WRONG_PASSWORD, "密码错误");
        return startSession(a);
    }

    public User loginWithOpenId(String provider, String openId) throws MatrixError {
        if (!("weixin".equals(provider) || "qq".equals(provider)) || empty(openId)) throw err(BAD_PARAM, "第三方账号无效");
        for (Account a : state.accounts) {
            if (openId.equals(a.openIds.get(provider))) return startSession(a);
        }
        Account a = new Account();
        a.userId = state.nextUserId++;
        a.openIds.put(provider, openId);
        state.accounts.add(a);
        return startSession(a);
    }

    public Void associatePhone(String phone, String pwd, String nickName, String code) throws MatrixError {
        Account me = me();
        if (empty(phone) || empty(pwd)) throw err(BAD_PARAM, "手机号或密码为空");
        Account other = byName(phone);
        if (other != null && other != me) throw err(PHONE_TAKEN, "手机号已注册");
        checkCode(phone, code);
        me.phone = phone;
        me.password = pwd;
        if (!empty(nickName)) me.nickName = nickName;
        save();
        return null;
    }

    public User resetPassword(String account, String pwd, String code) throws MatrixError {
        Account a = byName(account);
        if (a == null) throw err(NO_ACCOUNT, "账号不存在");
        if (empty(pwd)) throw err(BAD_PARAM, "密码为空");
        checkCode(account, code);
        a.password = pwd;
        a.token = newToken();
        save();
        return user(a);
    }

    public User changePassword(String oldPwd, String newPwd) throws MatrixError {
        Account me = me();
        if (me.password == null || !me.password.equals(oldPwd)) throw err(WRONG_PASSWORD, "原密码错误");
        if (empty(newPwd)) throw err(BAD_PARAM, "密码为空");
        me.password = newPwd;
        save();
        return user(me);
    }

    public Map<String, Object> getUserProfile() throws MatrixError {
        return new HashMap<>(me().profile);
    }

    public Void setUserProfile(Map<String, Object> profile) throws MatrixError {
        Account me = me();
        if (profile == null) throw err(BAD_PARAM, "资料为空");
        me.profile.putAll(profile);
        if (profile.get("nick_name") instanceof String) me.nickName = (String) profile.get("nick_name");
        save();
        return null;
    }

    public String uploadAvatar(byte[] jpeg) throws MatrixError {
        Account me = me();
        if (jpeg == null || jpeg.length == 0) throw err(BAD_PARAM, "头像为空");
        return store("avatar", me.userId + "_" + System.currentTimeMillis() + ".jpg", jpeg);
    }

    private String store(String dir, String name, byte[] bytes) throws MatrixError {
        File d = new File(context.getFilesDir(), "matrix/" + dir);
        File f = new File(d, name);
        try {
            if (!d.isDirectory() && !d.mkdirs()) throw new IOException("cannot create " + d);
            try (OutputStream out = new FileOutputStream(f)) {
                out.write(bytes);
            }
        } catch (IOException e) {
            throw err(INTERNAL, "保存文件失败: " + e.getMessage());
        }
        return Uri.fromFile(f).toString();
    }

    // ---------------------------------------------------------------- devices

    private DeviceRec device(long deviceId) throws MatrixError {
        for (DeviceRec d : state.devices) if (d.deviceId == deviceId) return d;
        throw err(NO_DEVICE, "设备不存在");
    }

    private DeviceRec device(String subDomain, String physicalId) throws MatrixError {
        for (DeviceRec d : state.devices) {
            if (d.physicalDeviceId.equals(physicalId)) {
                if (!d.subDomain.equals(subDomain)) throw err(WRONG_SUBDOMAIN, "设备的子域不匹配");
                return d;
            }
        }
        throw err(NO_DEVICE, "设备不存在");
    }

    private DeviceRec member(DeviceRec d) throws MatrixError {
        long me = me().userId;
        if (d.owner != me && !d.sharees.contains(me)) throw err(NOT_BOUND, "设备未绑定");
        return d;
    }

    private DeviceRec owned(long deviceId) throws MatrixError {
        DeviceRec d = device(deviceId);
        if (d.owner != me().userId) throw err(NOT_OWNER, "不是设备的管理员");
        return d;
    }

    private static Device toDevice(DeviceRec d) {
        Device v = new Device();
        v.deviceId = d.deviceId;
        v.physicalDeviceId = d.physicalDeviceId;
        v.name = d.name;
        v.subDomainId = d.subDomainId;
        v.subDomainName = d.subDomain;
        v.aesKey = d.aesKey;
        v.owner = d.owner;
        v.status = d.offline ? 0 : 1;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        v.bindTime = f.format(new Date(d.bindTime));
        v.attributes = new LinkedHashMap<>(d.state);
        return v;
    }

    public List<Device> listDevices() throws MatrixError {
        long me = me().userId;
        List<Device> list = new ArrayList<>();
        for (DeviceRec d : state.devices) {
            if (d.owner == me || d.sharees.contains(me)) list.add(toDevice(d));
        }
        return list;
    }

    public Device bindDevice(String subDomain, String physicalId, String name) throws MatrixError {
        Account me = me();
        if (empty(subDomain) || empty(physicalId)) throw err(BAD_PARAM, "参数为空");
        for (DeviceRec d : state.devices) {
            if (d.physicalDeviceId.equals(physicalId)) {
                if (d.owner == me.userId || d.sharees.contains(me.userId)) throw err(ALREADY_BOUND, "设备已存在");
                throw err(BOUND_BY_OTHER, "设备已被其它用户绑定");
            }
        }
        Pairing p = pairing;
        if (p == null || !p.found || !p.physicalId.equals(physicalId)) throw err(NO_DEVICE, "设备不存在");
        if (!p.subDomain.equals(subDomain)) throw err(WRONG_SUBDOMAIN, "设备的子域不匹配");
        DeviceRec d = new DeviceRec();
        d.deviceId = state.nextDeviceId++;
        d.physicalDeviceId = physicalId;
        d.subDomain = subDomain;
        d.subDomainId = Appliance.subDomainId(subDomain);
        d.name = name == null ? "" : name;
        d.owner = me.userId;
        d.bindTime = System.currentTimeMillis();
        d.aesKey = Long.toHexString(random.nextLong());
        Object city = me.profile.get("cityName");
        d.city = city instanceof String && !((String) city).isEmpty() ? (String) city : null;
        d.state = Appliance.initialState(subDomain);
        record(d);
        state.devices.add(d);
        pairing = null;
        save();
        return toDevice(d);
    }

    public Void unbindDevice(long deviceId) throws MatrixError {
        DeviceRec d = member(device(deviceId));
        long me = me().userId;
        if (d.owner == me) {
            state.devices.remove(d);
            state.shareCodes.values().removeIf(id -> id == deviceId);
            goneNames.put(deviceId, d.name);
            SUBSCRIBED.remove(deviceId);
            ScheduledFuture<?> f = FAST_REPORTS.remove(deviceId);
            if (f != null) f.cancel(false);
        } else {
            d.sharees.remove(me);
        }
        save();
        return null;
    }

    public Void changeName(long deviceId, String name) throws MatrixError {
        DeviceRec d = member(device(deviceId));
        if (name == null) throw err(BAD_PARAM, "名称为空");
        d.name = name;
        save();
        return null;
    }

    public String fetchShareCode(long deviceId) throws MatrixError {
        DeviceRec d = owned(deviceId);
        String code = String.format(Locale.US, "%016x", random.nextLong());
        state.shareCodes.put(code, d.deviceId);
        save();
        return code;
    }

    public Device bindDeviceWithShareCode(String code) throws MatrixError {
        long me = me().userId;
        Long deviceId = empty(code) ? null : state.shareCodes.get(code.trim());
        if (deviceId == null) throw err(NO_DEVICE, "分享码无效");
        DeviceRec d = device(deviceId);
        if (d.owner == me || d.sharees.contains(me)) throw err(ALREADY_BOUND, "设备已存在");
        d.sharees.add(me);
        save();
        return toDevice(d);
    }

    public Void shareDevice(long deviceId, String phone) throws MatrixError {
        DeviceRec d = owned(deviceId);
        Account to = empty(phone) ? null : byName(phone.trim());
        if (to == null || !phone.trim().equals(to.phone)) throw err(NO_ACCOUNT, "该手机号未注册");
        if (to.userId == d.owner || d.sharees.contains(to.userId)) throw err(ALREADY_BOUND, "设备已存在");
        d.sharees.add(to.userId);
        save();
        return null;
    }

    public Void unshareDevice(long deviceId, long userId) throws MatrixError {
        DeviceRec d = owned(deviceId);
        if (!d.sharees.remove(userId)) throw err(NOT_BOUND, "设备未绑定");
        save();
        return null;
    }

    public List<User> listUsers(long deviceId) throws MatrixError {
        DeviceRec d = member(device(deviceId));
        List<User> users = new ArrayList<>();
        Account owner = account(d.owner);
        if (owner != null) users.add(user(owner));
        for (long id : d.sharees) {
            Account a = account(id);
            if (a != null) users.add(user(a));
        }
        return users;
    }

    public DeviceInfo getDeviceInfo(String subDomain, String physicalId) throws MatrixError {
        DeviceRec d = member(device(subDomain, physicalId));
        DeviceInfo info = new DeviceInfo();
        Account owner = account(d.owner);
        Object city = owner == null ? null : owner.profile.get("cityName");
        info.city = d.city != null ? d.city
                : city instanceof String && !((String) city).isEmpty() ? (String) city : DEFAULT_CITY;
        return info;
    }

    public MatrixMessage sendDevice(String subDomain, String physicalId, MatrixMessage msg) throws MatrixError {
        DeviceRec d = member(device(subDomain, physicalId));
        if (msg == null || msg.code != 64 || !Appliance.apply(d.subDomain, d.state, msg.payload)) {
            throw err(BAD_MESSAGE, "消息不合法");
        }
        record(d);
        save();
        push(d);
        return new MatrixMessage(msg.code, msg.payload.clone());
    }

    /** Keeps one pm25 point per hour, for the last 24 hours. */
    private static void record(DeviceRec d) {
        Object pm25 = d.state.get("pm25");
        if (!(pm25 instanceof Number)) return;
        final long hour = System.currentTimeMillis() / HOUR;
        d.history.put(String.valueOf(hour), ((Number) pm25).longValue());
        d.history.keySet().removeIf(k -> Long.parseLong(k) <= hour - 24);
    }

    // ---------------------------------------------------------------- pushes (DeviceDataManager)

    public static void register(DeviceDataManager.PropertyReceiver r) {
        RECEIVERS.add(r);
    }

    public static void unregister(DeviceDataManager.PropertyReceiver r) {
        RECEIVERS.remove(r);
    }

    public static void register(DeviceDataManager.OnlineStatusListener l) {
        LISTENERS.add(l);
    }

    public static void unregister(DeviceDataManager.OnlineStatusListener l) {
        LISTENERS.remove(l);
    }

    public static void unsubscribeAll() {
        SUBSCRIBED.clear();
    }

    public static void stopReports() {
        for (ScheduledFuture<?> f : FAST_REPORTS.values()) f.cancel(false);
        FAST_REPORTS.clear();
        SUBSCRIBED.clear();
    }

    public static void disableAllFastReports() {
        for (ScheduledFuture<?> f : FAST_REPORTS.values()) f.cancel(false);
        FAST_REPORTS.clear();
    }

    /** Sends the appliance's whole state to the receivers, after the running call has answered. */
    private static void push(DeviceRec d) {
        final String subDomain = d.subDomain, json = GSON.toJson(d.state);
        final long id = d.deviceId;
        EXEC.execute(() -> {
            if (!SUBSCRIBED.contains(id)) return;
            for (DeviceDataManager.PropertyReceiver r : RECEIVERS) r.onPropertyReceive(subDomain, id, json);
        });
    }

    public Void subscribeProperty(String subDomain, long deviceId) throws MatrixError {
        DeviceRec d = member(device(deviceId));
        if (!d.subDomain.equals(subDomain)) throw err(WRONG_SUBDOMAIN, "设备的子域不匹配");
        SUBSCRIBED.add(deviceId);
        push(d);
        return null;
    }

    public Void subscribeOnlineStatus(final String subDomain, final long deviceId) throws MatrixError {
        DeviceRec d = member(device(deviceId));
        if (!d.subDomain.equals(subDomain)) throw err(WRONG_SUBDOMAIN, "设备的子域不匹配");
        final boolean online = !d.offline;
        EXEC.execute(() -> {
            for (DeviceDataManager.OnlineStatusListener l : LISTENERS) l.onStatusChanged(subDomain, deviceId, online);
        });
        return null;
    }

    public Void enableFastReport(String subDomain, final long deviceId, int seconds) throws MatrixError {
        DeviceRec d = member(device(deviceId));
        if (!d.subDomain.equals(subDomain)) throw err(WRONG_SUBDOMAIN, "设备的子域不匹配");
        long period = Math.max(1, seconds);
        ScheduledFuture<?> old = FAST_REPORTS.put(deviceId,
                EXEC.scheduleWithFixedDelay(() -> report(deviceId), period, period, TimeUnit.SECONDS));
        if (old != null) old.cancel(false);
        push(d);
        return null;
    }

    /** A periodic report of the appliance: its readings move a little, the cloud records and forwards them. */
    private void report(long deviceId) {
        synchronized (this) {
            for (DeviceRec d : state.devices) {
                if (d.deviceId == deviceId) {
                    Appliance.tick(d.subDomain, d.state);
                    record(d);
                    save();
                    push(d);
                    return;
                }
            }
        }
        ScheduledFuture<?> f = FAST_REPORTS.remove(deviceId);
        if (f != null) f.cancel(false);
    }

    /** The appliance's own side (its sensors, its water tank, a fault) changes these state keys; it reports at once. */
    public static void applianceReports(String physicalId, Map<String, Object> changes) {
        Cloud c = instance;
        synchronized (c) {
            for (DeviceRec d : c.state.devices) {
                if (d.physicalDeviceId.equals(physicalId)) {
                    d.state.putAll(changes);
                    record(d);
                    c.save();
                    push(d);
                }
            }
        }
    }

    /** The appliance loses or regains its connection to the cloud. */
    public static void applianceOnline(String physicalId, boolean online) {
        Cloud c = instance;
        synchronized (c) {
            for (DeviceRec d : c.state.devices) {
                if (d.physicalDeviceId.equals(physicalId)) {
                    d.offline = !online;
                    c.save();
                    final String subDomain = d.subDomain;
                    final long id = d.deviceId;
                    EXEC.execute(() -> {
                        for (DeviceDataManager.OnlineStatusListener l : LISTENERS) l.onStatusChanged(subDomain, id, online);
                    });
                }
            }
        }
    }

    // ---------------------------------------------------------------- custom service "lingweiService"

    public String service(String name, String method, Map<String, Object> params) throws MatrixError {
        if (!"lingweiService".equals(name)) throw err(BAD_PARAM, "未知服务: " + name);
        if (params == null) params = new HashMap<>();
        switch (String.valueOf(method)) {
            case "queryInDoorPM25HistoryData":
                return inDoorHistory(member(device(number(params, "deviceId"))));
            case "queryOutDoorPM25Data":
                return outDoorHistory((String) params.get("area"));
            case "handlePushNotificationMsg":
                return pushNotification((int) number(params, "type"), number(params, "deviceId"),
                        number(params, "ownerId"), number(params, "userId"));
            default:
                throw err(BAD_PARAM, "未知方法: " + method);
        }
    }

    private static long number(Map<String, Object> params, String key) throws MatrixError {
        Object v = params.get(key);
        if (v instanceof Number) return ((Number) v).longValue();
        try {
            return Long.parseLong(String.valueOf(v));
        } catch (NumberFormatException e) {
            throw err(BAD_PARAM, "参数错误: " + key);
        }
    }

    private static JsonObject point(long hour, long pm25) {
        SimpleDateFormat f = new SimpleDateFormat("HH:00", Locale.US);
        JsonObject o = new JsonObject();
        o.addProperty("time", f.format(new Date(hour * HOUR)));
        o.addProperty("pm25", pm25);
        return o;
    }

    /** The last 24 hours, one point each; an hour without a report repeats the value before it. */
    private String inDoorHistory(DeviceRec d) {
        JsonArray list = new JsonArray();
        if (!d.history.isEmpty()) {
            long now = System.currentTimeMillis() / HOUR;
            Long last = d.history.values().iterator().next();
            for (long h = now - 23; h <= now; h++) {
                Long v = d.history.get(String.valueOf(h));
                if (v != null) last = v;
                list.add(point(h, last));
            }
        }
        JsonObject o = new JsonObject();
        o.add("historyInfo", list);
        return o.toString();
    }

    private String outDoorHistory(String area) throws MatrixError {
        String[] row = weatherRow(area);
        if (row == null) throw err(NO_CITY, "不支持的城市: " + area);
        long base = Long.parseLong(row[4]), now = System.currentTimeMillis() / HOUR;
        JsonArray list = new JsonArray();
        for (long h = now - 23; h <= now; h++) {
            list.add(point(h, h == now ? base : Math.round(base * (0.7 + 0.06 * ((h * 7) % 11)))));
        }
        JsonObject o = new JsonObject();
        o.add("outHistory", list);
        return o.toString();
    }

    private String pushNotification(int type, long deviceId, long ownerId, long userId) throws MatrixError {
        me();
        Account target = account(userId);
        if (target == null) throw err(NO_ACCOUNT, "用户不存在");
        String name = goneNames.get(deviceId);
        for (DeviceRec d : state.devices) if (d.deviceId == deviceId) name = d.name.isEmpty() ? d.subDomain : d.name;
        if (name == null || name.isEmpty()) name = String.valueOf(deviceId);
        String title, text;
        switch (type) {
            case 1:
                title = "设备共享";
                text = nick(account(ownerId)) + "与你共享了设备“" + name + "”";
                break;
            case 3:
                title = "解除共享";
                text = nick(account(ownerId)) + "已解除与你共享的设备“" + name + "”";
                break;
            case 4:
                title = "解除共享";
                text = nick(account(ownerId)) + "已退出你共享的设备“" + name + "”";
                break;
            case 5:
                title = "设备解绑";
                text = "设备“" + name + "”已被解除绑定";
                break;
            default:
                throw err(BAD_PARAM, "未知消息类型: " + type);
        }
        JsonObject extra = new JsonObject();
        extra.addProperty("notifyType", "1");
        extra.addProperty("date", String.valueOf(System.currentTimeMillis()));
        extra.addProperty("contentUrl", "");
        JsonObject body = new JsonObject();
        body.addProperty("title", title);
        body.addProperty("text", text);
        body.add("extra", extra);
        final String alias = String.valueOf(userId), json = body.toString();
        EXEC.execute(() -> PushAgent.sendToAlias(alias, "galbetia", json));
        return "{}";
    }

    // ---------------------------------------------------------------- weather and feedback

    private static synchronized String[] weatherRow(String city) {
        if (cities == null) {
            cities = new HashMap<>();
            InputStream in = Cloud.class.getResourceAsStream("weather_cities.txt");
            if (in == null) {
                Log.e(TAG, "weather_cities.txt missing from the class path");
            } else {
                try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    for (String line; (line = r.readLine()) != null; ) {
                        String[] row = line.trim().split(",");
                        if (row.length == 5 && !line.startsWith("#")) cities.put(row[0], row);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "weather data unreadable", e);
                }
            }
        }
        if (city == null) return null;
        String key = city.trim();
        if (key.endsWith("市")) key = key.substring(0, key.length() - 1);
        return cities.get(key);
    }

    public String weather(String service, String city) throws MatrixError {
        if (!"WeatherData".equals(service)) throw err(BAD_PARAM, "未知服务: " + service);
        String[] row = weatherRow(city);
        if (row == null) throw err(NO_CITY, "不支持的城市: " + city);
        JsonObject o = new JsonObject();
        o.addProperty("condTxt", row[1]);
        o.addProperty("temperature", Long.parseLong(row[2]));
        o.addProperty("humidity", Integer.parseInt(row[3]));
        o.addProperty("pm25", Integer.parseInt(row[4]));
        return o.toString();
    }

    public String uploadAttachment(File f) throws MatrixError {
        if (f == null || !f.isFile()) throw err(BAD_PARAM, "附件不存在");
        try {
            return store("feedback", System.currentTimeMillis() + "_" + f.getName(), java.nio.file.Files.readAllBytes(f.toPath()));
        } catch (IOException e) {
            throw err(INTERNAL, "读取附件失败: " + e.getMessage());
        }
    }

    public Void submitFeedback(Map<String, Object> options) throws MatrixError {
        if (options == null || options.isEmpty()) throw err(BAD_PARAM, "反馈为空");
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("userId", state.sessionToken != null ? state.sessionUserId : 0);
        rec.put("time", System.currentTimeMillis());
        rec.putAll(options);
        state.feedback.add(rec);
        save();
        Log.i(TAG, "feedback: " + GSON.toJson(rec));
        return null;
    }

    // ---------------------------------------------------------------- the appliance in pairing mode

    private Pairing pairing() {
        if (pairing == null) {
            Pairing p = new Pairing();
            p.subDomain = System.getProperty("matrix.pairing.subDomain", "m800");
            if (Appliance.subDomainId(p.subDomain) == 0) {
                Log.w(TAG, "unknown matrix.pairing.subDomain " + p.subDomain + ", using m800");
                p.subDomain = "m800";
            }
            p.physicalId = System.getProperty("matrix.pairing.physicalId",
                    String.format(Locale.US, "%012X", random.nextLong() & 0xFFFFFFFFFFFFL));
            pairing = p;
        }
        return pairing;
    }

    public List<MatrixWifiInfo> wifiFromAP() {
        pairing();
        Set<String> ssids = new LinkedHashSet<>();
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            WifiInfo info = wm.getConnectionInfo();
            if (info != null) ssids.add(info.getSSID());
            List<ScanResult> scan = wm.getScanResults();
            if (scan != null) for (ScanResult r : scan) ssids.add(r.SSID);
        }
        List<MatrixWifiInfo> list = new ArrayList<>();
        for (String ssid : ssids) {
            if (ssid == null) continue;
            if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) ssid = ssid.substring(1, ssid.length() - 1);
            if (ssid.isEmpty() || ssid.contains("LINGWEI") || ssid.equals("<unknown ssid>")) continue;
            MatrixWifiInfo w = new MatrixWifiInfo();
            w.ssid = ssid;
            list.add(w);
        }
        return list;
    }

    public Void wifiToAP(String ssid, String pwd) throws MatrixError {
        if (empty(ssid)) throw err(BAD_PARAM, "Wi-Fi 名称为空");
        Pairing p = pairing();
        p.ssid = ssid;
        p.pwd = pwd;
        String routerPwd = System.getProperty("matrix.pairing.wifiPsw");
        p.configured = routerPwd == null || routerPwd.equals(pwd);
        Log.i(TAG, "appliance " + p.physicalId + " (" + p.subDomain + (p.configured ? ") joins " : ") cannot join ") + ssid);
        return null;
    }

    private final class Find implements Runnable {
        final MatrixCallback<LocalDevice> cb;
        final long end;
        ScheduledFuture<?> future;

        Find(MatrixCallback<LocalDevice> cb, long end) {
            this.cb = cb;
            this.end = end;
        }

        @Override
        public void run() {
            LocalDevice found = null;
            synchronized (Cloud.this) {
                if (find != this) return;
                Pairing p = pairing;
                if (p != null && p.configured) {
                    p.found = true;
                    found = new LocalDevice();
                    found.physicalDeviceId = p.physicalId;
                    found.subDomainId = Appliance.subDomainId(p.subDomain);
                } else if (SystemClock.elapsedRealtime() < end) {
                    return;
                }
                find = null;
                future.cancel(false);
            }
            if (found != null) cb.success(found);
            else cb.error(err(FIND_TIMEOUT, "未发现设备"));
        }
    }

    public static void findLinkingDevice(int timeoutMs, int intervalMs, MatrixCallback<LocalDevice> cb) {
        Cloud c = instance;
        if (c == null) {
            EXEC.execute(() -> cb.error(err(INTERNAL, "Matrix.init was not called")));
            return;
        }
        stopFind();
        synchronized (c) {
            Find f = c.new Find(cb, SystemClock.elapsedRealtime() + timeoutMs);
            long every = Math.max(100, intervalMs);
            f.future = EXEC.scheduleWithFixedDelay(f, every, every, TimeUnit.MILLISECONDS);
            c.find = f;
        }
    }

    public static void stopFind() {
        Cloud c = instance;
        if (c == null) return;
        final Find f;
        synchronized (c) {
            f = c.find;
            c.find = null;
            if (f != null) f.future.cancel(false);
        }
        if (f != null) EXEC.execute(() -> f.cb.error(err(FIND_STOPPED, "已停止发现设备")));
    }
}
