/*
 * Holds five proof values as Strings: both sides of an ID card, a handheld ID photo and two
 * further proofs, each null until set.
 */
package com.elmelor.entity;

import java.io.Serializable;

/**
 * 
 * 功能: 身份证照片
 */
public class ILoanIdcardPhotoInfo implements Serializable{


	/**
	 * The fixed serialVersionUID keeps serialized instances compatible across changes to the class
	 * that Java serialization treats as compatible.
	 */
	private static final long serialVersionUID = 660769878394267879L;
	/**
	 * 身份证正面
	 */
	private String idFrontProof;

	/**
	 * 身份证反面
	 */
	private String idBackProof;
	
	/**
	 * 手持身份证
	 */
	private String idHandheldProof;
	
	/**
	 * 工作证明2
	 */
	private String employmentProof;
	/**
	 * 工作证明3
	 */
	private String  supplementProof;
	
	/**
	 * The accessors use snake_case names while the fields are camelCase, so property names read
	 * through the getters (id_front_proof) differ from the field names (idFrontProof).
	 */
	public String getId_front_proof() {
		return idFrontProof;
	}
	public void setId_front_proof(String id_front_proof) {
		this.idFrontProof = id_front_proof;
	}
	public String getId_back_proof() {
		return idBackProof;
	}
	public void setId_back_proof(String id_back_proof) {
		this.idBackProof = id_back_proof;
	}
	public String getId_handheld_proof() {
		return idHandheldProof;
	}
	public void setId_handheld_proof(String id_handheld_proof) {
		this.idHandheldProof = id_handheld_proof;
	}
	public String getEmployment_proof() {
		return employmentProof;
	}
	public void setEmployment_proof(String employment_proof) {
		this.employmentProof = employment_proof;
	}
	public String getSupplement_proof() {
		return supplementProof;
	}
	public void setSupplement_proof(String supplement_proof) {
		this.supplementProof = supplement_proof;
	}
	
	
	
	
}
