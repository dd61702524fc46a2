// Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption: request settings.
package com.baidu.location;

/**
 * Setters only store values; nothing reads them back here.
 */
public class LocationClientOption {

	private boolean needAddress;
	private boolean openGps;
	private String coorType = "bd09ll";
	private int scanSpan;

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
