// Stand-in for Umeng's push SDK (a push service, not usable here): the answer to register().
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorDesc);
}
