/*
 * Stores arbitrary objects in one SharedPreferences file as Gson JSON strings, through a single
 * instance for the whole process. put only stages a value in the shared editor and commit() writes
 * it. remove and the clear methods commit at once, which also writes any puts still pending in
 * that editor. get parses the stored string back into the requested class.
 */
package com.elmelor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ComplexPreferences {
	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private static ComplexPreferences complexPreferences=null;
	private static Gson gson = new Gson();
	Type objectType = new TypeToken<Object>() {}.getType();
	
	
	private ComplexPreferences(Context context, String namePreferences, int mode){
		this.context=context.getApplicationContext();
		// A null or empty name falls back to complex_preferences.
		if(namePreferences==null || namePreferences.equals("")){
			namePreferences = "complex_preferences";
		}
		
		preferences = this.context.getSharedPreferences(namePreferences, mode);
		// This one editor is reused by every later put and remove, so staged changes accumulate
		// until some commit.
		editor = preferences.edit();
	}
	
	/**
	 * The first call fixes the file name and mode. Later arguments are ignored, and the first
	 * context's application context is kept for the life of the process.
	 */
	public static ComplexPreferences getInstance(Context context,
			String namePreferences, int mode) {
		
		
		if(complexPreferences==null)
		{
			complexPreferences=new ComplexPreferences(context,namePreferences,mode);
		}
		
		return complexPreferences;
	}
	
	public void put(String key,Object object)
	{
		
		if(object==null)
		{
			throw new IllegalArgumentException("object is null");
		}
		
		if(key==null||key.equals(""))
		{
			throw new IllegalArgumentException("key is empty or null");
		}
		
		// Nothing is persisted until commit() or a remove runs.
		editor.putString(key,gson.toJson(object));
	}
	
	public void commit()
	{
		editor.commit();
	}
	
	
	
	
	/**
	 * Get stored object into preferences via key
	 * @param key
	 * @return Object stored in preferences
	 */
	public <T> T get(String key, Class<T> clazz)
	{
		Object object = null;
		// A missing key gives null rather than an exception; JSON that Gson cannot read into clazz
		// is rethrown as IllegalArgumentException.
		String gsonString=preferences.getString(key, null);
		
		if (gsonString != null) {
			try {
				object = gson.fromJson(gsonString, clazz);
			} catch (Exception e) {
				throw new IllegalArgumentException("Object storaged with key " + key
						+ " is instanceof other class");
			}
		}
		
		// The cast is unchecked, but the value came from fromJson for clazz.
		return (T) object;
	}
	
	
	public void remove(String key)
	{
		editor.remove(key);
		editor.commit();
	}
	/**
	 * Removes a fixed list of keys plus the two card form caches, committing once per key.
	 */
	public void clearAll()
	{
		remove("pingAnOneEntity");
		remove("pingAnTwoEntity");
		remove("pingAnThereEntity");
		remove("loanApplicationInfoOne");
		remove("loanApplicationInfoTwo");
		remove("cmbOneEntity");
		remove("cmbTwoEntity");
		remove("cmbThereEntity");
		remove("haoDaiGongThereEntity");
		remove("haoDaiGongTwoEntity");
		remove("haodaiOneEntity");
		remove("haodaiGerenTwoEntity");
		remove("haodaiGerenThereEntity");
		remove("YouILoan");
		remove("ppEntity");
		remove("loan_WantLoanResp");
        remove("RaidersListResp");
		remove("LoanRecommendA");
		remove("yiXinGuangZhouEntity");
		remove("ExampleInfo");
		remove("getSearchConent");
		remove("getFindLoan");
		remove("getProductsList");
		remove("getFindLoanList");
		remove("CreditCardSearchConent");
		remove("my_auth_info");
		remove("xy_auth_info");
		clearXyBindCreditCardFormCache();
		clearXyBindDebitCardFormCache();
	}

	public void clearMyAuthInfo() {
		remove("my_auth_info");
	}

	public void clearXyAuthInfo(){
		remove("xy_auth_info");
	}

	public void clearXyBindCreditCardFormCache() {
		remove("xy_bind_credit_card_form_cache");
	}

	public void clearXyBindDebitCardFormCache() {
		remove("xy_bind_debit_card_form_cache");
	}

	
}
