// Part of the replacement of the maker's cloud SDK (stand-in): the appliances, their state and the command frames they obey.
package galbetia.matrix.cloud;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An appliance's state uses the field names of the app's property beans. It applies a 25-byte
 * frame (byte 0 = 0x42, one value per byte position, byte 24 the low byte of the sum of bytes 0-23).
 */
final class Appliance {

    /** sub-domain name, id, kind, filter life in hours */
    private static final Object[][] MODELS = {
            {"m800", 6243L, "air", 4380L}, {"n800", 6244L, "air", 2000L}, {"pj745a", 6245L, "hu", 0L},
            {"mfema", 6247L, "air", 2000L}, {"kj510f", 6248L, "air", 2600L}, {"cf25", 6249L, "cf", 2000L},
            {"cf40", 6251L, "cf", 2000L}, {"kj620", 6257L, "air", 2000L}, {"sck6507a", 6261L, "skc", 0L},
            {"kjeaa800", 6292L, "air", 4000L}, {"hma", 6302L, "air", 2000L}};

    private Appliance() {
    }

    private static Object[] model(String subDomain) {
        for (Object[] m : MODELS) if (m[0].equals(subDomain)) return m;
        return null;
    }

    static long subDomainId(String subDomain) {
        Object[] m = model(subDomain);
        return m == null ? 0 : (Long) m[1];
    }

    private static String kind(String subDomain) {
        Object[] m = model(subDomain);
        return m == null ? "" : (String) m[2];
    }

    static Map<String, Object> initialState(String subDomain) {
        Map<String, Object> s = new LinkedHashMap<>();
        long filterLife = (Long) model(subDomain)[3];
        switch (kind(subDomain)) {
            case "air":
                s.put("isStartUpOrDown", true);
                s.put("isChildLock", false);
                s.put("isIonicGroup", false);
                s.put("sleepMoudle", false);
                s.put("pm25", 35L);
                s.put("remainingTime", filterLife * 4 / 5);
                s.put("windSpeedModle", 0x51L);
                s.put("workMode", 0x43L);
                s.put("timing", 1L);
                s.put("device_accumulate_time", 120L);
                s.put("formaldehyde", "hma".equals(subDomain) ? 3L : 0L);
                s.put("threshold", "kjeaa800".equals(subDomain) ? 257L : 0L);
                s.put("funcIdentificat", "kj510f".equals(subDomain) ? 1L : 0L);
                s.put("wisdomSwitch", false);
                s.put("fanStartThreshold", 75L);
                s.put("fanEndThreshold", 35L);
                s.put("tvoc", 0.12);
                break;
            case "cf":
                s.put("isStartUpOrDown", true);
                s.put("isChildLock", false);
                s.put("isIonicGroup", false);
                s.put("sleepMoudle", false);
                s.put("indoorHumidity", 65L);
                s.put("indoorTemperature", 24L);
                s.put("windSpeedModle", 0x51L);
                s.put("workingMode", 0x43L);
                s.put("timing", 1L);
                s.put("remainingTime", filterLife * 4 / 5);
                s.put("deviceAccumulateTime", 120L);
                break;
            case "hu":
                s.put("isStartUpOrDown", true);
                s.put("timing", 1L);
                s.put("fogRegulation", 0x51L);
                s.put("waterYield", 0x40L);
                s.put("faultCode", 0x80L);
                break;
            default:
                s.put("isStartUpOrDown", true);
                s.put("isChildLock", false);
                s.put("lighting", true);
                s.put("timing", 1L);
                s.put("fogGrade", 0x51L);
                s.put("waterYield", 1L);
                s.put("indoorHumidity", 46L);
                s.put("constantHumidity", 1L);
                s.put("device_accumulate_time", 120L);
                break;
        }
        s.put("deviceType", 0L);
        return s;
    }

    private static boolean isSwitch(int b) {
        return b == 0x30 || b == 0x31;
    }

    /** Applies one frame; false if it is no frame of this protocol or its checksum is wrong. */
    static boolean apply(String subDomain, Map<String, Object> s, byte[] f) {
        if (f == null || f.length != 25 || (f[0] & 0xFF) != 0x42) return false;
        int[] b = new int[25];
        int sum = 0;
        for (int i = 0; i < 25; i++) b[i] = f[i] & 0xFF;
        for (int i = 0; i < 24; i++) sum += b[i];
        if ((sum & 0xFF) != b[24]) return false;
        String kind = kind(subDomain);
        boolean airOrCf = kind.equals("air") || kind.equals("cf");
        if (isSwitch(b[3])) s.put("isStartUpOrDown", b[3] == 0x31);
        if (airOrCf && isSwitch(b[4])) s.put("sleepMoudle", b[4] == 0x31);
        if (airOrCf && b[4] >= 0x41 && b[4] <= 0x44) s.put(kind.equals("cf") ? "workingMode" : "workMode", (long) b[4]);
        if (b[5] != 0) {
            s.put(kind.equals("hu") ? "fogRegulation" : kind.equals("skc") ? "fogGrade" : "windSpeedModle", (long) b[5]);
            boolean modeModel = "kj620".equals(subDomain) || "kjeaa800".equals(subDomain) || "hma".equals(subDomain);
            if (modeModel && b[5] >= 0x51 && b[5] <= 0x56) s.put("workMode", 0x43L);
        }
        if (airOrCf && isSwitch(b[6])) s.put("isChildLock", b[6] == 0x31);
        if (kind.equals("skc") && b[6] >= 1 && b[6] <= 6) s.put("constantHumidity", (long) b[6]);
        if (b[7] != 0) s.put("timing", (long) b[7]);
        if (airOrCf && isSwitch(b[8])) s.put("isIonicGroup", b[8] == 0x31);
        if ("kjeaa800".equals(subDomain) && (b[9] != 0 || b[10] != 0)) s.put("threshold", (long) (b[9] << 8 | b[10]));
        if ("kj510f".equals(subDomain)) {
            if (b[9] != 0) s.put("fanStartThreshold", (long) b[9]);
            if (b[10] != 0) s.put("fanEndThreshold", (long) b[10]);
            if (isSwitch(b[11])) s.put("wisdomSwitch", b[11] == 0x31);
        }
        if (kind.equals("skc")) {
            if (isSwitch(b[10])) s.put("lighting", b[10] == 0x31);
            if (isSwitch(b[14])) s.put("isChildLock", b[14] == 0x31);
        }
        return true;
    }

    /** A periodic reading: the air clears while the purifier runs and worsens while it is off. */
    static void tick(String subDomain, Map<String, Object> s) {
        Object pm25 = s.get("pm25");
        if (!(pm25 instanceof Number)) return;
        long v = ((Number) pm25).longValue();
        if (Boolean.TRUE.equals(s.get("isStartUpOrDown"))) {
            v = v > 8 ? v - Math.max(1, (v - 8) / 6) : v;
        } else if (v < 45) {
            v++;
        }
        s.put("pm25", v);
    }
}
