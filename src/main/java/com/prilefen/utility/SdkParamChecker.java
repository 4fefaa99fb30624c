/*
 * Normalizes role and order data before it goes to the platform, using defaults in place of
 * missing values. checkRoleInfo passes each GameRoleInfo field through a check helper and writes
 * the result back to the same object. Text counts as missing when it is null, empty or the word
 * null in any case. Order handling maps the goods id through AppConfig, builds a description and
 * derives a two-decimal unit price of at least 1. Other helpers read AppConfig to pick a product
 * code or key, or assemble a constant key string.
 */
package com.prilefen.utility;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.prilefen.entity.GameRoleInfo;
import com.prilefen.entity.OrderInfo;

import java.math.BigDecimal;

public final class SdkParamChecker {
	private static final String TAG = "BaseLib.PUs";
	
	private static final double MIN_PRICE 				= 1d;
	
	private static final String DEFAULT_SERVER_ID 		= "9999";
	private static final String DEFAULT_NAME 			= "undefine";
	private static final String DEFAULT_UNDEFINED 		= "undefine";
	private static final String DEFAULT_ROLE_ID 		= "1";
	private static final String DEFAULT_LEVEL 			= "0";
	private static final String DEFAULT_BALANCE 		= "0";
	private static final String DEFAULT_VIP_LEVEL 		= "0";
	
	/**
	 * Rewrites the order in place with the mapped goods id, a filled description and a unit price;
	 * the goods id must be non-null because it is trimmed first.
	 */
	private static void checkOrderInfo(OrderInfo orderInfo) {		
		if (orderInfo != null) {
            String goodsID = orderInfo.getGoodsID().trim();
            // The lookup key is the Base64 form (without line wraps) of the trimmed id, and the
            // stored value is decoded the same way.
            String encodeGoodsID = Base64.encodeToString(goodsID.getBytes(), Base64.NO_WRAP);
            String value = AppConfig.getInstance().getConfigValue(encodeGoodsID);
            String newGoodsID = new String(Base64.decode(value, Base64.NO_WRAP));
            // When the decoded value is empty or 0 in any case, the trimmed id is kept, so " 100 "
            // becomes "100".
            if (TextUtils.isEmpty(newGoodsID) || "0".equalsIgnoreCase(newGoodsID)) {
                newGoodsID = goodsID;
            }
            orderInfo.setGoodsID(newGoodsID);
			
			String goodsDesc = orderInfo.getGoodsDesc();
            // The fallback name carries the count as a prefix unless the count is 1: count 3 and
            // name Gem give 3Gem, and count 1 gives Gem.
            String goodsName = (orderInfo.getCount() == 1 ? "" : String.valueOf(orderInfo.getCount()))
                    + orderInfo.getGoodsName();
			orderInfo.setGoodsDesc(goodsDesc != null && !goodsDesc.equalsIgnoreCase("null") && !TextUtils.isEmpty(goodsDesc)
                    ? goodsDesc : goodsName);

			double amount = orderInfo.getAmount();
			int count = orderInfo.getCount();
            double realPrice = 0;
			// A non-positive amount or count cannot give a price, so the floor of 1 is used.
			// Otherwise amount/count is rounded half-up to two places: 10 over 3 gives 3.33, while
			// 0.5 over 1 gives 0.50 and is raised to 1.
			if (amount <= 0 || count <= 0) {
                realPrice = MIN_PRICE;
			} else {
				BigDecimal unitPrice = new BigDecimal(amount/count);
				unitPrice = unitPrice.setScale(2, BigDecimal.ROUND_HALF_UP);
				
				realPrice = unitPrice.doubleValue();
				if (realPrice < MIN_PRICE) {
					realPrice = MIN_PRICE;
				}
			}	
			orderInfo.setPrice(realPrice);
		} else {
			Log.e(TAG, "=>checkOrderInfo, roleInfo null error");
		}
	}

	/**
	 * 检查角色信息合法性、必要性，缺省自动补值
	 * @param roleInfo
	 */

	public static void checkRoleInfo(GameRoleInfo roleInfo) {
		// A null role only logs an error; otherwise each setter receives the checked value, so the
		// object is changed in place.
		if (roleInfo != null) {
			roleInfo.setServerID(checkServerId(roleInfo.getServerID()));
			roleInfo.setServerName(checkServerName(roleInfo.getServerName()));
			roleInfo.setGameRoleName(checkRoleName(roleInfo.getGameRoleName()));
			roleInfo.setGameRoleID(checkRoleId(roleInfo.getGameRoleID()));
			roleInfo.setGameBalance(checkRoleBalance(roleInfo.getGameBalance()));
			roleInfo.setVipLevel(checkVipLevel(roleInfo.getVipLevel()));
			// The level is one value, read with getGameRoleLevel and written with setGameUserLevel.
			roleInfo.setGameUserLevel(checkRoleLevel(roleInfo.getGameRoleLevel()));

		} else {
			Log.e(TAG, "=>checkRoleInfo, roleInfo null error");
		}		
	}

    private static String toChannelGoodsId(String orderGoodsId) {
        // Uses the same mapping as checkOrderInfo but returns the id instead of storing it. The
        // Base64 form of the trimmed id's bytes is the AppConfig key, and the stored value is
        // decoded back to text.
        String goodsID = orderGoodsId.trim();
        String invalidGoodsID = "0";
        String encodeGoodsID = Base64.encodeToString(goodsID.getBytes(), Base64.NO_WRAP);
        String configValue = AppConfig.getInstance().getConfigValue(encodeGoodsID);
        String channelGoodsID = new String(Base64.decode(configValue, Base64.NO_WRAP));
        if (TextUtils.isEmpty(channelGoodsID) || invalidGoodsID.equalsIgnoreCase(channelGoodsID)) {
            channelGoodsID = goodsID;
        }
        return channelGoodsID;
    }

    private static String buildGoodsDesc(OrderInfo orderInfo) {

        // Returns the order's own description unless it is null, empty or the word null; in that
        // case it returns the count-prefixed goods name. The order itself is not changed.
        String goodsDesc = orderInfo.getGoodsDesc();
        String goodsName = (orderInfo.getCount() == 1 ? "" : String.valueOf(orderInfo.getCount()))
                + orderInfo.getGoodsName();
        return goodsDesc != null && !goodsDesc.equalsIgnoreCase("null") && !TextUtils.isEmpty(goodsDesc)
                ? goodsDesc : goodsName;
    }

    private static double calcUnitPrice(double amount, int count) {
        // Gives the same price as checkOrderInfo: 1 when either input is zero or negative,
        // otherwise the half-up two-place quotient, never below 1.
        double realPrice = 0;
        if (amount <= 0 || count <= 0) {
            realPrice = MIN_PRICE;
        } else {
            BigDecimal unitPrice = new BigDecimal(amount/count);
            unitPrice = unitPrice.setScale(2, BigDecimal.ROUND_HALF_UP);
            realPrice = unitPrice.doubleValue();
            if (realPrice < MIN_PRICE) {
                realPrice = MIN_PRICE;
            }
        }
        return realPrice;
    }
	
	
	private static String checkServerId(String serverID) {
		// The text is returned unchanged only when it parses as a positive int, so "12" and "007"
		// are kept as they are. "abc", "0", "-3", null or a value outside int range all give 9999.
		int sid = 0;

		try {
			sid = Integer.parseInt(serverID);
		} catch (Exception e) {
			sid = 0;
		}

		return serverID == null || serverID.equalsIgnoreCase("null") || TextUtils.isEmpty(serverID) || sid <= 0 
			? DEFAULT_SERVER_ID : serverID;
	}
	private static String checkServerName(String serverName) {
		// Whitespace-only names are kept, since TextUtils.isEmpty tests only for null or zero
		// length.
		return serverName == null || serverName.equalsIgnoreCase("null") || TextUtils.isEmpty(serverName) 
			? DEFAULT_UNDEFINED : serverName;
	}
	
	
	private static String checkRoleName(String roleName) {
		return roleName == null || roleName.equalsIgnoreCase("null") || TextUtils.isEmpty(roleName) 
			? DEFAULT_NAME : roleName;
	}
	
	
	private static String checkRoleId(String roleID) {
		return roleID == null || roleID.equalsIgnoreCase("null") || TextUtils.isEmpty(roleID) 
			? DEFAULT_ROLE_ID : roleID;
	}
	
	
	private static String checkRoleBalance(String balance) {
		// Like the server id, a balance is kept only if it parses as a positive int; "1.5", "0"
		// and "-5" all become "0".
		int roleBalance = 0;
		try {
			roleBalance = Integer.parseInt(balance);
		} catch (Exception e) {
			roleBalance = 0;
		}
		
		return balance == null || balance.equalsIgnoreCase("null") || TextUtils.isEmpty(balance) || roleBalance <= 0 
			? DEFAULT_BALANCE : balance;
	}
	
	
	private static String checkVipLevel(String vipLevel) {
		return vipLevel == null || vipLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(vipLevel) 
			? DEFAULT_VIP_LEVEL : vipLevel;
	}
	
	
	private static String checkRoleLevel(String roleLevel) {
		return roleLevel == null || roleLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(roleLevel) 
			? DEFAULT_LEVEL : roleLevel;
	}
	
	public static String buildDeviceIdKey() {
		// Appends numbers from constant arithmetic and single characters cut from the local
		// strings. No input or state is read, so every call returns the same text.
		StringBuilder builder = new StringBuilder();
		String moduleTag = "BaseLib";
		String undefined = "undefine";
		String device_id = "device_id";
		builder.append(String.valueOf(Integer.parseInt("10") - Integer.parseInt("1")));
		builder.append(undefined.substring(2, 3));
		builder.append(String.valueOf(Integer.parseInt("1") * 3));
		
		builder.append(String.valueOf(Integer.parseInt("1") * 2));
		builder.append(undefined.substring(7, 8));
		builder.append(String.valueOf(Integer.parseInt("1") * 18));
		builder.append(undefined.substring(7, 8));
		builder.append(moduleTag.substring(1, 2));
		builder.append(String.valueOf(Integer.parseInt("1") * 78));
		
		builder.append(device_id.substring(4, 5));
		builder.append(undefined.substring(4, 5));
		builder.append(String.valueOf(Integer.parseInt("1") * 2));
		builder.append(undefined.substring(7, 8));			
		builder.append(String.valueOf(Integer.parseInt("1") * 5));
		
		return builder.toString();
	}
	
	
	private static String chooseProductCode(String productCode) {
		// The configured product code is used only when it is non-empty and the channel type is
		// not 0; otherwise the caller's code is returned unchanged.
		if (TextUtils.isEmpty(AppConfig.getInstance().getProductCode()) 
			|| AppConfig.getInstance().getChannelType() == 0) {
			return productCode;
		} else {
			return AppConfig.getInstance().getProductCode();
		}
	}
	
	
	private static String chooseProductKey(String productKey) {
		// Applies the same rule as chooseProductCode to the product key.
		if (TextUtils.isEmpty(AppConfig.getInstance().getProductKey()) 
			|| AppConfig.getInstance().getChannelType() == 0) {
			return productKey;
		} else {
			return AppConfig.getInstance().getProductKey();
		}
	}
}
