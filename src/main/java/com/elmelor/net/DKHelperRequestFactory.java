/*
 * Hands out one lazily created IDKHelperServiceImpl as the IDKHelperService; getService is
 * synchronized, so concurrent first calls still get a single instance.
 */
package com.elmelor.net;

import com.elmelor.net.requestimpl.IDKHelperServiceImpl;
import com.elmelor.net.requestservice.IDKHelperService;

/**
 * 远程请求服务工厂
 * 
 */
public class DKHelperRequestFactory {

	private static IDKHelperService service;

	private DKHelperRequestFactory() {
	}

	/**
	 * 获取单例的远程请求服务对象
	 */
	public synchronized static IDKHelperService getService() {
		if (service == null) {
			service = new IDKHelperServiceImpl();
		}
		return service;
	}
}
