/* Stand-in for the UC channel SDK, which is not served: see stubs/uc-sdk/cn/uc/gamesdk/UCGameSdk.java. */
package cn.gundam.sdk.shell.even;

/** A receiver of the SDK's events: its @Subscribe methods are called on the main thread. */
public abstract class SDKEventReceiver {
}
