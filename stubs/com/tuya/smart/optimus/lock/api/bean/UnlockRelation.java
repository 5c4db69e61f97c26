// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.optimus.lock.api.bean;

public class UnlockRelation {
    /** "unlock_fingerprint", "unlock_password", "unlock_card", "unlock_face", "unlock_temporary", ... */
    public String unlockType;
    public int passwordNumber;

    @Override
    public String toString() {
        return unlockType + "#" + passwordNumber;
    }
}
