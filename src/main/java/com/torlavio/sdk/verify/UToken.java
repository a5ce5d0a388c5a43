package com.torlavio.sdk.verify;

/**
 * Result of a login: a failed token carries no user id or token.
 */
public class UToken {
    private boolean suc;
    private String userID;
    private String token;

    /**
     * The failed form: userID and token stay null.
     */
    public UToken() {
        this.suc = false;
    }

    public UToken(String userID, String token) {
        // Marked successful whatever values are passed, null included.
        this.suc = true;
        this.userID = userID;
        this.token = token;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
