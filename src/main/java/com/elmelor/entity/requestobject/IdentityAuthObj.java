/*
 * Identity verification request that gathers personal details, a phone and SMS code, two
 * passwords, report and application ids and a process token into one mutable bean. Each field is
 * independent and written only by its own setter, with no checks, so any combination may be null.
 * The two int fields read 0 until set.
 */
package com.elmelor.entity.requestobject;

/**
 * 身份验证请求实体
 * 
 */
public class IdentityAuthObj {
    private String carrer;
	private String name;
    private String idCard;
    private String servePwd;
    private String phone;
    private String smsCode;
    private String searchPwd;
    private String reportCheckId;
    /**
     * This is a primitive int, so a request that never sets it reports 0, not a missing value.
     */
    private int gnhApplyInfoId;
    /**
     * The accessors use the name ProcessToken, unlike this underscored field, so accessor-based
     * and field-based mapping see different names.
     */
    private String process_token;
    private int id;

    public void setCarrer(String carrer) {
        this.carrer = carrer;
    }

    public String getCarrer() {
        return carrer;
    }

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setServePwd(String servePwd) {
		this.servePwd = servePwd;
	}

	public String getServePwd() {
		return servePwd;
	}

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSearchPwd(String searchPwd) {
        this.searchPwd = searchPwd;
    }

    public String getSearchPwd() {
        return searchPwd;
    }

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setReportCheckId(String reportCheckId) {
		this.reportCheckId = reportCheckId;
	}

	public String getReportCheckId() {
		return reportCheckId;
	}

	public void setGnhApplyInfoId(int gnhApplyInfoId) {
		this.gnhApplyInfoId = gnhApplyInfoId;
	}

	public int getGnhApplyInfoId() {
		return gnhApplyInfoId;
	}

	public void setProcessToken(String process_token) {
		this.process_token = process_token;
	}

	public String getProcessToken() {
		return process_token;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
