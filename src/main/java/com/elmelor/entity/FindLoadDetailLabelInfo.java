package com.elmelor.entity;

import java.io.Serializable;

public class FindLoadDetailLabelInfo implements Serializable {
}
