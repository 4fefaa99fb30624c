/*
 * Connects the platform's init and exit flow to the channel game SDK, with one shared instance
 * served by getInstance. init builds the SDK parameters from AppConfig and the launching intent,
 * registers an event receiver and then starts SDK init. The receiver's handlers set the
 * initSuccessed flag and route login, logout, pay and exit results to UserAdapter, PayAdapter and
 * this class's helpers. exit reads that flag, so it goes through the SDK only after the init
 * success event. Each helper calls the matching Platform notifier only when one is set.
 */
package com.prilefen.apiadapter.uc;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCLogLevel;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.prilefen.Platform;
import com.prilefen.apiadapter.ISdkAdapter;
import com.prilefen.ex.ExCollector;
import com.prilefen.ex.ExNode;
import com.prilefen.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
	private static String tag = ActivityAdapter.TAG;
	/**
	 * Never reassigned in this class, so isShowExitDialog always returns true.
	 */
	private boolean channelHasExitDialog = true; 
	private SDKEventReceiver eventReceiver = null;
	/**
	 * Set only by the event 1 and 2 handlers and false until event 1 arrives; exit reads it to
	 * decide whether to involve the SDK.
	 */
	private boolean initSuccessed = false;
	@Override
	public void init(Activity activity) {
		Log.d(tag, "init");	
		try{
			// Exceptions raised while the parameters are built also land in the catch below, which
			// reports them to ExCollector under INIT and to the init notifier.
			channelInit(activity);
		}catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.INIT);
			initFailed(ex);
		}
	
	}
	private void channelInit(final Activity activity){
		// Event 1 means init succeeded and event 2 means it failed; both update initSuccessed
		// before notifying the platform. The other events carry the results of login (4 to 6),
		// logout (14, 15), exit (13, 12) and pay (7, 8).
		eventReceiver = new SDKEventReceiver(){
			@Subscribe(event = 1)
		    private void onInitSucc(){
		        initSuccessed = true;
		        initSuccessed();
		    }
		     
		    @Subscribe(event = 2)
		    private void onInitFailed(String desc){
		    	initSuccessed = false;
		        initFailed(desc);        
		    }

		    @Subscribe(event = 4)
		    private void onLoginSucc(String sid){
		        // The SDK hands back only a session id, so it is passed as the token with empty
		        // uid and user name, and UserAdapter sends the result to Connect.login.
		        UserAdapter.getInstance().loginSuccessed(activity, "", "", sid);
		    }

		    @Subscribe(event = 5)
		    private void onLoginFailed(String desc){
		        UserAdapter.getInstance().loginFailed(desc);
		    }

		    @Subscribe(event = 6)
		    private void onLoginCanceled(){
		        UserAdapter.getInstance().loginCanceled();
		    }

		    @Subscribe(event = 14)
		    private void onLogoutSucc(){
		        UserAdapter.getInstance().logoutSuccessed();
		    }

		    @Subscribe(event = 15)
		    private void onLogoutFailed(String desc){
		        UserAdapter.getInstance().logoutFailed(desc);
		    }

		    @Subscribe(event = 13)
		    private void onExit(){
		        exitSuccessed(activity);
		    }

		    @Subscribe(event = 12)
		    private void onExitCanceled(){
		        exitFailed("exit canceled");
		    }

		    @Subscribe(event = 7)
		    private void onPaySucc(String orderId){
		        PayAdapter.getInstance().paySuccessed(orderId);
		    }

		    @Subscribe(event = 8)
		    private void onPayUserExit(){
		        PayAdapter.getInstance().payCanceled();
		    }
		};
		 
		//注册sdk事件监听器，只有注册了，初始化等回调才会被SDK触发
		UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
		
		Intent intent = activity.getIntent();
		// When the intent's data string is null or empty, the "data" string extra is used instead,
		// and either value is put into the parameters as it is.
		String pullupInfo = intent.getDataString();
        ParamInfo gpi = new ParamInfo();
        // A non-numeric game id makes Integer.parseInt throw NumberFormatException, which
        // propagates to init's catch after the receiver is already registered.
        gpi.setGameId(Integer.parseInt(AppConfig.getInstance().getConfigValue("channel_game_id")));
        gpi.setEnablePayHistory(true);
        gpi.setEnableUserChange(true);
        boolean isLancScape = false;
        // Only the exact value "landscape" selects landscape; any other value, "Landscape"
        // included, gives portrait.
        if(AppConfig.getInstance().getConfigValue("screenOrientation").equals("landscape")){
        	isLancScape = true;
        }
        gpi.setOrientation(isLancScape ? UCOrientation.LANDSCAPE :UCOrientation.PORTRAIT);//可选值: UCOrientation.LANDSCAPE / UCOrientation.PORTRAIT
         SDKParams sdkParams = new SDKParams();
         sdkParams.put("logLevel", UCLogLevel.DEBUG);//调试时可使用UCLogLevel.DEBUG
         sdkParams.put("debugMode",false);        
         sdkParams.put("gameParams", gpi);

         if(TextUtils.isEmpty(pullupInfo)) {  
         	pullupInfo = intent.getStringExtra("data"); 
         }
         sdkParams.put("pullup_info",pullupInfo);
         
         // AliLackActivityException is logged here and forwarded to the init notifier as a failure.
         try {
        	 	Log.d(tag, "闪屏中初始化开始");
	            // Nothing is returned here; the outcome reaches the platform only through the
	            // event 1 or 2 handlers or through the catch below.
	            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
	        } catch (AliLackActivityException e) {
	        	Log.e(tag, "闪屏中初始化异常");
				Log.e(tag, e.toString());
				initFailed(e);
	        }
	}
	@Override
	public void exit(final Activity activity) {
		Log.d(tag, "exit");
		try{
			// Before init has succeeded, the SDK is not called and the exit is reported as
			// successful at once; after that, the result comes back through events 13 and 12.
			if(initSuccessed){
				UCGameSdk.defaultSdk().exit(activity, null);
			}else{
				exitSuccessed(activity);
			}
		}catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.EXIT);
			exitFailed(ex);
		}
	}

	@Override
	public boolean isShowExitDialog() {
		return channelHasExitDialog;
	}

	@Override
	public String getSdkSubVersion() {
		return "60";
	}

	@Override
	public String getChannelSdkVersion() {
		return "9.3.5.6_7.6.3.9";
	}

	@Override
	public void checkUpdate(Activity activity) {
		
	}
	
	public void initSuccessed(){
		Log.d(tag, "init successed");
		if (Platform.getInstance().getInitNotifier() != null) {
			Platform.getInstance().getInitNotifier().onSuccess();
		}
	}
	
	/**
	 * Logs the full stack trace, then passes the exception message with an empty second argument.
	 */
	public void initFailed(Throwable ex){
		Log.e(tag, "init failed");
		printThrowableInfo(ex);
		if (Platform.getInstance().getInitNotifier() != null) {
			Platform.getInstance().getInitNotifier().onFailed(ex.getMessage(),"");
		}
	}

	/**
	 * Used by the event 2 handler; a null description is sent on as an empty string.
	 */
	public void initFailed(String content) {
		Log.e(tag, "init failed:" + content);
		if (Platform.getInstance().getInitNotifier() != null) {
			Platform.getInstance().getInitNotifier().onFailed(content == null ? "" : content, "");
		}
	}
	
	public void exitSuccessed(Activity activity){
		Log.d(tag, "exit successed");
		if (Platform.getInstance().getExitNotifier() != null) {
			Platform.getInstance().getExitNotifier().onSuccess();
		} 
	}
	
	public void exitFailed(Throwable ex){
		Log.e(tag, "exit failed");
		printThrowableInfo(ex);
		if (Platform.getInstance().getExitNotifier() != null) {
			Platform.getInstance().getExitNotifier().onFailed(ex.getMessage(), "");
		}
	}
	public void exitFailed(String content) {
		Log.e(tag, "exit failed :" + content);
		if (Platform.getInstance().getExitNotifier() != null) {
			Platform.getInstance().getExitNotifier().onFailed(content == null ? "" : content, "");
		}
	}
	
	/**
	 * Writes the stack trace into a string through a PrintWriter so that it is logged as one Log.e
	 * entry between the begin and end markers.
	 */
	public static void printThrowableInfo(Throwable ex){
		Log.e(tag,"====printThrowableInfo begin====");
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		ex.printStackTrace(printWriter);
		Log.e(tag, stringWriter.toString());
		Log.e(tag,"====printThrowableInfo end====");	
	}
	
	/**
	 * The single instance is created when getInstance first loads this holder class.
	 */
	private static class AdapterHolder {
		private static SdkAdapter adapter = new SdkAdapter();
	}
	
	public static SdkAdapter getInstance() {
		return AdapterHolder.adapter;
	}

}
