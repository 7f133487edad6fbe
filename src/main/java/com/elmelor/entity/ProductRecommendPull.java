/*
 * Holds two option lists, product tags and credit card status. Each starts as an empty ArrayList,
 * so the getters return non-null until a setter passes null, and the setters keep the given list
 * without copying.
 */
package com.elmelor.entity;

import java.util.ArrayList;
import java.util.List;

public class ProductRecommendPull {

	private List<UserProfileEntity> productTags =new ArrayList<UserProfileEntity>(); //	标签
	private List<UserProfileEntity> cardState =new ArrayList<UserProfileEntity>();//	有无信用卡
	
	public List<UserProfileEntity> getCardState() {
		return cardState;
	}
	public void setCardState(List<UserProfileEntity> cardState) {
		this.cardState = cardState;
	}
	public List<UserProfileEntity> getProductTags() {
		return productTags;
	}
	public void setProductTags(List<UserProfileEntity> productTags) {
		this.productTags = productTags;
	}
	
}
