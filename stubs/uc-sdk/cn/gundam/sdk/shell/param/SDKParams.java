/* Stand-in for the UC channel SDK, which is not served: see stubs/uc-sdk/cn/uc/gamesdk/UCGameSdk.java. */
package cn.gundam.sdk.shell.param;

import java.util.LinkedHashMap;

/** Named parameters of an SDK call. */
public class SDKParams extends LinkedHashMap<String, Object> {
}
