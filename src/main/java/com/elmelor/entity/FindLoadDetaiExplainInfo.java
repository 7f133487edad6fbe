package com.elmelor.entity;

import java.io.Serializable;

public class FindLoadDetaiExplainInfo implements Serializable {
}
