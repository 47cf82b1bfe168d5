// Stand-in for the QQ Connect SDK (com.tencent.tauth.IUiListener, old API without onWarning), a vendor
// jar that no registry serves: the callback of sign-in and share requests as the app implements it.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
