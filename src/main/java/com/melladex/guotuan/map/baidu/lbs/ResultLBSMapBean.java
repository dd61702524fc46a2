package com.melladex.guotuan.map.baidu.lbs;

import com.melladex.guotuan.bean.BaseBean;

/**
 * The envelope of an LBS place search reply. retData stays the raw JSON text of the
 * place list; errNum "0" means success, otherwise retMsg tells why.
 */
public class ResultLBSMapBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String errNum;
	private String retMsg;
	private String retData;

	public String getErrNum() {
		return errNum;
	}

	public void setErrNum(String errNum) {
		this.errNum = errNum;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public String getRetData() {
		return retData;
	}

	public void setRetData(String retData) {
		this.retData = retData;
	}

}
