/*
 * Login request body holding the account name or e-mail address and the password. Both are set
 * once in the constructor and are only read afterwards.
 */
package com.android.bossien.gdtql.net.model;

public class LoginRequestModel {
    private String userNameOrEmailAddress;
    private String password;

    public LoginRequestModel(String userNameOrEmailAddress, String password) {
        this.userNameOrEmailAddress = userNameOrEmailAddress;
        this.password = password;
    }

    public String getUserNameOrEmailAddress() {
        return userNameOrEmailAddress;
    }

    public String getPassword() {
        return password;
    }
}
