package com.drateno.android.net;

import com.drateno.sdk.ResponseParser;

import org.json.JSONObject;

/**
 * The outcome of one SDK request: its type, success or error code, the JSON answer and how to parse it.
 */
public class Yodo1SDKResponse {

	private int requestType;
	private boolean success;
	private int errorCode;
	private JSONObject response;
	private byte[] rawData;
	private ResponseParser parser;
	private String message;

	public Yodo1SDKResponse(int requestType, boolean success) {
		this(requestType, success, 0);
	}

	public Yodo1SDKResponse(int requestType, boolean success, int errorCode) {
		this.requestType = requestType;
		this.success = success;
		this.errorCode = errorCode;
	}

	public int getRequestType() {
		return requestType;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public JSONObject getResponse() {
		return response;
	}

	public void setResponse(JSONObject response) {
		this.response = response;
	}

	public void setRawData(byte[] rawData) {
		this.rawData = rawData;
	}

	public void setDataParse(ResponseParser parser) {
		this.parser = parser;
	}

	/** The answer as the request's parser reads it, or null without a parser. */
	public Object getParseObj() {
		return parser == null ? null : parser.parse(this);
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
