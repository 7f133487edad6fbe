package com.elmelor.entity.requestobject;

public class AuthCollectObj {
    private String flowId;
    private String id;
    private String idBackUrl;
    private String idFrontUrl;
    private String idHandUrl;
    private String type;
    private String address;
    private String city;
    private String emergencyContact;
    private String frequentContact;

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdBackUrl() {
        return idBackUrl;
    }

    public void setIdBackUrl(String idBackUrl) {
        this.idBackUrl = idBackUrl;
    }

    public String getIdFrontUrl() {
        return idFrontUrl;
    }

    public void setIdFrontUrl(String idFrontUrl) {
        this.idFrontUrl = idFrontUrl;
    }

    public String getIdHandUrl() {
        return idHandUrl;
    }

    public void setIdHandUrl(String idHandUrl) {
        this.idHandUrl = idHandUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public String getFrequentContact() {
        return frequentContact;
    }

    public void setFrequentContact(String frequentContact) {
        this.frequentContact = frequentContact;
    }
}
