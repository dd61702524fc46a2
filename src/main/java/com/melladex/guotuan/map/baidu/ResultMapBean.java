package com.melladex.guotuan.map.baidu;

import com.melladex.guotuan.bean.BaseBean;

/**
 * The envelope of a map place search reply. result stays the raw JSON text of the
 * payload; resultcode "200" means success, otherwise reason tells why.
 */
public class ResultMapBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String resultcode;
	private String reason;
	private String result;

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
