/*
 * Pairs a distance with its delivery fee, both doubles, in a plain BaseBean with no logic; unset
 * values read 0.
 */
package com.melladex.guotuan.takeout.bean;

import com.melladex.guotuan.bean.BaseBean;

public class TakeoutShipFeeBean extends BaseBean {

	private double distance;//距离
	private double ship_fee;//运费

	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}

	public double getShip_fee() {
		return ship_fee;
	}

	public void setShip_fee(double ship_fee) {
		this.ship_fee = ship_fee;
	}
}
