/*
 * Parses JSON with a new Gson per call; fromJsonList builds a List-of-cls type so the elements
 * become cls objects rather than generic maps.
 */
package com.elmelor.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtil {
	// json字符串转换为对象
	public static <T> T fromJson(String json, Class<T> clazz) {
		Gson gson = new Gson();
		return gson.fromJson(json, clazz);
	}

	public static <T> List<T> fromJsonList(String json, Class<T> cls) {
		Gson gson = new Gson();
		return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
	}

}
