// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.optimus.lock.api;

public class TempPasswordBuilder {
    public String name;
    public String password;
    public long effectiveTime;
    public long invalidTime;

    public TempPasswordBuilder name(String name) {
        this.name = name;
        return this;
    }

    public TempPasswordBuilder password(String password) {
        this.password = password;
        return this;
    }

    public TempPasswordBuilder effectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
        return this;
    }

    public TempPasswordBuilder invalidTime(long invalidTime) {
        this.invalidTime = invalidTime;
        return this;
    }
}
