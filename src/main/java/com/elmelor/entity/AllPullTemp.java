/*
 * Holds option lists for many profile and loan form fields, each a list of UserProfileEntity
 * values, with one getter and one setter per list and no other logic. When parsed with Gson, most
 * lists bind to an input key that exactly matches the Java field name, including underscores such
 * as userProfile_sex. Two lists use SerializedName keys that are not legal Java identifiers. The
 * class is Serializable, so the whole set of lists can be passed or stored as one object. toString
 * prints only part of the lists.
 */
package com.elmelor.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述： 参数类型
 */

public class AllPullTemp implements Serializable{
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize. The
     * UserProfileEntity elements of each list are written too, so they must also be serializable
     * for writing to succeed.
     */
    private static final long serialVersionUID = 2372716682823656755L;
    /**
     * Each list stays null until its setter is called or a parser fills it. A key missing from the
     * input leaves its list null, not empty.
     */
    private List <UserProfileEntity> cardState;
    /**
     * This binds to the key suranceCompanyName exactly as spelled. Renaming the field changes the
     * key it reads unless a SerializedName is added.
     */
    private List <UserProfileEntity> suranceCompanyName;
    private List <UserProfileEntity> isSurance;//人寿保险
    /**
     * Fields with the userProfile_ prefix keep the underscore in their accessor names (for example
     * getUserProfile_sex), so bean-style tools see the property as userProfile_sex.
     */
    private List <UserProfileEntity> userProfile_sex;
    private List <UserProfileEntity> companyIndustry;//公司行业
    private List <UserProfileEntity> userProfile_estate;//房产
    private List <UserProfileEntity> isSocialHalf;//社保
    private List <UserProfileEntity> loanUse;//网贷用途
    private List <UserProfileEntity> userProfile_debt;//现有债务
    private List <UserProfileEntity> education;//学历
    private List <UserProfileEntity> incomeForm;//收入形式
    private List <UserProfileEntity> userProfile_job;
    private List <UserProfileEntity> otherBankLoanState;//他行经营性贷款
    private List <UserProfileEntity> childrenState;//子女状态
    private List <UserProfileEntity> ownBankLoanState;//银行消费贷款
    private List <UserProfileEntity> cpfHalf;//公积金
    private List <UserProfileEntity> loanType;//网贷类型
    private List <UserProfileEntity> isLoanSettle;//是否有网贷
    private List <UserProfileEntity> userProfile_carState;//车产
    private List <UserProfileEntity> loanState;//网贷状态
    private List <UserProfileEntity> companyType;//公司类型
    private List <UserProfileEntity> overdueState;//逾期状态
    private List <UserProfileEntity> yesOrNo;//是或否
    /**
     * The field keeps the spelling marraigeState, so the input key must be spelled the same way.
     * Correcting the spelling only here would stop this list from being filled.
     */
    private List <UserProfileEntity> marraigeState;//婚姻状态
    private List <UserProfileEntity> userProfile_productTags;//产品类型
    private List <UserProfileEntity> userProfile_creditLimit;//授信额度
    private List <UserProfileEntity> userProfile_creditOverdue;//逾期次数
    private List <UserProfileEntity> userProfile_creditUsage;//用卡次数
    private List <UserProfileEntity> userProfile_creditScore;//芝麻信用
    private List <UserProfileEntity> userProfile_shoppingTaobao;//是否在淘宝天猫买东西
    private List <UserProfileEntity> userProfile_salaryType;//上班形式
    /**
     * This name is all lower case, so the key it binds to is workyear, not workYear.
     */
    private List <UserProfileEntity> workyear;
    /**
     * This list is reachable only through its own accessor pair, and toString does not print it.
     */
    private List <UserProfileEntity> userProfile_phoneRealName;


    /**
     * 教育程度
     */
    @SerializedName("education-geinihua")
    private List <UserProfileEntity> gnhEducation;
    /**
     * 婚姻状态
     */
    @SerializedName("marrital-geinihua")
    private List <UserProfileEntity> gnhMarital;
    /**
     * productTags is a separate list from userProfile_productTags. Each is set and read through
     * its own accessors, and only productTags appears in toString.
     */
    private List <UserProfileEntity> productTags;


    /**
     * Returns the stored list reference directly, and so does every other getter here. A caller
     * who changes the returned list changes what this object holds.
     */
    public List <UserProfileEntity> getUserProfile_phoneRealName() {
        return userProfile_phoneRealName;
    }

    /**
     * Setters store the given reference with no copy and no null check, so passing null clears the
     * list.
     */
    public void setUserProfile_phoneRealName(List<UserProfileEntity> userProfile_phoneRealName) {
        this.userProfile_phoneRealName = userProfile_phoneRealName;
    }

    /**
     * 上班形式
     */
    public List <UserProfileEntity> getUserProfile_salaryType() {
        return userProfile_salaryType;
    }

    public void setUserProfile_salaryType(List <UserProfileEntity> userProfile_salaryType) {
        this.userProfile_salaryType = userProfile_salaryType;
    }

    /**
     * 是否在淘宝/天猫买东西
     */
    public List <UserProfileEntity> getUserProfile_shoppingTaobao() {
        return userProfile_shoppingTaobao;
    }

    public void setUserProfile_shoppingTaobao(List <UserProfileEntity> userProfile_shoppingTaobao) {
        this.userProfile_shoppingTaobao = userProfile_shoppingTaobao;
    }

    /**
     * 芝麻信用
     */
    public List <UserProfileEntity> getUserProfile_creditScore() {
        return userProfile_creditScore;
    }

    public void setUserProfile_creditScore(List <UserProfileEntity> userProfile_creditScore) {
        this.userProfile_creditScore = userProfile_creditScore;
    }

    /**
     * 用卡次数
     */
    public List <UserProfileEntity> getUserProfile_creditUsage() {
        return userProfile_creditUsage;
    }

    public void setUserProfile_creditUsage(List <UserProfileEntity> userProfile_creditUsage) {
        this.userProfile_creditUsage = userProfile_creditUsage;
    }

    /**
     * 逾期次数
     */
    public List <UserProfileEntity> getUserProfile_creditOverdue() {
        return userProfile_creditOverdue;
    }

    public void setUserProfile_creditOverdue(List <UserProfileEntity> userProfile_creditOverdue) {
        this.userProfile_creditOverdue = userProfile_creditOverdue;
    }

    /**
     * 授信额度
     */
    public List <UserProfileEntity> getUserProfile_creditLimit() {
        return userProfile_creditLimit;
    }

    public void setUserProfile_creditLimit(List <UserProfileEntity> userProfile_creditLimit) {
        this.userProfile_creditLimit = userProfile_creditLimit;
    }

    /**
     * 产品类型
     */
    public List <UserProfileEntity> getUserProfile_productTags() {
        return userProfile_productTags;
    }

    public void setUserProfile_productTags(List <UserProfileEntity> userProfile_productTags) {
        this.userProfile_productTags = userProfile_productTags;
    }

    public List <UserProfileEntity> getWorkyear() {
        return workyear;
    }

    public void setWorkyear(List <UserProfileEntity> workyear) {
        this.workyear = workyear;
    }

    public List <UserProfileEntity> getProductTags() {
        return productTags;
    }

    public void setProductTags(List <UserProfileEntity> productTags) {
        this.productTags = productTags;
    }

    /**
     * This one-line accessor pair behaves the same as the multi-line ones.
     */
    public List <UserProfileEntity> getSuranceCompanyName() { return suranceCompanyName; }

    public void setSuranceCompanyName(List <UserProfileEntity> suranceCompanyName) { this.suranceCompanyName = suranceCompanyName; }

    public List <UserProfileEntity> getIsSurance() {
        return isSurance;
    }

    /**
     * isSurance and suranceCompanyName are independent lists; nothing here keeps them consistent.
     */
    public void setIsSurance(List <UserProfileEntity> isSurance) {
        this.isSurance = isSurance;
    }

    public List <UserProfileEntity> getUserProfile_sex() {
        return userProfile_sex;
    }

    public void setUserProfile_sex(List <UserProfileEntity> userProfile_sex) {
        this.userProfile_sex = userProfile_sex;
    }

    /**
     * 公司行业
     */

    public List <UserProfileEntity> getCompanyIndustry() {
        return companyIndustry;
    }

    public void setCompanyIndustry(List <UserProfileEntity> companyIndustry) {
        this.companyIndustry = companyIndustry;
    }

    /**
     * 银行卡类型
     */
    public List <UserProfileEntity> getCardState() { return cardState; }

    public void setCardState(List <UserProfileEntity> cardState) { this.cardState = cardState; }

    /**
     * 房产的列表
     */
    public List <UserProfileEntity> getUserProfile_estate() { return userProfile_estate; }

    public void setUserProfile_estate(List <UserProfileEntity> userProfile_estate) { this.userProfile_estate = userProfile_estate; }

    /**
     * 社保的列表
     */
    public List <UserProfileEntity> getIsSocialHalf() { return isSocialHalf; }

    public void setIsSocialHalf(List <UserProfileEntity> isSocialHalf) { this.isSocialHalf = isSocialHalf; }

    /**
     * 网贷用途
     */

    public List <UserProfileEntity> getLoanUse() {
        return loanUse;
    }

    public void setLoanUse(List <UserProfileEntity> loanUse) {
        this.loanUse = loanUse;
    }

    /**
     * 现有债务
     */

    public List <UserProfileEntity> getUserProfile_debt() {
        return userProfile_debt;
    }

    public void setUserProfile_debt(List <UserProfileEntity> userProfile_debt) {
        this.userProfile_debt = userProfile_debt;
    }

    /**
     * 学历
     */
    public List <UserProfileEntity> getEducation() {
        return education;
    }

    public void setEducation(List <UserProfileEntity> education) {
        this.education = education;
    }

    /**
     * 收入形式
     */
    public List <UserProfileEntity> getIncomeForm() {
        return incomeForm;
    }

    public void setIncomeForm(List <UserProfileEntity> incomeForm) {
        this.incomeForm = incomeForm;
    }

    public List <UserProfileEntity> getUserProfile_job() { return userProfile_job; }

    public void setUserProfile_job(List <UserProfileEntity> userProfile_job) { this.userProfile_job = userProfile_job; }

    /**
     * 他行经营性贷款
     */
    public List <UserProfileEntity> getOtherBankLoanState() {
        return otherBankLoanState;
    }

    public void setOtherBankLoanState(List <UserProfileEntity> otherBankLoanState) {
        this.otherBankLoanState = otherBankLoanState;
    }

    /**
     * 子女状态
     */
    public List <UserProfileEntity> getChildrenState() {
        return childrenState;
    }

    public void setChildrenState(List <UserProfileEntity> childrenState) {
        this.childrenState = childrenState;
    }

    /**
     * 本行消费贷款/行内的消费贷款
     */
    public List <UserProfileEntity> getOwnBankLoanState() {
        return ownBankLoanState;
    }

    public void setOwnBankLoanState(List <UserProfileEntity> ownBankLoanState) {
        this.ownBankLoanState = ownBankLoanState;
    }

    /**
     * 公积金
     */
    public List <UserProfileEntity> getCpfHalf() {
        return cpfHalf;
    }

    public void setCpfHalf(List <UserProfileEntity> cpfHalf) {
        this.cpfHalf = cpfHalf;
    }

    /**
     * 网贷类型
     */
    public List <UserProfileEntity> getLoanType() {
        return loanType;
    }

    public void setLoanType(List <UserProfileEntity> loanType) {
        this.loanType = loanType;
    }

    /**
     * 是否有网贷
     */
    public List <UserProfileEntity> getIsLoanSettle() {
        return isLoanSettle;
    }

    public void setIsLoanSettle(List <UserProfileEntity> isLoanSettle) {
        this.isLoanSettle = isLoanSettle;
    }

    /**
     * 车产
     */
    public List <UserProfileEntity> getUserProfile_carState() {
        return userProfile_carState;
    }

    public void setUserProfile_carState(List <UserProfileEntity> userProfile_carState) {
        this.userProfile_carState = userProfile_carState;
    }

    /**
     * 网贷状态
     */
    public List <UserProfileEntity> getLoanState() {
        return loanState;
    }

    public void setLoanState(List <UserProfileEntity> loanState) {
        this.loanState = loanState;
    }

    /**
     * 公司类型
     */
    public List <UserProfileEntity> getCompanyType() {
        return companyType;
    }

    public void setCompanyType(List <UserProfileEntity> companyType) {
        this.companyType = companyType;
    }

    /**
     * 逾期情况
     */
    public List <UserProfileEntity> getOverdueState() {
        return overdueState;
    }

    public void setOverdueState(List <UserProfileEntity> overdueState) {
        this.overdueState = overdueState;
    }

    /**
     * 是或否
     */
    public List <UserProfileEntity> getYesOrNo() {
        return yesOrNo;
    }

    public void setYesOrNo(List <UserProfileEntity> yesOrNo) {
        this.yesOrNo = yesOrNo;
    }

    /**
     * 婚姻状态
     */
    public List <UserProfileEntity> getMarraigeState() {
        // This list is distinct from gnhMarital. The two marital lists come from different keys
        // and are never merged here.
        return marraigeState;
    }

    public void setMarraigeState(List <UserProfileEntity> marraigeState) {
        this.marraigeState = marraigeState;
    }

    /**
     * 婚姻状况
     */

    public List <UserProfileEntity> getGnhMarital() {
        // Filled from the input key marrital-geinihua through SerializedName, because a hyphen
        // cannot appear in a Java field name. A key named gnhMarital would not bind to it.
        return gnhMarital;
    }

    public void setGnhMarital(List <UserProfileEntity> gnhMarital) {
        this.gnhMarital = gnhMarital;
    }

    /**
     * Filled from the key education-geinihua. It is independent of the education list, which binds
     * to the key education.
     */
    public List <UserProfileEntity> getGnhEducation() {
        return gnhEducation;
    }

    public void setGnhEducation(List <UserProfileEntity> gnhEducation) {
        this.gnhEducation = gnhEducation;
    }

    @Override
    public String toString() {
        // Prints the 24 lists from cardState through marraigeState in declaration order, then
        // productTags. Not printed are userProfile_productTags, the four userProfile_credit lists,
        // userProfile_shoppingTaobao, userProfile_salaryType, workyear, userProfile_phoneRealName
        // and both SerializedName lists. Null lists print as null, and other lists print through
        // their own toString.
        return "AllPullTemp{" +
                "cardState=" + cardState +
                ", suranceCompanyName=" + suranceCompanyName +
                ", isSurance=" + isSurance +
                ", userProfile_sex=" + userProfile_sex +
                ", companyIndustry=" + companyIndustry +
                ", userProfile_estate=" + userProfile_estate +
                ", isSocialHalf=" + isSocialHalf +
                ", loanUse=" + loanUse +
                ", userProfile_debt=" + userProfile_debt +
                ", education=" + education +
                ", incomeForm=" + incomeForm +
                ", userProfile_job=" + userProfile_job +
                ", otherBankLoanState=" + otherBankLoanState +
                ", childrenState=" + childrenState +
                ", ownBankLoanState=" + ownBankLoanState +
                ", cpfHalf=" + cpfHalf +
                ", loanType=" + loanType +
                ", isLoanSettle=" + isLoanSettle +
                ", userProfile_carState=" + userProfile_carState +
                ", loanState=" + loanState +
                ", companyType=" + companyType +
                ", overdueState=" + overdueState +
                ", yesOrNo=" + yesOrNo +
                ", marraigeState=" + marraigeState +
                ", productTags=" + productTags +
                '}';
    }
}
