package com.elmelor.http;

/**
 * Four private string fields with no accessors or constructor.
 */
public class LoanStrategyListReq {
  private String value1;
  private String value2;
  private String value3;
  private String value4;
}
