/*
 * Stand-in for the Facebook SDK: what a successful login gives. The login's token is
 * AccessToken.getCurrentAccessToken().
 */
package com.facebook.login;

/**
 * Empty; the Facebook SDK's LoginResult carries the access token and granted permissions.
 */
public class LoginResult {
}
