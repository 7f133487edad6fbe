package com.elmelor.entity.json;

public class CustomMsgInfoResp extends BaseResp {
}
