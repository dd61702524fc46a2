// Stand-in for afinal's net.tsz.afinal.http.AjaxParams (library not served): the form fields of a request.
package net.tsz.afinal.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public AjaxParams() {
	}

	public void put(String key, String value) {
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	/** The fields in the order they were put, read by the app's util.FinalHttp. */
	public Map<String, String> getUrlParams() {
		return params;
	}
}
