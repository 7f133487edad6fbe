/*
 * Holds a user's profile as strings: identity, income, assets, debts, credit record and
 * verification states, plus five option lists of UserProfileEntity for picking values. Every field
 * is read and written through plain getters and setters. clear() blanks a fixed subset of the
 * scalar fields so one instance can be reused for another user. Because the class is Serializable
 * with a fixed serialVersionUID, its field set forms part of its stored form.
 */
package com.elmelor.entity;

import java.io.Serializable;
import java.util.List;

public class UserProfile implements Serializable{

    /**
     * Fixed so that serialized copies still deserialize after compatible edits; changing it makes
     * previously written instances unreadable with an InvalidClassException.
     */
    private static final long serialVersionUID = -3082946539065606682L;
    /**
     * Before any setter runs every string field is null, but after clear() the reset ones become
     * empty strings instead, so code reading a field must handle both.
     */
    private String name; // 姓名

    private String age; // 年龄

    /**
     * Held as a string, so no numeric check applies; a caller that compares incomes must parse it
     * and handle the empty value left by clear().
     */
    private String salary; // 税前月收入

    private String estate; // 是否有房产

    /**
     * Has no reset in clear(), so a value set here survives clear() calls.
     */
    private String completionRate;
    private String workYears;//工作年限
    /**
     * clear() does not reset this field, so answers from a previous user stay until they are
     * overwritten.
     */
    private String questionStatus;//“是否是外地人，是否有硕士以上学历，是否进行过信用卡还款”三个问题状态位

    public String getWorkYears() {
        return workYears;
    }

    public void setWorkYears(String workYears) {
        this.workYears = workYears;
    }

    public String getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(String questionStatus) {
        this.questionStatus = questionStatus;
    }

    public String getEstate() {
        return estate;
    }

    public void setEstate(String estate) {
        this.estate = estate;
    }

    public String getCompletionRate() {
        return completionRate;
    }

    public void setCompletionRate(String completionRate) {
        this.completionRate = completionRate;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Declared after its accessors, which Java allows; clear() resets it to an empty string.
     */
    private String address; // 居住地址

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCarState() {
        return carState;
    }

    public void setCarState(String carState) {
        this.carState = carState;
    }

    public String getIdNoAuth() {
        return idNoAuth;
    }

    public void setIdNoAuth(String idNoAuth) {
        this.idNoAuth = idNoAuth;
    }

    public String getNameAuth() {
        return nameAuth;
    }

    public void setNameAuth(String nameAuth) {
        this.nameAuth = nameAuth;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getDebtState() {
        return debtState;
    }

    public void setDebtState(String debtState) {
        this.debtState = debtState;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getSalaryType() {
        return salaryType;
    }

    public void setSalaryType(String salaryType) {
        this.salaryType = salaryType;
    }

    public String getDegreeEducation() {
        return degreeEducation;
    }

    public void setDegreeEducation(String degreeEducation) {
        this.degreeEducation = degreeEducation;
    }

    public String getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(String creditScore) {
        this.creditScore = creditScore;
    }

    public String getCreditOverdue() {
        return creditOverdue;
    }

    public void setCreditOverdue(String creditOverdue) {
        this.creditOverdue = creditOverdue;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getShoppingTaobao() {
        return shoppingTaobao;
    }

    public void setShoppingTaobao(String shoppingTaobao) {
        this.shoppingTaobao = shoppingTaobao;
    }

    public String getPhoneRealName() {
        return phoneRealName;
    }

    public void setPhoneRealName(String phoneRealName) {
        this.phoneRealName = phoneRealName;
    }

    // 0 男 1 女
    private String sex;

    // 身份证号
    private String idNo;

    /**
     * Reset by clear() along with creditScore, creditOverdue and creditLimit, while
     * degreeEducation just below is not.
     */
    private String salaryType;

    private String degreeEducation; // 教育程度

    private String creditScore;

    private String creditOverdue; // 逾期记录

    private String creditLimit; // 信用卡额度

    // 房产认证是否通过 0 通过 1 待定 2 不通过
    private String property;

    // 工资单是否上传 0 是 1 否
    private String pay;

    // 淘宝绑定 0 是 1 否
    private String shoppingTaobao;

    // 手机实名认证 0 是 1 否
    private String phoneRealName;

    private String debtState; // 债务状况

    private String job; // 工作类别：0 白领 1 普通文员 2 个体工商户 3 私营业主 4 企业法人 5 金融从业者

    private String nameAuth; // 姓名认证 0 通过 1 未通过 2 待审核 3 未上传

    private String idNoAuth; // 身份证号认证 0 通过 1 未通过 2 待审核 3 未上传

    private String carState; // 拥有车 0 是 1 否

    /**
     * Not cleared by clear(), unlike sex and idNo, so after a reset it can disagree with them
     * until it is set again.
     */
    private String birthday;

    /**
     * 清空成员变量
     */
    public void clear(){
        // Sets twenty scalar fields to the empty string, not null, so their getters return ""
        // afterwards. birthday, degreeEducation, property, pay, completionRate and questionStatus
        // keep their old values. The five option lists are not touched, so the dictionaries
        // survive a reset.
        this.name = "";

        this.age = "";

        this.sex = "";

        this.idNo = "";

        this.job = "";

        this.salary = "";

        this.address = "";

        this.estate = "";

        this.carState = "";

        this.debtState = "";

        this.email = "";

        this.nameAuth = "";

        this.idNoAuth = "";

        this.phoneRealName = "";

        this.shoppingTaobao = "";

        this.creditScore="";

        this.creditOverdue="";

        this.creditLimit="";

        this.salaryType="";

        this.workYears="";
    }

    // 选项字典（性别、房产、车产、职业、负债），由 MainActivity 初始化
    private List<UserProfileEntity> userProfile_sex;
    /**
     * Each option list is stored as passed in, so the getter returns the same list object, and
     * edits to it change what later readers of this profile see.
     */
    private List<UserProfileEntity> userProfile_estate;
    private List<UserProfileEntity> userProfile_carState;
    private List<UserProfileEntity> userProfile_job;
    private List<UserProfileEntity> userProfile_debt;

    /**
     * None of the five option lists has an initializer, so each returns null until its setter
     * runs.
     */
    public List<UserProfileEntity> getUserProfile_sex() {
        return userProfile_sex;
    }

    public void setUserProfile_sex(List<UserProfileEntity> userProfile_sex) {
        this.userProfile_sex = userProfile_sex;
    }

    public List<UserProfileEntity> getUserProfile_estate() {
        return userProfile_estate;
    }

    public void setUserProfile_estate(List<UserProfileEntity> userProfile_estate) {
        this.userProfile_estate = userProfile_estate;
    }

    public List<UserProfileEntity> getUserProfile_carState() {
        return userProfile_carState;
    }

    public void setUserProfile_carState(List<UserProfileEntity> userProfile_carState) {
        this.userProfile_carState = userProfile_carState;
    }

    public List<UserProfileEntity> getUserProfile_job() {
        return userProfile_job;
    }

    public void setUserProfile_job(List<UserProfileEntity> userProfile_job) {
        this.userProfile_job = userProfile_job;
    }

    public List<UserProfileEntity> getUserProfile_debt() {
        return userProfile_debt;
    }

    public void setUserProfile_debt(List<UserProfileEntity> userProfile_debt) {
        this.userProfile_debt = userProfile_debt;
    }
}
