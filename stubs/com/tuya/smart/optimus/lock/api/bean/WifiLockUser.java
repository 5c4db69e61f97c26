// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.optimus.lock.api.bean;

import java.util.List;

public class WifiLockUser {
    public String userId;
    public String userName;
    /** A file URI of the member's avatar. */
    public String avatarUrl;
    /** 2 for a member the home owner added. */
    public int userType;
    public String ownerId;
    public List<UnlockRelation> unlockRelations;

    @Override
    public String toString() {
        return "WifiLockUser{" + userId + ", " + userName + ", " + unlockRelations + "}";
    }
}
