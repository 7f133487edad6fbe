/*
 * Caches server JSON responses on the device and turns them back into typed response objects. Each
 * setter writes a raw JSON string into the LastingSharedPref singleton under a fixed key, and the
 * matching getter reads a string back and parses it with UtilJson.fromJson into its response
 * class. The car rate, house rate, bank list, custom message and rate list getters put in a
 * built-in JSON string when nothing usable is stored, so they can return data before any setter
 * has run. The other getters parse whatever is read. Every getter returns null when parsing throws
 * BusinessException.
 */
package com.elmelor.net.util;

import android.content.Context;

import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.FindLoadListInfo;
import com.elmelor.entity.json.AskListResp;
import com.elmelor.entity.json.BankListResp;
import com.elmelor.entity.json.CarRateResp;
import com.elmelor.entity.json.CustomMsgInfoResp;
import com.elmelor.entity.json.FindLoadTimeInfoResp;
import com.elmelor.entity.json.HouseRateResp;
import com.elmelor.entity.json.RateInfoResp;
import com.elmelor.entity.json.VersionDetailsResp;
import com.elmelor.entity.json.WantLoanResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.httputils.UtilJson;

/**
 * @info 专门存放方法类
 * 
 */
public class UtilsFile {

	/*
	 * 车贷利率
	 */
	public static void setCarRate(Context c, String value) {
		// The instance is looked up on each call rather than held in a field, so the class keeps
		// no state of its own and every method here is static.
		LastingSharedPref lsp = LastingSharedPref.getInstance(c);
		// The string is stored as given, with no check that it parses; whether it is valid JSON is
		// only found out when getCarRate passes it to fromJson.
		lsp.putCustomValue("car_rate_str", value);
	}

	/**
	 * Returns the stored car rate JSON parsed as CarRateResp, or the single built-in rate entry
	 * when the key holds null or only whitespace.
	 */
	public static CarRateResp getCarRate(Context c) {
		CarRateResp hInfoResp;
		String jsonStr = null;
		LastingSharedPref lsp = LastingSharedPref.getInstance(c);
		jsonStr = lsp.getCustomValue("car_rate_str");

		// 本地无缓存时使用内置默认数据
		if (jsonStr == null || jsonStr.trim().equals("")) {

			// The built-in default has one carRateDetail entry with rates for one to five years.
			// It is wrapped in the resCode, resMsg and content envelope, so it parses through the
			// same CarRateResp path as a stored value.
			jsonStr = "{\"resCode\":\"0000\",\"resMsg\":\"请求成功\",\"content\":"
					+ "{\"carRateDetail\":"
					+ "[{\"id\":5,\"name\":\"2012年7月6日基准利率\",\"oneYear\":\"6.56\",\"fiveYear\":\"6.90\",\"threeYear\":\"6.65\",\"fourYear\":\"6.90\",\"twoYear\":\"6.65\"}]}}";

		}

		// Only BusinessException is caught. It is printed and turned into a null return, so
		// callers must check for null. Any other exception thrown by fromJson propagates to the
		// caller.
		try {
			hInfoResp = UtilJson.fromJson(jsonStr, CarRateResp.class);
		} catch (BusinessException e) {
			hInfoResp = null;
			e.printStackTrace();
		}
		return hInfoResp;
	}


	/*
	 * 房贷利率
	 */
	public static void setHouseRate(Context c, String value) {
		LastingSharedPref lsp = LastingSharedPref.getInstance(c);
		// This key must match the one getHouseRate reads; renaming only one side makes the getter
		// fall back to its built-in default on every call.
		lsp.putCustomValue("house_rate_str", value);
	}

	/**
	 * Follows the same lookup-then-default pattern as getCarRate, but the default holds two lists:
	 * seven generalList entries with rates by term in months and six cpfList entries with fiveLow
	 * and fiveUp values.
	 */
	public static HouseRateResp getHouseRate(Context c) {
		HouseRateResp hInfoResp;
		String jsonStr = null;
		LastingSharedPref lsp = LastingSharedPref.getInstance(c);
		jsonStr = lsp.getCustomValue("house_rate_str");

		// A value of only spaces, such as "   ", trims to "" and counts as missing, so a blank
		// string never reaches fromJson.
		if (jsonStr == null || jsonStr.trim().equals("")) {

			// The generalList ids appear as 10, 9, 1, 2, 3, 6, 7, not sorted, and cpfList reuses
			// ids such as 10, 6 and 7 from generalList, so an id is only unique within one list.
			jsonStr = "{\"resCode\":\"0000\",\"resMsg\":\"请求成功\",\"content\":{"
					+ "\"houseRateDetail\":{"
					+ "\"generalList\":["
					+ "{\"id\":10,\"sixtyMoreMonth\":\"4.90\",\"sixMonth\":\"4.35\",\"sixtyMonth\":\"4.75\",\"name\":\"2015年10月24日基准利率\",\"thirtySixMonth\":\"4.75\",\"twelveMonth\":\"4.35\"},"
					+ "{\"id\":9,\"sixtyMoreMonth\":\"5.4\",\"sixMonth\":\"4.85\",\"sixtyMonth\":\"5.25\",\"name\":\"2015年6月27日基准利率\",\"thirtySixMonth\":\"5.25\",\"twelveMonth\":\"4.85\"},"
					+ "{\"id\":1,\"sixtyMoreMonth\":\"5.65\",\"sixMonth\":\"4.85\",\"sixtyMonth\":\"5.50\",\"name\":\"2015年5月10日基准利率\",\"thirtySixMonth\":\"5.50\",\"twelveMonth\":\"4.85\"},"
					+ "{\"id\":2,\"sixtyMoreMonth\":\"5.90\",\"sixMonth\":\"5.35\",\"sixtyMonth\":\"5.75\",\"name\":\"2015年3月1日基准费率\",\"thirtySixMonth\":\"5.75\",\"twelveMonth\":\"5.35\"},"
					+ "{\"id\":3,\"sixtyMoreMonth\":\"6.15\",\"sixMonth\":\"5.60\",\"sixtyMonth\":\"6.00\",\"name\":\"2014年11月22日基准利率\",\"thirtySixMonth\":\"6.00\",\"twelveMonth\":\"5.60\"},"
					+ "{\"id\":6,\"sixtyMoreMonth\":\"6.55\",\"sixMonth\":\"5.60\",\"sixtyMonth\":\"6.40\",\"name\":\"2012年7月6日基准利率\",\"thirtySixMonth\":\"6.15\",\"twelveMonth\":\"6.00\"},"
					+ "{\"id\":7,\"sixtyMoreMonth\":\"6.80\",\"sixMonth\":\"5.85\",\"sixtyMonth\":\"6.65\",\"name\":\"2012年6月8日基准利率\",\"thirtySixMonth\":\"6.40\",\"twelveMonth\":\"6.31\"}"
					+ "]," + "\"cpfList\":["
					+ "{\"id\":10,\"fiveLow\":\"2.75\",\"fiveUp\":\"3.25\",\"name\":\"2015年8月26日基准利率\"},"
					+ "{\"id\":6,\"fiveLow\":\"3.25\",\"fiveUp\":\"3.75\",\"name\":\"2015年5月10日基准利率\"},"
					+ "{\"id\":7,\"fiveLow\":\"3.5\",\"fiveUp\":\"4.0\",\"name\":\"2015年3月1日基准费率\"},"
					+ "{\"id\":8,\"fiveLow\":\"3.75\",\"fiveUp\":\"4.25\",\"name\":\"2014年11月22日基准利率\"},"
					+ "{\"id\":5,\"fiveLow\":\"3.75\",\"fiveUp\":\"4.30\",\"name\":\"2010年10月26日基准利率\"},"
					+ "{\"id\":4,\"fiveLow\":\"3.50\",\"fiveUp\":\"4.05\",\"name\":\"2010年10月20日基准费率\"}"
					+ "]" + "}" + "}}";

		}

		try {
			// A parse failure behaves as in getCarRate, but the bad string stays stored. Each
			// later call fails the same way until setHouseRate overwrites it.
			hInfoResp = UtilJson.fromJson(jsonStr, HouseRateResp.class);
		} catch (BusinessException e) {
			hInfoResp = null;
			e.printStackTrace();
		}
		return hInfoResp;
	}

	/*
	 * 银行列表
	 */
	public static void setBankList(Context c, String value) {
		LastingSharedPref lsp = LastingSharedPref.getInstance(c);
		// Holds the whole bank list response as one string under bank_list_str, the key
		// getBankList reads.
		lsp.putCustomValue("bank_list_str", value);
	}

	/**
	 * Returns the cached bank list, or a built-in list of 27 banks when the stored value is null
	 * or blank.
	 */
	public static BankListResp getBankList(Context c) {
		BankListResp hInfoResp;
		String jsonStr = null;
		LastingSharedPref lsp = LastingSharedPref.getInstance(c);
		jsonStr = lsp.getCustomValue("bank_list_str");

		if (jsonStr == null || jsonStr.trim().equals("")) {

			// The last built-in entry, bankCode QT, has no imgUrl, so code that uses the parsed
			// list must not assume every bank carries an image URL. Here resMsg follows content,
			// unlike the other defaults, and JSON key order does not affect parsing.
			jsonStr = "{\"resCode\":\"0000\",\"content\":{\"banks\":["
					+ "{\"bankCode\":\"CMB\",\"bankName\":\"招商银行\",\"bankShort\":\"招商银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999743371_cmb.png\",\"id\":1,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999743371_cmb_b.png\"},"
					+ "{\"bankCode\":\"CCB\",\"bankName\":\"建设银行\",\"bankShort\":\"建设银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999717369_ccb.png\",\"id\":2,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999717369_ccb_b.png\"},"
					+ "{\"bankCode\":\"BSB\",\"bankName\":\"包商银行\",\"bankShort\":\"包商银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999701368_bsb.png\",\"id\":3,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999701368_bsb_b.png\"},"
					+ "{\"bankCode\":\"BCM\",\"bankName\":\"交通银行\",\"bankShort\":\"交通银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999721369_bcm.png\",\"id\":4,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999721369_bcm_b.png\"},"
					+ "{\"bankCode\":\"CMBC\",\"bankName\":\"民生银行\",\"bankShort\":\"民生银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999723370_cmbc.png\",\"id\":5,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999723370_cmbc_b.png\"},"
					+ "{\"bankCode\":\"RCB\",\"bankName\":\"北京农商银行\",\"bankShort\":\"北京农商银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999703368_rcb.png\",\"id\":6,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999703368_rcb_b.png\"},"
					+ "{\"bankCode\":\"BOB\",\"bankName\":\"北京银行\",\"bankShort\":\"北京银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999705369_bob.png\",\"id\":7,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999705369_bob_b.png\"},"
					+ "{\"bankCode\":\"CBHB\",\"bankName\":\"渤海银行\",\"bankShort\":\"渤海银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999707369_cbhb.png\",\"id\":8,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999707369_cbhb_b.png\"},"
					+ "{\"bankCode\":\"ICBC\",\"bankName\":\"工商银行\",\"bankShort\":\"工商银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999709369_icbc.png\",\"id\":9,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999709369_icbc_b.png\"},"
					+ "{\"bankCode\":\"CEB\",\"bankName\":\"光大银行\",\"bankShort\":\"光大银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999711369_ceb.png\",\"id\":10,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999711369_ceb_b.png\"},"
					+ "{\"bankCode\":\"CGB\",\"bankName\":\"广发银行\",\"bankShort\":\"广发银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999713369_cgb.png\",\"id\":11,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999713369_cgb_b.png\"},"
					+ "{\"bankCode\":\"HXB\",\"bankName\":\"华夏银行\",\"bankShort\":\"华夏银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999715369_hxb.png\",\"id\":12,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999715369_hxb_b.png\"},"
					+ "{\"bankCode\":\"JSCB\",\"bankName\":\"江苏银行\",\"bankShort\":\"江苏银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999719369_jscb.png\",\"id\":13,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999719369_jscb_b.png\"},"
					+ "{\"bankCode\":\"BNC\",\"bankName\":\"南昌银行\",\"bankShort\":\"南昌银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999725370_bnc.png\",\"id\":14,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999725370_bnc_b.png\"},"
					+ "{\"bankCode\":\"BON\",\"bankName\":\"南京银行\",\"bankShort\":\"南京银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999727370_bon.png\",\"id\":15,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999727370_bon_b.png\"},"
					+ "{\"bankCode\":\"ABC\",\"bankName\":\"农业银行\",\"bankShort\":\"农业银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999729370_abc.png\",\"id\":16,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999729370_abc_b.png\"},"
					+ "{\"bankCode\":\"SPDB\",\"bankName\":\"浦发银行\",\"bankShort\":\"浦发银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999731370_spdb.png\",\"id\":17,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999731370_spdb_b.png\"},"
					+ "{\"bankCode\":\"SRCB\",\"bankName\":\"上海农商银行\",\"bankShort\":\"上海农商银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999733370_srcb.png\",\"id\":18,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999733370_srcb_b.png\"},"
					+ "{\"bankCode\":\"BOS\",\"bankName\":\"上海银行\",\"bankShort\":\"上海银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999735370_bos.png\",\"id\":19,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999735370_bos_b.png\"},"
					+ "{\"bankCode\":\"TCCB\",\"bankName\":\"天津银行\",\"bankShort\":\"天津银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999737370_tccb.png\",\"id\":20,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999737370_tccb_b.png\"},"
					+ "{\"bankCode\":\"UCCB\",\"bankName\":\"乌鲁木齐商业银行\",\"bankShort\":\"乌鲁木齐商业银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999739370_uccb.png\",\"id\":21,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999739370_uccb_b.png\"},"
					+ "{\"bankCode\":\"CIB\",\"bankName\":\"兴业银行\",\"bankShort\":\"兴业银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999741371_cib.png\",\"id\":22,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999741371_cib_b.png\"},"
					+ "{\"bankCode\":\"PINGAN\",\"bankName\":\"平安银行\",\"bankShort\":\"平安银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999745371_pingan.png\",\"id\":23,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999745371_pingan_b.png\"},"
					+ "{\"bankCode\":\"BOC\",\"bankName\":\"中国银行\",\"bankShort\":\"中国银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999747371_boc.png\",\"id\":24,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999747371_boc_b.png\"},"
					+ "{\"bankCode\":\"PSBC\",\"bankName\":\"邮政储蓄银行\",\"bankShort\":\"邮政储蓄银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999749371_psbc.png\",\"id\":25,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999749371_psbc_b.png\"},"
					+ "{\"bankCode\":\"CITIC \",\"bankName\":\"中信银行\",\"bankShort\":\"中信银行\",\"icoUrl\":\"http://assets.example/lams/banks/android/1437999751371_citic.png\",\"id\":26,\"imgUrl\":\"http://assets.example/lams/banks/android/1437999751371_citic_b.png\"},"
					+ "{\"bankCode\":\"QT\",\"bankName\":\"其他\",\"bankShort\":\"其他\",\"icoUrl\":\"http://assets.example/lams/banks/android/1438152676572_其他银行-54.png\",\"id\":27}]},\"resMsg\":\"请求成功\"}";

		}

		try {
			// As in the other getters, a BusinessException is printed and turned into null, and
			// the stored string is left as it was.
			hInfoResp = UtilJson.fromJson(jsonStr, BankListResp.class);
		} catch (BusinessException e) {
			hInfoResp = null;
			e.printStackTrace();
		}
		return hInfoResp;
	}

	/*
	 * 应用版本号信息
	 */
	public static void setAppVersion(Context c, String value) {
		// Raw JSON under "app_ver_str", the key that getAppVersion reads. There is no default on
		// read, so an unset key gives whatever fromJson makes of the stored value.
		LastingSharedPref lsp = LastingSharedPref.getInstance(c);
		lsp.putCustomValue("app_ver_str", value);
	}

	public static VersionDetailsResp getAppVersion(Context c) {
		VersionDetailsResp hInfoResp;
		String value = null;
		LastingSharedPref lsp = LastingSharedPref.getInstance(c);
		value = lsp.getCustomValue("app_ver_str");
		// There is no built-in default here. A null or empty stored value goes to fromJson
		// unchanged, and the result depends on how fromJson treats it.
		try {
			hInfoResp = UtilJson.fromJson(value, VersionDetailsResp.class);
		} catch (BusinessException e) {
			hInfoResp = null;
			e.printStackTrace();
		}
		return hInfoResp;
	}

	/*
	 * 定制消息
	 */
	public static void setCustomMsg(Context c, String value) {
		LastingSharedPref lsp = LastingSharedPref.getInstance(c);
		// The value is stored through putLabeledValue under custom_msg_str. getCustomMsg reads the
		// same key name through getCustomValue, so what it sees depends on how LastingSharedPref
		// relates those two accessors.
		lsp.putLabeledValue("custom_msg_str", value);
	}

	/**
	 * Returns the message templates, falling back to five built-in templates with mCode 0000 to
	 * 0004.
	 */
	public static CustomMsgInfoResp getCustomMsg(Context c) {
		CustomMsgInfoResp hInfoResp;
		String value = null;
		LastingSharedPref lsp = LastingSharedPref.getInstance(c);
		value = lsp.getCustomValue("custom_msg_str");

		// Unlike the other defaults, this test is a trimmed length under 30, not just emptiness. A
		// stored {"content":[]} (14 characters) is replaced by the defaults, while any string of
		// 30 or more characters is parsed as stored.
		if (value == null || value.trim().length() < 30) {

			// Each default template pairs an mCode with its text in mContent. The resCode and
			// resMsg fields come after content in this string.
			value = "{\"content\":[{\"mCode\":\"0000\",\"mContent\":\"您的xx银行，尾号xxxx，有一笔还款还剩x天到期，金额为xx，请查看\"},"
					+ "{\"mCode\":\"0001\",\"mContent\":\"主人，您有一笔还款即将到期，请查看\"},"
					+ "{\"mCode\":\"0002\",\"mContent\":\"陛下，您有一封十万火急的奏折，请批阅\"},"
					+ "{\"mCode\":\"0003\",\"mContent\":\"主人，有个大美女赖在咱家门口，您快来看呀\"},"
					+ "{\"mCode\":\"0004\",\"mContent\":\"我想大声告诉你，不管结果怎样，你先来看\"}],"
					+ "\"resCode\":\"0000\",\"resMsg\":\"请求成功\"}";
		}

		try {
			// Only the parse step can fail here, because value is never null at this point: the
			// fallback above replaces null before fromJson is reached.
			hInfoResp = UtilJson.fromJson(value, CustomMsgInfoResp.class);
		} catch (BusinessException e) {
			hInfoResp = null;
			e.printStackTrace();
		}
		return hInfoResp;
	}

	/*
	 * 利率列表信息
	 */
	public static void setRateList(Context c, String value) {
		LastingSharedPref lsp = LastingSharedPref.getInstance(c);
		// The value is written through putSlotValue under rate_list, while getRateList reads
		// rate_list through getCustomValue.
		lsp.putSlotValue("rate_list", value);
	}

	/**
	 * Returns the cached rate table, or a built-in table of two dated groups when the stored value
	 * is null or blank.
	 */
	public static RateInfoResp getRateList(Context c) {
		RateInfoResp hInfoResp;
		String value = null;
		LastingSharedPref lsp = LastingSharedPref.getInstance(c);
		value = lsp.getCustomValue("rate_list");

		// trim().length() == 0 is the same blank test as the equals("") form used in the car,
		// house and bank getters.
		if (value == null || value.trim().length() == 0) {
			// In each loanRateResults list, the type "0" row holds term labels in discount1 to
			// discount3 and the type "1" rows hold rates. Each rate is the base row times the
			// factor in discountName; for example, 8.5折 gives 4.35% × 0.85 = 3.6975% and 1.2倍
			// gives 4.9% × 1.2 = 5.88%. The second group has only two terms, so its rows carry no
			// discount3.
			value = "{\"resCode\":\"0000\",\"resMsg\":\"请求成功\",\"content\":{\"loanRateList\":[{"
					+ "\"loanRateResults\":[{\"discount2\":"
					+ "\"1-5年\",\"discount1\":\"≤1年\",\"discount3\":\"＞5年\",\"discountName\":\"\",\"type\":\"0\"},{\"discount2\":"
					+ "\"4.75%\",\"discount1\":\"4.35%\",\"discount3\":\"4.9%\",\"discountName\":\"基准年利率\",\"type\":\"1\"},{\"discount2\":"
					+ "\"4.0375%\",\"discount1\":\"3.6975%\",\"discount3\":\"4.165%\",\"discountName\":\"8.5折\",\"type\":\"1\"},{\"discount2\":"
					+ "\"4.18%\",\"discount1\":\"3.828%\",\"discount3\":\"4.312%\",\"discountName\":\"8.8折\",\"type\":\"1\"},{\"discount2\":"
					+ "\"4.275%\",\"discount1\":\"3.915%\",\"discount3\":\"4.41%\",\"discountName\":\"9.0折\",\"type\":\"1\"},{\"discount2\":"
					+ "\"4.5125%\",\"discount1\":\"4.1325%\",\"discount3\":\"4.655%\",\"discountName\":\"9.5折\",\"type\":\"1\"},{\"discount2\":"
					+ "\"4.9875%\",\"discount1\":\"4.5675%\",\"discount3\":\"5.145%\",\"discountName\":\"1.05倍\",\"type\":\"1\"},{\"discount2\":"
					+ "\"5.225%\",\"discount1\":\"4.785%\",\"discount3\":\"5.39%\",\"discountName\":\"1.1倍\",\"type\":\"1\"},{\"discount2\":"
					+ "\"5.7%\",\"discount1\":\"5.22%\",\"discount3\":\"5.88%\",\"discountName\":\"1.2倍\",\"type\":\"1\"}],\"rateTime\":"
					+ "\"2015年10月24日\",\"type\":\"1\"},{\"loanRateResults\":[{\"discount2\":\"＞5年\",\"discount1\":\"≤5年\",\"discountName\":"
					+ "\"\",\"type\":\"0\"},{\"discount2\":\"3.25%\",\"discount1\":\"2.75%\",\"discountName\":\"基准年利率\",\"type\":\"1\"},{\"discount2\":"
					+ "\"2.7625%\",\"discount1\":\"2.3375%\",\"discountName\":\"8.5折\",\"type\":\"1\"},{\"discount2\":\"2.86%\",\"discount1\":"
					+ "\"2.42%\",\"discountName\":\"8.8折\",\"type\":\"1\"},{\"discount2\":\"2.925%\",\"discount1\":\"2.475%\",\"discountName\":"
					+ "\"9.0折\",\"type\":\"1\"},{\"discount2\":\"3.0875%\",\"discount1\":\"2.6125%\",\"discountName\":\"9.5折\",\"type\":\"1\"},"
					+ "{\"discount2\":\"3.4125%\",\"discount1\":\"2.8875%\",\"discountName\":\"1.05倍\",\"type\":\"1\"},"
					+ "{\"discount2\":\"3.575%\",\"discount1\":\"3.025%\",\"discountName\":\"1.1倍\",\"type\":\"1\"},"
					+ "{\"discount2\":\"3.9%\",\"discount1\":\"3.3%\",\"discountName\":\"1.2倍\",\"type\":"
					+ "\"1\"}],\"rateTime\":\"2015年08月26日\",\"type\":\"2\"}],\"version\":\"0\"}}";
		}

		try {
			// The rates in the default are strings that include a percent sign, for example
			// "4.35%", not bare numbers.
			hInfoResp = UtilJson.fromJson(value, RateInfoResp.class);
		} catch (BusinessException e) {
			hInfoResp = null;
			e.printStackTrace();
		}
		return hInfoResp;
	}

	/*
	 * 找贷款产品列表的刷新
	 */
	public static void setFindLoadTime(Context c, String value) {
		LastingSharedPref lsp = LastingSharedPref.getInstance(c);
		// The value is stored through putNamedValue, and getFindLoadTime reads it through
		// getNamedValue, so the pair uses the same accessors.
		lsp.putNamedValue("FindLoad_Time", value);
	}

	public static FindLoadTimeInfoResp getFindLoadTime(Context c) {
		FindLoadTimeInfoResp hInfoResp;
		String value = null;
		LastingSharedPref lsp = LastingSharedPref.getInstance(c);
		// There is no fallback. Before the first setFindLoadTime, whatever is read here goes
		// straight to fromJson, so callers must check the result.
		value = lsp.getNamedValue("FindLoad_Time");
		try {
			hInfoResp = UtilJson.fromJson(value, FindLoadTimeInfoResp.class);
		} catch (BusinessException e) {
			hInfoResp = null;
			e.printStackTrace();
		}
		return hInfoResp;
	}
	
	/*
	 * 我要咨询问题表的刷新
	 */
	public static void setAskList(Context c, String value) {
		LastingSharedPref lsp = LastingSharedPref.getInstance(c);
		// This uses the same named-value accessors as FindLoad_Time but its own key, Ask_List, so
		// the two entries are stored separately.
		lsp.putNamedValue("Ask_List", value);
	}

	public static AskListResp getAskList(Context c) {
		AskListResp hInfoResp;
		String value = null;
		LastingSharedPref lsp = LastingSharedPref.getInstance(c);
		// As in getFindLoadTime, there is no fallback, and the result depends only on what
		// setAskList last stored.
		value = lsp.getNamedValue("Ask_List");
		try {
			hInfoResp = UtilJson.fromJson(value, AskListResp.class);
		} catch (BusinessException e) {
			hInfoResp = null;
			e.printStackTrace();
		}
		return hInfoResp;
	}

	/*
	 * 找贷款列表信息
	 */
	public static void setFindLoadList(Context c, String value) {
		LastingSharedPref lsp = LastingSharedPref.getInstance(c);
		// Only this setter and its getter use the tagged-value accessors; getFindLoadList must
		// keep reading through getTaggedValue to see these writes.
		lsp.putTaggedValue("FindLoad_List", value);
	}

	/**
	 * Parses into FindLoadListInfo, which is imported from com.elmelor.entity rather than from the
	 * json subpackage that the other response types come from.
	 */
	public static FindLoadListInfo getFindLoadList(Context c) {
		FindLoadListInfo hInfoResp;
		String value = null;
		LastingSharedPref lsp = LastingSharedPref.getInstance(c);
		value = lsp.getTaggedValue("FindLoad_List");
		try {
			hInfoResp = UtilJson.fromJson(value, FindLoadListInfo.class);
		} catch (BusinessException e) {
			hInfoResp = null;
			e.printStackTrace();
		}
		return hInfoResp;
	}

	/*
	 * 我想要产品表的刷新
	 */
	public static void setWantLoan(Context c, String value) {
		LastingSharedPref lsp = LastingSharedPref.getInstance(c);
		// Only this pair uses the keyed-value accessors, so setWantLoan and getWantLoan must
		// change together if the storage call changes.
		lsp.putKeyedValue("WantLoan_List", value);
	}

	public static WantLoanResp getWantLoan(Context c) {
		WantLoanResp hInfoResp;
		String value = null;
		LastingSharedPref lsp = LastingSharedPref.getInstance(c);
		// There is no fallback here. A BusinessException during parsing gives null, as in every
		// other getter in this class.
		value = lsp.getKeyedValue("WantLoan_List");
		try {
			hInfoResp = UtilJson.fromJson(value, WantLoanResp.class);
		} catch (BusinessException e) {
			hInfoResp = null;
			e.printStackTrace();
		}
		return hInfoResp;
	}

}
