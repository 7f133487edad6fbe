package com.elmelor.entity.json;

public class AppInitDataResp extends BaseResp {
}
