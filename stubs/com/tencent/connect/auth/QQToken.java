// Stand-in for the QQ Connect SDK's QQToken: a session token that never holds a login.
package com.tencent.connect.auth;

public class QQToken {
}
