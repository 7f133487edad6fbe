/*
 * Callers start this IntentService through getStartIntent, but onHandleIntent is empty, so each
 * start only runs the service lifecycle.
 */
package com.elmelor.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * 询点工具类
 */
public class AskDianService extends IntentService {

	public AskDianService() {
		super("AskDianService");
	}

	public AskDianService(String name) {
		super(name);
	}
	public static Intent getStartIntent(Context c) {
		return new Intent(c, AskDianService.class);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
	}
}
