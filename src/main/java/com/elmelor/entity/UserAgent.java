/*
 * Describes the client device behind a request: emulator flag, model, platform and its version, a
 * unique device code, coordinates and a channel code. Each is filled in by a setter and read back
 * by its getter, with no checks.
 */
package com.elmelor.entity;

public class UserAgent {

	/**
	 * Defaults to 0 when never set, which reads the same as the normal-phone value.
	 */
	private int isEmulator; // 0 正常手机 1模拟器

	private String model; // 设备型号

	private String plateform; // 平台 ios Android PC...

	private String plateformVersion; // 平台版本号

	private String uniqueCode; // 设备唯一标示

	/**
	 * Latitude and longitude stay strings, so no range or number format is enforced here; callers
	 * must parse them if they need numbers.
	 */
	private String lat;

	private String lng;

	private String customCode; // 渠道号

	public int getIsEmulator() {
		return isEmulator;
	}

	public void setIsEmulator(int isEmulator) {
		this.isEmulator = isEmulator;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getPlateform() {
		return plateform;
	}

	public void setPlateform(String plateform) {
		this.plateform = plateform;
	}

	public String getPlateformVersion() {
		return plateformVersion;
	}

	public void setPlateformVersion(String plateformVersion) {
		this.plateformVersion = plateformVersion;
	}

	public String getUniqueCode() {
		return uniqueCode;
	}

	public void setUniqueCode(String uniqueCode) {
		this.uniqueCode = uniqueCode;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getCustomCode() {
		return customCode;
	}

	public void setCustomCode(String customCode) {
		this.customCode = customCode;
	}
}
