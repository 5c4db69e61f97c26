// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.optimus.lock.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.bean.Record;
import com.tuya.smart.optimus.lock.api.bean.TempPassword;
import com.tuya.smart.optimus.lock.api.bean.UnlockRelation;
import com.tuya.smart.optimus.lock.api.bean.WifiLockUser;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.WifiSignalListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface ITuyaWifiLock {
    /** Answers, then reports the dp to the listener registered on this object. */
    void getDp(String dpId, IResultCallback callback);

    /** Replaces the listener registered on this object. */
    void registerDevListener(IDevListener listener);

    /** Drops the listener registered on this object. */
    void unRegisterDevListener();

    void requestWifiSignal(WifiSignalListener listener);

    void getLockUsers(ITuyaResultCallback<List<WifiLockUser>> callback);

    void addLockUser(String userName, File avatarFile, List<UnlockRelation> unlockRelations, ITuyaResultCallback<String> callback);

    /** A null userName, avatarFile or unlockRelations keeps the member's current one. */
    void updateLockUser(String userId, String userName, File avatarFile, List<UnlockRelation> unlockRelations, ITuyaResultCallback<Boolean> callback);

    void deleteLockUser(String userId, ITuyaResultCallback<Boolean> callback);

    void getRecords(ArrayList<String> dpCodes, int offset, int limit, ITuyaResultCallback<Record> callback);

    void setHijackingConfig(UnlockRelation unlockRelation, ITuyaResultCallback<Boolean> callback);

    void removeHijackingConfig(UnlockRelation unlockRelation, ITuyaResultCallback<Boolean> callback);

    void getTempPasswords(ITuyaResultCallback<List<TempPassword>> callback);

    void createTempPassword(TempPasswordBuilder builder, ITuyaResultCallback<Boolean> callback);

    void deleteTempPassword(int passwordId, ITuyaResultCallback<Boolean> callback);

    void renameDevice(String name, IResultCallback callback);

    void removeDevice(IResultCallback callback);

    void resetFactory(IResultCallback callback);
}
