/*
 * Flags likely emulators from Build fields and from the Wi-Fi SSID reported by DeviceInfo. It
 * returns "" when nothing matches and a summary of tags, hardware and product when any check
 * matches. An exception gives "e_4".
 */
package com.obbevel.userclear.utils;

import android.content.Context;
import android.os.Build;

import com.obbevel.userclear.engine.DeviceInfo;

public class EmulatorDetector2 {
	private static DeviceInfo deviceProfile;
	public static String detectEmulator(Context context) {
		String checkReult = "";
		try {
			deviceProfile = DeviceInfo.getInstance(context);
			
			String brand = android.os.Build.BRAND;//品牌类型
			String tags = android.os.Build.TAGS;//标签
			String hardWare = android.os.Build.HARDWARE;//硬件
			String product = android.os.Build.PRODUCT;//产品
			String model = android.os.Build.MODEL;
			
			boolean checkResult2 = brand.equals("generic") || brand.equals("Android")
					|| tags.equals("test-keys") || hardWare.equals("goldfish")
					|| product.equals("sdk") || model.equals("sdk") || isEmulatorSsid();
					
			if (checkResult2) {
				// Example: tags "test-keys", hardware "qcom" and product "foo" give
				// "TAGS_test-keys_HardWare_qcom_Product_foo".
				checkReult = "TAGS_" + tags + "_HardWare_" + hardWare + "_Product_" + product;
			}
		} catch (Exception e) {
		    checkReult = "e_4";
		}

		return checkReult;
	}
	
	private static boolean isEmulatorSsid() {
		// Relies on deviceProfile having been set by detectEmulator just before this call.
		if ("WiredSSID".equals(deviceProfile.getWifiSsid()) ||
				"BlueStacks".equals(deviceProfile.getWifiSsid())) {
			return true;
		} else {
			return false;
		}
	}
}
