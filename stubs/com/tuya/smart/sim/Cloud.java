// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.sim;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.smart.android.ble.api.*;
import com.tuya.smart.android.user.api.*;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.bean.*;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.callback.*;
import com.tuya.smart.optimus.lock.api.*;
import com.tuya.smart.optimus.lock.api.bean.*;
import com.tuya.smart.optimus.lock.api.bean.Record;
import com.tuya.smart.sdk.api.*;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;
import com.tuya.smart.sdk.bean.message.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.*;

/**
 * The in-memory cloud: accounts, homes, paired locks, shares and messages, one per app process
 * (TuyaHomeSdk.init makes a fresh one). An instance is what TuyaHomeSdk's accessors hand out;
 * {@code target} is the home id or devId given to newHomeInstance / newDeviceInstance. Every
 * answer is posted to the main looper; failures come as onError(code, message).
 */
public final class Cloud {
    static Application app;
    /**
     * Accounts, homes and locks live only in these static collections and are cleared by init, so
     * nothing survives a process restart, unlike the real cloud, which keeps them on its servers.
     */
    static final Map<String, Account> accounts = new HashMap<>();
    static Account user;
    /** "type|userName" to the last code sent, and the ones checked. */
    static final Map<String, String> codes = new HashMap<>();
    static final Set<String> checked = new HashSet<>();
    static final List<Home> homes = new ArrayList<>();
    static final Map<String, Long> tokens = new HashMap<>();
    /** Locks near the phone (paired or not). */
    static final List<SimulatedLock> range = new ArrayList<>();
    static TyBleScanResponse scan;
    static long ids;
    static final Random random = new Random();
    static final byte[] DEFAULT_AVATAR = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPYuf8QAARvAjs5dTsPAAAAAElFTkSuQmCC");

    private final String target;

    private Cloud(String target) {
        this.target = target;
    }

    public static void init(Application application) {
        app = application;
        accounts.clear();
        user = null;
        codes.clear();
        checked.clear();
        homes.clear();
        tokens.clear();
        range.clear();
        scan = null;
        ids = 1000;
    }

    public static Application app() {
        return app;
    }

    public static Cloud api(Object target) {
        return new Cloud(target == null ? null : String.valueOf(target));
    }

    public static ITuyaLockManager lockManager() {
        return Lock::new;
    }

    static final class Account {
        final String uid, countryCode, userName;
        String password, nickName = "", headPic;
        boolean push = true;
        final Map<String, String> pushTokens = new HashMap<>();
        final List<String> messages = new ArrayList<>();

        Account(String uid, String countryCode, String userName, String password) {
            this.uid = uid;
            this.countryCode = countryCode;
            this.userName = userName;
            this.password = password;
        }
    }

    static final class Home {
        final long id = ++ids;
        final String name;
        final Account owner;
        final List<SimulatedLock> locks = new ArrayList<>();

        Home(String name, Account owner) {
            this.name = name;
            this.owner = owner;
        }
    }

    static final class Err extends RuntimeException {
        final String code;

        Err(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Fail {
        void fail(String code, String message);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Runs the step on the main looper; an Err it throws goes to fail. */
    static void run(Fail fail, Runnable step) {
        post(() -> {
            try {
                step.run();
            } catch (Err e) {
                fail.fail(e.code, e.getMessage());
            }
        });
    }

    static void need(boolean ok, String code, String message) {
        if (!ok) {
            throw new Err(code, message);
        }
    }

    static void need(boolean ok, String message) {
        need(ok, "PARAM_ILLEGAL", message);
    }

    static Account me() {
        need(user != null, "USER_SESSION_LOST", "please sign in");
        return user;
    }

    static Account account(String countryCode, String userName) {
        Account a = accounts.get(userName);
        need(a != null && a.countryCode.equals(countryCode), "USER_NOT_EXISTS", "this account is not registered");
        return a;
    }

    static void code(String key, String code) {
        need(code != null && code.equals(codes.get(key)), "CODE_INVALID", "wrong verification code");
    }

    static Home ownHome(long id) {
        for (Home h : homes) {
            if (h.id == id && h.owner == me()) {
                return h;
            }
        }
        throw new Err("HOME_NOT_FOUND", "no such home");
    }

    /** The paired lock with this devId, or null. */
    static SimulatedLock byId(String devId) {
        for (Home h : homes) {
            for (SimulatedLock l : h.locks) {
                if (l.devId.equals(devId)) {
                    return l;
                }
            }
        }
        return null;
    }

    static boolean visible(SimulatedLock l) {
        return l != null && user != null && (l.home.owner == user || l.shares.containsValue(user));
    }

    static SimulatedLock lock(String devId) {
        me();
        SimulatedLock l = byId(devId);
        need(visible(l), "DEVICE_NOT_FOUND", "no such device");
        return l;
    }

    static SimulatedLock owned(String devId) {
        SimulatedLock l = lock(devId);
        need(l.home.owner == user, "NO_PERMISSION", "only the home owner can do this");
        return l;
    }

    /** Keeps a copy of the file (or the default picture) in the app's files dir; gives its URI. */
    static String store(File file) {
        // In this stub the picture is copied into the app's own files directory, and the result is
        // a local file URI; the real SDK uploads it to the cloud and gives back a remote URL.
        File dir = new File(app.getFilesDir(), "cloud");
        dir.mkdirs();
        File out = new File(dir, "pic" + (++ids) + ".png");
        try {
            if (file == null) {
                Files.write(out.toPath(), DEFAULT_AVATAR);
            } else {
                Files.copy(file.toPath(), out.toPath());
            }
        } catch (IOException e) {
            throw new Err("UPLOAD_FAILED", "cannot read the picture");
        }
        return Uri.fromFile(out).toString();
    }

    // ---- user ----

    public void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, IResultCallback cb) {
        // Only the user name, the account's existence and the type are checked here; region is
        // ignored, while the real SDK uses the region to pick the server that sends the code.
        run(cb::onError, () -> {
            need(!TextUtils.isEmpty(userName), "user name is empty");
            need(type != 1 || !accounts.containsKey(userName), "USER_NAME_IS_EXIST", "this account is already registered");
            if (type == 3) {
                account(countryCode, userName);
            }
            String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
            codes.put(type + "|" + userName, code);
            checked.remove(type + "|" + userName);
            // In this stub the code is only written to the app log under the tag CloudInbox; the
            // real SDK has the cloud deliver it to the user's phone or mailbox.
            Log.i("CloudInbox", "Verification code for " + userName + ": " + code);
            cb.onSuccess();
        });
    }

    public void checkCodeWithUserName(String userName, String region, String countryCode, String code, int type, IResultCallback cb) {
        run(cb::onError, () -> {
            code(type + "|" + userName, code);
            checked.add(type + "|" + userName);
            cb.onSuccess();
        });
    }

    public void registerAccountWithPhone(String countryCode, String phone, String passwd, String code, IRegisterCallback cb) {
        run(cb::onError, () -> cb.onSuccess(register(countryCode, phone, passwd, code)));
    }

    public void registerAccountWithEmail(String countryCode, String email, String passwd, String code, IRegisterCallback cb) {
        run(cb::onError, () -> cb.onSuccess(register(countryCode, email, passwd, code)));
    }

    static User register(String countryCode, String userName, String passwd, String code) {
        need(!accounts.containsKey(userName), "USER_NAME_IS_EXIST", "this account is already registered");
        code("1|" + userName, checked.contains("1|" + userName) ? code : null);
        need(!TextUtils.isEmpty(passwd) && !TextUtils.isEmpty(countryCode), "password or country code is empty");
        codes.remove("1|" + userName);
        user = new Account("u" + (++ids), countryCode, userName, passwd);
        accounts.put(userName, user);
        return new Cloud(null).getUser();
    }

    public void loginWithPhonePassword(String countryCode, String phone, String passwd, ILoginCallback cb) {
        run(cb::onError, () -> cb.onSuccess(login(countryCode, phone, passwd)));
    }

    public void loginWithEmail(String countryCode, String email, String passwd, ILoginCallback cb) {
        run(cb::onError, () -> cb.onSuccess(login(countryCode, email, passwd)));
    }

    static User login(String countryCode, String userName, String passwd) {
        Account a = account(countryCode, userName);
        need(a.password.equals(passwd), "USER_PASSWD_WRONG", "wrong account or password");
        user = a;
        return new Cloud(null).getUser();
    }

    public void resetPhonePassword(String countryCode, String phone, String code, String newPasswd, IResetPasswordCallback cb) {
        run(cb::onError, () -> reset(countryCode, phone, code, newPasswd, cb));
    }

    public void resetEmailPassword(String countryCode, String email, String code, String newPasswd, IResetPasswordCallback cb) {
        run(cb::onError, () -> reset(countryCode, email, code, newPasswd, cb));
    }

    static void reset(String countryCode, String userName, String code, String newPasswd, IResetPasswordCallback cb) {
        Account a = account(countryCode, userName);
        code("3|" + userName, code);
        need(!TextUtils.isEmpty(newPasswd), "password is empty");
        codes.remove("3|" + userName);
        a.password = newPasswd;
        cb.onSuccess();
    }

    public void logout(ILogoutCallback cb) {
        run(cb::onError, () -> {
            user = null;
            cb.onSuccess();
        });
    }

    /** Whether a session of the last login is kept (no logout since). */
    public boolean isLogin() {
        return user != null;
    }

    /** The signed-in account, or null. */
    public User getUser() {
        return user == null ? null : new User(user.uid, user.userName, user.nickName, user.headPic);
    }

    public void updateUserInfo(IResultCallback cb) {
        run(cb::onError, () -> {
            me();
            cb.onSuccess();
        });
    }

    public void updateNickName(String nickName, IResultCallback cb) {
        run(cb::onError, () -> {
            need(!TextUtils.isEmpty(nickName), "nickname is empty");
            me().nickName = nickName;
            cb.onSuccess();
        });
    }

    public void uploadUserAvatar(File file, IResultCallback cb) {
        run(cb::onError, () -> {
            need(file != null && file.isFile(), "no picture");
            me().headPic = store(file);
            cb.onSuccess();
        });
    }

    // ---- homes, devices, messages, push ----

    public void queryHomeList(ITuyaGetHomeListCallback cb) {
        run(cb::onError, () -> {
            List<HomeBean> list = new ArrayList<>();
            for (Home h : homes) {
                if (h.owner == me()) {
                    list.add(homeBean(h));
                }
            }
            cb.onSuccess(list);
        });
    }

    public void createHome(String name, double lon, double lat, String geoName, List<String> rooms, ITuyaHomeResultCallback cb) {
        // The lon, lat, geoName and rooms arguments are ignored in this stub, and the home gets no
        // location or rooms; the real SDK stores the location and creates the listed rooms.
        run(cb::onError, () -> {
            need(!TextUtils.isEmpty(name), "home name is empty");
            Home h = new Home(name, me());
            homes.add(h);
            cb.onSuccess(homeBean(h));
        });
    }

    /** For newHomeInstance(homeId): the home's devices and those shared to this account. */
    public void getHomeDetail(ITuyaHomeResultCallback cb) {
        run(cb::onError, () -> cb.onSuccess(homeBean(ownHome(Long.parseLong(target)))));
    }

    static HomeBean homeBean(Home h) {
        List<DeviceBean> own = new ArrayList<>();
        for (SimulatedLock l : h.locks) {
            own.add(l.bean());
        }
        List<DeviceBean> shared = new ArrayList<>();
        for (Home other : homes) {
            for (SimulatedLock l : other.locks) {
                if (l.shares.containsValue(h.owner)) {
                    shared.add(l.bean());
                }
            }
        }
        return new HomeBean(h.id, h.name, own, shared);
    }

    /** The signed-in account's device, or null. */
    public DeviceBean getDeviceBean(String devId) {
        SimulatedLock l = byId(devId);
        return visible(l) ? l.bean() : null;
    }

    /** For newDeviceInstance(devId). */
    public void renameDevice(String name, IResultCallback cb) {
        new Lock(target).renameDevice(name, cb);
    }

    public void getMessageListByMsgType(int offset, int limit, MessageType type, ITuyaDataCallback<MessageListBean> cb) {
        // The type argument is ignored here, so every message of the account is paged by offset
        // and limit, whatever type is asked for; the real SDK returns only messages of the given
        // type.
        run(cb::onError, () -> {
            List<String> all = me().messages;
            int from = Math.min(offset, all.size());
            cb.onSuccess(new MessageListBean(new ArrayList<>(all.subList(from, Math.min(from + limit, all.size()))), all.size()));
        });
    }

    public void registerDevice(String token, String pushProvider, IResultCallback cb) {
        run(cb::onError, () -> {
            need(!TextUtils.isEmpty(token), "push token is empty");
            // The token is only recorded per provider, and no push is ever sent; with the real
            // SDK, registering the token is what lets the cloud deliver notifications to the
            // phone.
            me().pushTokens.put(pushProvider, token);
            cb.onSuccess();
        });
    }

    public void getPushStatus(ITuyaResultCallback<Boolean> cb) {
        run(cb::onError, () -> cb.onSuccess(me().push));
    }

    public void setPushStatus(boolean open, IResultCallback cb) {
        run(cb::onError, () -> {
            me().push = open;
            cb.onSuccess();
        });
    }

    // ---- pairing ----

    public void getActivatorToken(long homeId, ITuyaActivatorGetToken cb) {
        run(cb::onFailure, () -> {
            Home h = ownHome(homeId);
            String token = Long.toHexString(random.nextLong());
            tokens.put(token, h.id);
            cb.onSuccess(token);
        });
    }

    static Home tokenHome(String token) {
        Long id = token == null ? null : tokens.get(token);
        for (Home h : homes) {
            if (id != null && h.id == id) {
                return h;
            }
        }
        throw new Err("TOKEN_INVALID", "unknown pairing token");
    }

    static void pair(SimulatedLock l, Home h) {
        l.devId = "vdevo" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        l.home = h;
        h.locks.add(l);
    }

    /**
     * Hotspot (AP) pairing: start() pairs the lock in range that is in hotspot mode into the
     * token's home, or answers onError when none is there once the builder's timeout has passed.
     */
    public ITuyaActivator newActivator(ActivatorBuilder b) {
        boolean[] running = new boolean[1];
        return new ITuyaActivator() {
            @Override
            public void start() {
                running[0] = true;
                post(() -> {
                    try {
                        Home h = tokenHome(b.token);
                        for (SimulatedLock l : range) {
                            if (running[0] && l.hotspot && l.devId == null) {
                                running[0] = false;
                                l.hotspot = false;
                                pair(l, h);
                                b.listener.onActiveSuccess(l.bean());
                            }
                        }
                    } catch (Err e) {
                        running[0] = false;
                        b.listener.onError(e.code, e.getMessage());
                    }
                });
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (running[0]) {
                        running[0] = false;
                        b.listener.onError("TIMEOUT", "no device in hotspot mode was found");
                    }
                }, b.timeOut * 1000);
            }

            @Override
            public void stop() {
                running[0] = false;
            }

            @Override
            public void onDestroy() {
                stop();
            }
        };
    }

    /** A lock came into range or left hotspot mode: a running BLE scan reports it. */
    static void poke(SimulatedLock l) {
        TyBleScanResponse r = scan;
        if (r != null && l.devId == null && !l.hotspot) {
            post(() -> {
                if (scan == r && l.devId == null) {
                    r.onResult(l.scanBean());
                }
            });
        }
    }

    public Cloud newMultiModeActivator() {
        return this;
    }

    /** BLE pairing of the scanned lock with bean.uuid into the token's home. */
    public void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener l) {
        run((code, message) -> l.onFailure(1, message, null), () -> {
            Home h = tokenHome(bean.token);
            for (SimulatedLock lock : range) {
                if (lock.uuid.equals(bean.uuid) && lock.devId == null && !lock.hotspot) {
                    pair(lock, h);
                    l.onSuccess(lock.bean());
                    return;
                }
            }
            throw new Err("DEVICE_NOT_FOUND", "the device is not in range");
        });
    }

    /** Reports each unpaired lock in range (not in hotspot mode) until stopLeScan or the timeout. */
    public void startLeScan(LeScanSetting setting, TyBleScanResponse response) {
        scan = response;
        for (SimulatedLock l : range) {
            poke(l);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (scan == response) {
                scan = null;
            }
        }, setting.timeout);
    }

    public void stopLeScan() {
        scan = null;
    }

    // ---- sharing ----

    public void addShareWithHomeId(long homeId, String countryCode, String userAccount, List<String> devIds, ITuyaResultCallback<SharedUserInfoBean> cb) {
        run(cb::onError, () -> {
            Home h = ownHome(homeId);
            Account a = account(countryCode, userAccount);
            need(a != user, "cannot share to yourself");
            long memberId = 0;
            for (String devId : devIds) {
                SimulatedLock l = byId(devId);
                need(l != null && l.home == h, "device not in this home");
                memberId = l.share(a);
            }
            cb.onSuccess(new SharedUserInfoBean(a.userName, memberId));
        });
    }

    public void queryDevShareUserList(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> cb) {
        run(cb::onError, () -> {
            List<SharedUserInfoBean> list = new ArrayList<>();
            for (Map.Entry<Long, Account> e : owned(devId).shares.entrySet()) {
                list.add(new SharedUserInfoBean(e.getValue().userName, e.getKey()));
            }
            cb.onSuccess(list);
        });
    }

    public void disableDevShare(String devId, long memberId, IResultCallback cb) {
        run(cb::onError, () -> {
            need(owned(devId).shares.remove(memberId) != null, "no such share");
            cb.onSuccess();
        });
    }

    // ---- a lock, as the app sees it ----

    static final class Lock implements ITuyaWifiLock {
        final String devId;
        IDevListener listener;

        Lock(String devId) {
            this.devId = devId;
        }

        @Override
        public void getDp(String dpId, IResultCallback cb) {
            run(cb::onError, () -> {
                SimulatedLock l = lock(devId);
                need(l.online, "DEVICE_OFFLINE", "the device is offline");
                // The value is read from the in-memory lock, and success plus the dp update are
                // posted at once; the real SDK sends the query to the device and the update
                // arrives only when the device answers.
                Object value = l.dps().get(dpId);
                need(value != null, "no such dp");
                cb.onSuccess();
                IDevListener d = listener;
                if (d != null) {
                    post(() -> d.onDpUpdate(devId, SimulatedLock.json(dpId, value)));
                }
            });
        }

        @Override
        public void registerDevListener(IDevListener l) {
            listener = l;
            SimulatedLock lock = byId(devId);
            if (lock != null && !lock.watchers.contains(this)) {
                lock.watchers.add(this);
            }
        }

        @Override
        public void unRegisterDevListener() {
            listener = null;
            SimulatedLock lock = byId(devId);
            if (lock != null) {
                lock.watchers.remove(this);
            }
        }

        @Override
        public void requestWifiSignal(WifiSignalListener wl) {
            run(wl::onError, () -> {
                need(lock(devId).online, "DEVICE_OFFLINE", "the device is offline");
                // In this stub the signal is always the fixed string "-52" for any online lock;
                // the real SDK asks the lock for the Wi-Fi signal strength it currently measures.
                wl.onSignalValueFind("-52");
            });
        }

        @Override
        public void getLockUsers(ITuyaResultCallback<List<WifiLockUser>> cb) {
            run(cb::onError, () -> {
                List<WifiLockUser> list = new ArrayList<>();
                for (WifiLockUser u : lock(devId).members) {
                    list.add(copy(u));
                }
                cb.onSuccess(list);
            });
        }

        static WifiLockUser copy(WifiLockUser u) {
            WifiLockUser c = new WifiLockUser();
            c.userId = u.userId;
            c.userName = u.userName;
            c.avatarUrl = u.avatarUrl;
            c.userType = u.userType;
            c.ownerId = u.ownerId;
            c.unlockRelations = new ArrayList<>();
            for (UnlockRelation r : u.unlockRelations) {
                c.unlockRelations.add(SimulatedLock.relation(r.unlockType, r.passwordNumber));
            }
            return c;
        }

        /** Checks that every key is on the lock and held by no other member. */
        static List<UnlockRelation> keys(SimulatedLock l, List<UnlockRelation> relations, WifiLockUser self) {
            List<UnlockRelation> out = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            for (UnlockRelation r : relations) {
                need(r != null && l.hasKey(r.unlockType, r.passwordNumber), "key not on the lock: " + r);
                WifiLockUser holder = l.holder(r.unlockType, r.passwordNumber);
                need(holder == null || holder == self, "key already held by " + (holder == null ? "" : holder.userName));
                if (seen.add(r.toString())) {
                    out.add(SimulatedLock.relation(r.unlockType, r.passwordNumber));
                }
            }
            return out;
        }

        static WifiLockUser member(SimulatedLock l, String userId) {
            for (WifiLockUser u : l.members) {
                if (u.userId.equals(userId)) {
                    return u;
                }
            }
            throw new Err("USER_NOT_FOUND", "no such member");
        }

        @Override
        public void addLockUser(String userName, File avatarFile, List<UnlockRelation> unlockRelations, ITuyaResultCallback<String> cb) {
            run(cb::onError, () -> {
                SimulatedLock l = lock(devId);
                need(!TextUtils.isEmpty(userName), "name is empty");
                WifiLockUser u = new WifiLockUser();
                u.unlockRelations = keys(l, unlockRelations == null ? new ArrayList<>() : unlockRelations, null);
                u.userId = String.valueOf(++ids);
                u.userName = userName;
                u.avatarUrl = store(avatarFile);
                u.userType = 2;
                u.ownerId = l.home.owner.uid;
                l.members.add(u);
                cb.onSuccess(u.userId);
            });
        }

        @Override
        public void updateLockUser(String userId, String userName, File avatarFile, List<UnlockRelation> unlockRelations, ITuyaResultCallback<Boolean> cb) {
            run(cb::onError, () -> {
                SimulatedLock l = lock(devId);
                WifiLockUser u = member(l, userId);
                List<UnlockRelation> keys = unlockRelations == null ? u.unlockRelations : keys(l, unlockRelations, u);
                need(userName == null || !userName.isEmpty(), "name is empty");
                String avatar = avatarFile == null ? u.avatarUrl : store(avatarFile);
                u.unlockRelations = keys;
                u.userName = userName == null ? u.userName : userName;
                u.avatarUrl = avatar;
                cb.onSuccess(true);
            });
        }

        @Override
        public void deleteLockUser(String userId, ITuyaResultCallback<Boolean> cb) {
            run(cb::onError, () -> {
                SimulatedLock l = lock(devId);
                l.members.remove(member(l, userId));
                cb.onSuccess(true);
            });
        }

        @Override
        public void getRecords(ArrayList<String> dpCodes, int offset, int limit, ITuyaResultCallback<Record> cb) {
            run(cb::onError, () -> {
                SimulatedLock l = lock(devId);
                List<Record.DataBean> all = new ArrayList<>();
                for (int i = l.records.size() - 1; i >= 0; i--) {
                    if (dpCodes.contains(l.recordTypes.get(i))) {
                        all.add(l.records.get(i));
                    }
                }
                int from = Math.min(Math.max(offset, 0), all.size());
                int to = Math.min(from + limit, all.size());
                Record r = new Record();
                r.datas = new ArrayList<>(all.subList(from, to));
                cb.onSuccess(r);
            });
        }

        @Override
        public void setHijackingConfig(UnlockRelation r, ITuyaResultCallback<Boolean> cb) {
            run(cb::onError, () -> {
                SimulatedLock l = lock(devId);
                need(r != null && l.hasKey(r.unlockType, r.passwordNumber), "no such key");
                l.hijack.add(r.toString());
                cb.onSuccess(true);
            });
        }

        @Override
        public void removeHijackingConfig(UnlockRelation r, ITuyaResultCallback<Boolean> cb) {
            run(cb::onError, () -> {
                SimulatedLock l = lock(devId);
                need(r != null, "no such key");
                cb.onSuccess(l.hijack.remove(r.toString()));
            });
        }

        @Override
        public void getTempPasswords(ITuyaResultCallback<List<TempPassword>> cb) {
            run(cb::onError, () -> {
                List<TempPassword> list = lock(devId).temps;
                for (TempPassword t : list) {
                    t.status = SimulatedLock.status(t);
                }
                cb.onSuccess(new ArrayList<>(list));
            });
        }

        @Override
        public void createTempPassword(TempPasswordBuilder b, ITuyaResultCallback<Boolean> cb) {
            run(cb::onError, () -> {
                SimulatedLock l = lock(devId);
                need(!TextUtils.isEmpty(b.name), "name is empty");
                need(b.password != null && b.password.matches("\\d{7}"), "the password must be 7 digits");
                need(b.effectiveTime < b.invalidTime && b.invalidTime > System.currentTimeMillis(), "wrong time span");
                TempPassword t = new TempPassword();
                t.id = ++l.tempIds;
                t.name = b.name;
                t.effectiveTime = b.effectiveTime;
                t.invalidTime = b.invalidTime;
                l.temps.add(t);
                l.tempCodes.put(t.id, b.password);
                cb.onSuccess(true);
            });
        }

        @Override
        public void deleteTempPassword(int passwordId, ITuyaResultCallback<Boolean> cb) {
            run(cb::onError, () -> {
                SimulatedLock l = lock(devId);
                need(l.temps.remove(l.temp(passwordId)), "no such password");
                l.tempCodes.remove(passwordId);
                cb.onSuccess(true);
            });
        }

        @Override
        public void renameDevice(String name, IResultCallback cb) {
            run(cb::onError, () -> {
                SimulatedLock l = owned(devId);
                need(!TextUtils.isEmpty(name), "name is empty");
                l.name = name;
                l.tell(w -> w.onDevInfoUpdate(devId));
                cb.onSuccess();
            });
        }

        /** The owner unpairs the lock; a sharee drops the share. */
        @Override
        public void removeDevice(IResultCallback cb) {
            run(cb::onError, () -> {
                SimulatedLock l = lock(devId);
                if (l.home.owner == user) {
                    l.unpair(false);
                } else {
                    l.shares.values().remove(user);
                }
                cb.onSuccess();
            });
        }

        @Override
        public void resetFactory(IResultCallback cb) {
            run(cb::onError, () -> {
                owned(devId).unpair(true);
                cb.onSuccess();
            });
        }
    }
}
