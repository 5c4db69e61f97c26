/*
 * EventBus message that carries an unlock type together with a password number.
 */
package com.fentevel.hutlon.common.event;

public class AddKeyEvent {
    public String unlockType;
    public int passwordNumber;

    public AddKeyEvent(String unlockType, int passwordNumber) {
        this.unlockType = unlockType;
        this.passwordNumber = passwordNumber;
    }
}
