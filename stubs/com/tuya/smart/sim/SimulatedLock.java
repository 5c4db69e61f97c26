// Stand-in for the lock device (the physical Wi-Fi/BLE door lock), so the app's code can run.
package com.tuya.smart.sim;

import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.optimus.lock.api.bean.Record;
import com.tuya.smart.optimus.lock.api.bean.TempPassword;
import com.tuya.smart.optimus.lock.api.bean.UnlockRelation;
import com.tuya.smart.optimus.lock.api.bean.WifiLockUser;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

/**
 * A lock in the hand of a test or of a person driving the app: put it in range, pair it through
 * the app, then enroll keys, unlock, raise alarms, ring, drain the battery or take it offline.
 * Key lists are dps "25" finger, "26" password, "27" card, "28" face: hex byte pairs
 * (group + 1, bit mask), key number = group * 8 + bit (bits 0-6). "12" is the battery.
 */
public final class SimulatedLock {
    static final Map<String, String> KEY_DP = Map.of("unlock_fingerprint", "25", "unlock_password", "26",
            "unlock_card", "27", "unlock_face", "28");
    static final Map<String, String> WRONG = Map.of("unlock_fingerprint", "wrong_finger", "unlock_password",
            "wrong_password", "unlock_card", "wrong_card", "unlock_face", "wrong_face");
    /** The dp an unlock by each key type is reported on, with the key's number as its value. */
    static final Map<String, String> UNLOCK_DP = Map.of("unlock_fingerprint", "1", "unlock_password", "2",
            "unlock_temporary", "3", "unlock_dynamic", "4", "unlock_card", "5", "unlock_face", "6", "unlock_key", "7");

    final String productId;
    final String uuid;
    final String mac;
    boolean hotspot;
    String devId;
    Cloud.Home home;
    String name = "智能门锁";
    boolean online = true;
    int battery = 100;
    final Map<String, TreeSet<Integer>> keys = new HashMap<>();
    final List<WifiLockUser> members = new ArrayList<>();
    final List<Record.DataBean> records = new ArrayList<>();
    final List<String> recordTypes = new ArrayList<>();
    final List<TempPassword> temps = new ArrayList<>();
    final Map<Integer, String> tempCodes = new HashMap<>();
    int tempIds;
    final Set<String> hijack = new HashSet<>();
    /** memberId to the account the lock is shared with. */
    final Map<Long, Cloud.Account> shares = new LinkedHashMap<>();
    final List<Cloud.Lock> watchers = new ArrayList<>();
    /** The one bean the SDK's device cache holds for this pairing; see bean(). */
    private DeviceBean bean;

    private SimulatedLock(String productId) {
        this.productId = productId;
        uuid = String.format(Locale.US, "%016x", Cloud.random.nextLong());
        mac = uuid.substring(4).toUpperCase(Locale.US).replaceAll("(..)(?!$)", "$1:");
        for (String dp : KEY_DP.values()) {
            keys.put(dp, new TreeSet<>());
        }
    }

    /** A new, unpaired lock near the phone. */
    public static SimulatedLock putInRange(String productId) {
        SimulatedLock l = new SimulatedLock(productId);
        Cloud.range.add(l);
        Cloud.poke(l);
        return l;
    }

    /** Takes every lock out of the phone's range (paired ones stay in their homes). */
    public static void clearRange() {
        Cloud.range.clear();
    }

    /** Null until paired (and again after removal or reset). */
    public String getDevId() {
        return devId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMac() {
        return mac;
    }

    /** The Wi-Fi the lock opens in hotspot mode. */
    public String getHotspotName() {
        return "SmartLife-" + uuid.substring(12).toUpperCase(Locale.US);
    }

    /** In hotspot mode (set before the app starts hotspot pairing) BLE does not pair it. */
    public void setHotspotMode(boolean on) {
        hotspot = on;
        Cloud.poke(this);
    }

    /**
     * Enrolls a key on the lock. unlockType: unlock_fingerprint, unlock_password, unlock_card or
     * unlock_face; number 0..1015.
     */
    public void enrollKey(String unlockType, int number) {
        String dp = KEY_DP.get(unlockType);
        if (dp == null || number < 0 || number >= 127 * 8) {
            throw new IllegalArgumentException("cannot enroll " + unlockType + " #" + number);
        }
        keys.get(dp).add(number);
        report(dp, hex(keys.get(dp)));
    }

    /**
     * Opens the lock with a key. For unlock_temporary, number is the 7-digit password (or its id).
     * A key that is not enrolled, or a temporary password not in force, raises the matching wrong_*
     * alarm instead. A key set for hijack gives a hijack record. Either way the unlock is reported
     * on the key type's dp (UNLOCK_DP).
     */
    public void unlock(String unlockType, int number) {
        String who = "未知";
        if ("unlock_temporary".equals(unlockType)) {
            TempPassword t = null;
            for (TempPassword p : temps) {
                if (p.id == number || Integer.parseInt(tempCodes.get(p.id)) == number) {
                    t = p;
                }
            }
            if (t == null || status(t) != 3) {
                alarm("wrong_password");
                return;
            }
            who = t.name;
            number = t.id;
        } else if (KEY_DP.containsKey(unlockType) && !hasKey(unlockType, number)) {
            alarm(WRONG.get(unlockType));
            return;
        }
        WifiLockUser m = holder(unlockType, number);
        if (m != null) {
            who = m.userName;
        }
        boolean duress = hijack.contains(relation(unlockType, number).toString());
        String type = duress ? "hijack" : unlockType;
        record(type, relation(type, number), new HashMap<>(), who, 0);
        report(UNLOCK_DP.get(unlockType), number);
    }

    /** dp "8" with a code such as "wrong_finger", "pry", "low_battery"; also a message to the owner. */
    public void alarm(String code) {
        Map<String, Object> dp = new HashMap<>();
        dp.put("8", code);
        if (record("alarm_lock", null, dp, "未知", 0)) {
            home.owner.messages.add(0, name + ": " + code);
        }
        report("8", code);
    }

    /** dp "19". */
    public void ringDoorbell() {
        Map<String, Object> dp = new HashMap<>();
        dp.put("19", "true");
        record("doorbell", null, dp, "未知", 0);
        report("19", "true");
    }

    public void setBattery(int percent) {
        battery = percent;
        report("12", percent);
    }

    public void setOnline(boolean on) {
        online = on;
        String id = devId;
        tell(l -> l.onStatusChanged(id, on));
    }

    // ---- used by the cloud ----

    boolean record(String type, UnlockRelation relation, Map<String, Object> dpData, String userName, int tags) {
        if (devId == null) {
            return false;
        }
        Record.DataBean d = new Record.DataBean();
        d.unlockRelation = relation;
        d.dpData = dpData;
        d.userName = userName;
        d.tags = tags;
        d.createTime = System.currentTimeMillis();
        records.add(d);
        recordTypes.add(type);
        return true;
    }

    static UnlockRelation relation(String type, int number) {
        UnlockRelation r = new UnlockRelation();
        r.unlockType = type;
        r.passwordNumber = number;
        return r;
    }

    boolean hasKey(String type, int number) {
        String dp = KEY_DP.get(type);
        return dp != null && keys.get(dp).contains(number);
    }

    WifiLockUser holder(String type, int number) {
        for (WifiLockUser u : members) {
            for (UnlockRelation r : u.unlockRelations) {
                if (r.unlockType.equals(type) && r.passwordNumber == number) {
                    return u;
                }
            }
        }
        return null;
    }

    TempPassword temp(int id) {
        for (TempPassword t : temps) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    /** 2 not yet in force, 3 working, 5 expired. */
    static int status(TempPassword t) {
        long now = System.currentTimeMillis();
        return now < t.effectiveTime ? 2 : now < t.invalidTime ? 3 : 5;
    }

    static String hex(TreeSet<Integer> numbers) {
        StringBuilder sb = new StringBuilder();
        int group = -1;
        int mask = 0;
        for (int n : numbers) {
            if (n / 8 != group) {
                if (group >= 0) {
                    sb.append(String.format(Locale.US, "%02X%02X", group + 1, mask));
                }
                group = n / 8;
                mask = 0;
            }
            mask |= 1 << (n % 8);
        }
        if (group >= 0) {
            sb.append(String.format(Locale.US, "%02X%02X", group + 1, mask));
        }
        return sb.toString();
    }

    Map<String, Object> dps() {
        Map<String, Object> dps = new LinkedHashMap<>();
        dps.put("12", battery);
        for (String dp : new TreeSet<>(keys.keySet())) {
            dps.put(dp, hex(keys.get(dp)));
        }
        return dps;
    }

    /** The same bean on every call while paired, brought up to date with the lock's name, online and dps. */
    DeviceBean bean() {
        if (bean == null || !Objects.equals(bean.devId, devId)) {
            bean = new DeviceBean(devId, name, productId, online, dps());
        }
        bean.name = name;
        bean.online = online;
        bean.dps = dps();
        return bean;
    }

    ScanDeviceBean scanBean() {
        return new ScanDeviceBean(301, uuid, mac, mac);
    }

    static String json(String dpId, Object value) {
        return "{" + JSONObject.quote(dpId) + ":" + (value instanceof String ? JSONObject.quote((String) value) : value) + "}";
    }

    /** Brings the kept bean up to date, then posts an event to every listener registered for this lock. */
    void tell(Consumer<IDevListener> event) {
        bean();
        for (Cloud.Lock w : watchers) {
            Cloud.post(() -> {
                if (w.listener != null) {
                    event.accept(w.listener);
                }
            });
        }
    }

    /** Reports a changed dp to every listener registered for this lock. */
    void report(String dpId, Object value) {
        String id = devId;
        String json = json(dpId, value);
        tell(l -> l.onDpUpdate(id, json));
    }

    long share(Cloud.Account a) {
        for (Map.Entry<Long, Cloud.Account> e : shares.entrySet()) {
            if (e.getValue() == a) {
                return e.getKey();
            }
        }
        shares.put(++Cloud.ids, a);
        return Cloud.ids;
    }

    /** The lock leaves its home; a reset also clears its members, keys and passwords. */
    void unpair(boolean reset) {
        String id = devId;
        home.locks.remove(this);
        home = null;
        devId = null;
        shares.clear();
        records.clear();
        recordTypes.clear();
        tell(l -> l.onRemoved(id));
        watchers.clear();
        if (reset) {
            for (TreeSet<Integer> k : keys.values()) {
                k.clear();
            }
            members.clear();
            temps.clear();
            tempCodes.clear();
            hijack.clear();
        }
    }
}
