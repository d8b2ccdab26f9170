// Stand-in for the WeChat open SDK (billing; the served one refuses every call without the WeChat app).
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
