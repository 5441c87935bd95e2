package com.bratetix.commonapp.module.user;

/**
 * EventBus event: the cached user (UserCache) has just been refreshed from the server.
 */
public class NotifyUserData {
}
