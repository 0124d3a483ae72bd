// Stand-in for the QQ Connect SDK's IUiListener type.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
