/* Stand-in for the UC channel SDK, which is not served: see stubs/uc-sdk/cn/uc/gamesdk/UCGameSdk.java. */
package cn.gundam.sdk.shell.exception;

/** Thrown when the SDK is called without an activity. */
public class AliLackActivityException extends Exception {
}
