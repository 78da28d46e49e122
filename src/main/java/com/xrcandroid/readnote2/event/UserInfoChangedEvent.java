package com.xrcandroid.readnote2.event;

/**
 * Posted after the signed-in user's details were saved.
 */
public class UserInfoChangedEvent {
}
