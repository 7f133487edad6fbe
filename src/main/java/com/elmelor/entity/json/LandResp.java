/*
 * Adds a LandInfo field to BaseResp; the field is named content, but its accessors are named
 * getData and setData.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.LandInfo;

public class LandResp extends BaseResp {
	private LandInfo content;
  public void setData(LandInfo content){
	  this.content=content;
  }
  public LandInfo getData(){
	  return content;
  }
}
