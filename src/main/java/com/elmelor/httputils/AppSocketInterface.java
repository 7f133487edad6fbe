/*
 * Contract for sending a synchronous POST described by a Request and returning the parsed result,
 * or throwing BusinessException.
 */
package com.elmelor.httputils;

import android.content.Context;

import com.elmelor.exception.BusinessException;

public interface AppSocketInterface{

	 <T> T postForResult (Context context, Request <T> httpRequest) throws BusinessException;
	 <T> T postForResultLenient(Context context,Request <T> httpRequest) throws BusinessException;

}
