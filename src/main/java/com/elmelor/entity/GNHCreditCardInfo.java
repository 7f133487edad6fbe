package com.elmelor.entity;

public class GNHCreditCardInfo {
}
