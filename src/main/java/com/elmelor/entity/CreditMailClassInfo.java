package com.elmelor.entity;

import java.io.Serializable;

public class CreditMailClassInfo extends CreditMailInfo implements Serializable {
}
