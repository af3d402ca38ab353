/*
 * Holds the three page URLs that GBaoService caches and fetches.
 */
package com.obvaria.gbao;

public class Config {
	// 首页url
	public String index_url;
	// 结算url
	public String checkout_url;
	// 充值页面url
	public String depositPageUrl;
}
