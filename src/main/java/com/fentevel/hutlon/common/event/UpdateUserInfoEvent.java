/*
 * Empty EventBus message with no fields; subscribers react to its type.
 */
package com.fentevel.hutlon.common.event;

public class UpdateUserInfoEvent {
}
