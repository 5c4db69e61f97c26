// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.optimus.lock.api.bean;

public class TempPassword {
    public int id;
    public String name;
    public long effectiveTime;
    public long invalidTime;
    /** 2 not yet in force, 3 working, 5 expired. */
    public int status;
}
