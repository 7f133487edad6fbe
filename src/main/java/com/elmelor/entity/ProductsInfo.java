package com.elmelor.entity;

import java.io.Serializable;

public class ProductsInfo implements Serializable {
}
