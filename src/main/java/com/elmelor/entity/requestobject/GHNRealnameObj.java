/*
 * Request holding an int id, two image strings and a list of image strings, exposed under accessor
 * names that differ from the stored field names.
 */
package com.elmelor.entity.requestobject;

import java.util.ArrayList;

public class GHNRealnameObj {

	private String id_positive;
	private String id_negative;
	private ArrayList<String> ocr_img;
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The front proof is stored in id_positive, so renaming either side changes which name
	 * accessor-based and field-based mapping see.
	 */
	public String getId_front_proof() {
		return id_positive;
	}

	public void setId_front_proof(String id_front_proof) {
		this.id_positive = id_front_proof;
	}

	public String getId_back_proof() {
		return id_negative;
	}

	public void setId_back_proof(String id_back_proof) {
		this.id_negative = id_back_proof;
	}

	public ArrayList<String> getId_handheld_proof() {
		return ocr_img;
	}

	public void setId_handheld_proof(ArrayList<String> id_handheld_proof) {
		this.ocr_img = id_handheld_proof;
	}

}
