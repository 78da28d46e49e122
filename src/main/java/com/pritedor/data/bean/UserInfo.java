/*
 * Plain holder of the account fields; userId and account have getters but no setters, while the
 * nickname, email and avatar can be changed.
 */
package com.pritedor.data.bean;

import android.text.TextUtils;

/**
 * The signed-in account; an empty userId means nobody is signed in.
 */
public class UserInfo {

    public String userId;
    public String account;
    public String nickName;
    public String email;
    public String avatar;

    public String getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isUserLogin() {
        // TextUtils.isEmpty treats null as empty, so a fresh UserInfo with no userId reports that
        // nobody is signed in.
        return !TextUtils.isEmpty(userId);
    }
}
