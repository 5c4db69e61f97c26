/*
 * EventBus message carrying a single user id for its subscribers.
 */
package com.fentevel.hutlon.common.event;

public class DelUserEvent {
    public String userId;

    public DelUserEvent(String userId) {
        this.userId = userId;
    }
}
