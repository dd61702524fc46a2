package com.melladex.guotuan.hotel.bean;

import com.melladex.guotuan.bean.BaseBean;

/**
* 状态实体
*/
public class StatusBean extends BaseBean{
	/**
	 * Fixed serialization id. Changing it stops previously serialized copies from being read back.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String station_id;
	private String kuaidi_id;
	private String kuaidi_name;
	private String order_id;
	private String sender_id;
	private String service_id;
	private String descr;
	/**
	 * Renaming this field or its accessors changes the name that name-based serializers read and
	 * write.
	 */
	private String starus;
	private String type;
	private String create_time;
	private String wuliu_status;
	private String kuaidi_code;
	/**
	 * Stored as a double, so values can carry binary rounding error. It defaults to 0.0 when
	 * unset.
	 */
	private double money;
	private String kuaidi_key; //物流搜索的key
	
	
	public String getKuaidi_name() {
		return kuaidi_name;
	}
	public void setKuaidi_name(String kuaidi_name) {
		this.kuaidi_name = kuaidi_name;
	}
	public String getKuaidi_key() {
		return kuaidi_key;
	}
	public void setKuaidi_key(String kuaidi_key) {
		this.kuaidi_key = kuaidi_key;
	}
	/**
	 * Leaves every String field null and money at 0.0.
	 */
	public StatusBean() {
		super();
	}
	
	/**
	 * @param descr
	 * @param create_time
	 */
	public StatusBean(String descr, String create_time) {
		// Only descr and create_time are set. All other fields stay null and money stays 0.0.
		this.descr = descr;
		this.create_time = create_time;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the station_id
	 */
	public String getStation_id() {
		return station_id;
	}
	/**
	 * @param station_id the station_id to set
	 */
	public void setStation_id(String station_id) {
		this.station_id = station_id;
	}
	/**
	 * @return the kuaidi_id
	 */
	public String getKuaidi_id() {
		return kuaidi_id;
	}
	/**
	 * @param kuaidi_id the kuaidi_id to set
	 */
	public void setKuaidi_id(String kuaidi_id) {
		this.kuaidi_id = kuaidi_id;
	}
	/**
	 * @return the order_id
	 */
	public String getOrder_id() {
		return order_id;
	}
	/**
	 * @param order_id the order_id to set
	 */
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	/**
	 * @return the sender_id
	 */
	public String getSender_id() {
		return sender_id;
	}
	/**
	 * @param sender_id the sender_id to set
	 */
	public void setSender_id(String sender_id) {
		this.sender_id = sender_id;
	}
	/**
	 * @return the service_id
	 */
	public String getService_id() {
		return service_id;
	}
	/**
	 * @param service_id the service_id to set
	 */
	public void setService_id(String service_id) {
		this.service_id = service_id;
	}
	/**
	 * @return the descr
	 */
	public String getDescr() {
		return descr;
	}
	/**
	 * @param descr the descr to set
	 */
	public void setDescr(String descr) {
		this.descr = descr;
	}
	/**
	 * @return the starus
	 */
	public String getStarus() {
		return starus;
	}
	/**
	 * @param starus the starus to set
	 */
	public void setStarus(String starus) {
		this.starus = starus;
	}
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return the create_time
	 */
	public String getCreate_time() {
		return create_time;
	}
	/**
	 * @param create_time the create_time to set
	 */
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	/**
	 * @return the wuliu_status
	 */
	public String getWuliu_status() {
		return wuliu_status;
	}
	/**
	 * @param wuliu_status the wuliu_status to set
	 */
	public void setWuliu_status(String wuliu_status) {
		this.wuliu_status = wuliu_status;
	}
	/**
	 * @return the kuaidi_code
	 */
	public String getKuaidi_code() {
		return kuaidi_code;
	}
	/**
	 * @param kuaidi_code the kuaidi_code to set
	 */
	public void setKuaidi_code(String kuaidi_code) {
		this.kuaidi_code = kuaidi_code;
	}
	/**
	 * @return the money
	 */
	public double getMoney() {
		return money;
	}
	/**
	 * @param money the money to set
	 */
	public void setMoney(double money) {
		this.money = money;
	}
	@Override
	public String toString() {
		// Null fields print as the text "null". Money uses Double.toString, so 12.5 prints as 12.5
		// and ten million prints as 1.0E7.
		return "StatusBean [id=" + id + ", station_id=" + station_id
				+ ", kuaidi_id=" + kuaidi_id + ", order_id=" + order_id
				+ ", sender_id=" + sender_id + ", service_id=" + service_id
				+ ", descr=" + descr + ", starus=" + starus + ", type=" + type
				+ ", create_time=" + create_time + ", wuliu_status="
				+ wuliu_status + ", kuaidi_code=" + kuaidi_code + ", money="
				+ money + "]";
	}
	
	
	
}
