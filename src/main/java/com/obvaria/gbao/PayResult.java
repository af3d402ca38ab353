/*
 * Splits the text on ';' and keeps the braced values of resultStatus and result. Other parts, such
 * as memo, are ignored. A null input leaves both values as "".
 */
package com.obvaria.gbao;

/**
 * The answer of an Alipay payment, "resultStatus={9000};memo={...};result={...}", by its parts.
 */
public class PayResult {

	private String resultStatus = "";
	private String result = "";

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part);
			} else if (part.startsWith("result")) {
				result = valueOf(part);
			}
		}
	}

	private static String valueOf(String part) {
		int start = part.indexOf('{');
		int end = part.lastIndexOf('}');
		// Takes the text between the first '{' and the last '}': "result={ok}" gives "ok". A part
		// with no braces, or with them in the wrong order, gives "".
		return start >= 0 && end > start ? part.substring(start + 1, end) : "";
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
