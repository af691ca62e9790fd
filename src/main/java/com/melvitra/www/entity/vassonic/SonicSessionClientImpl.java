package com.melvitra.www.entity.vassonic;

/**
 * VasSonic 会话客户端(网页页面只保留字段，未启用)
 */
public class SonicSessionClientImpl {
}
