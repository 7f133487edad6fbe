package com.elmelor.entity;

import java.io.Serializable;

public class CommerceInfo extends CreditMailInfo implements Serializable {
}
