package com.drateno.sdk.myenum;

/** The social networks a share can go to; the ids are the server's sns_id values. */
public enum Yodo1SNSType {
	SNSTYPE_ALL("all"), SNSTYPE_SINA("sina_weibo"), SNSTYPE_TENCENT("tencent_weibo");

	private final String snsType;

	Yodo1SNSType(String snsType) {
		this.snsType = snsType;
	}

	public String getSnsType() {
		return snsType;
	}
}
