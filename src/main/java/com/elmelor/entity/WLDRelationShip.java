package com.elmelor.entity;

/**
 * 玩转贷个人信息联系人关系
 *
 */
public interface WLDRelationShip {

	// 父母( 父母、兄弟姐妹、配偶、朋友、同事)
	String PARENTS = "parents";

	// 兄弟姐妹
	String SIBLING = "sibling";

	// 配偶
	String SPOUSE = "spouse";

	// 朋友
	String FRIEND = "friend";

	// 同事
	String COLLEAGUE = "colleague";

	// 未知
	String UNKNOWN = "unknown";
}
