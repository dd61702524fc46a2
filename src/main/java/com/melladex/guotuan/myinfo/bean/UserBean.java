/*
 * Holds one user's account, profile and wallet fields as plain properties; every field is an
 * ORMLite column, and without @DatabaseTable ORMLite names the table after the class. Apart from
 * toString, the methods only get and set fields, so any rule on values is kept by the callers.
 */
package com.melladex.guotuan.myinfo.bean;

import com.j256.ormlite.field.DatabaseField;
import com.melladex.guotuan.bean.BaseBean;

/**
 * The user, as the server sends it (login, register, user_get) and as the app keeps the logged-in
 * one locally (one row, ORMLite). login_state is set locally: true while logged in.
 * gender: 1 male, 2 female, 3 secret.
 */
public class UserBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * The server's user id is the primary key, so saving the same user again targets the same row
	 * rather than adding one.
	 */
	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private String phone;
	@DatabaseField
	private String password;
	@DatabaseField
	private String nick_name;
	@DatabaseField
	private String header;
	/**
	 * An int column, so a user whose gender was never set reads as 0, outside the 1 to 3 range.
	 */
	@DatabaseField
	private int gender;
	@DatabaseField
	private String birthday;
	/**
	 * integral and balance are doubles, while clear_integral is kept as text exactly as received.
	 */
	@DatabaseField
	private double integral;
	@DatabaseField
	private String clear_integral;
	@DatabaseField
	private double balance;
	@DatabaseField
	private int collect_num;
	@DatabaseField
	private String pay_password;
	@DatabaseField
	private String security_question;
	@DatabaseField
	private String answer;
	@DatabaseField
	private int is_new;
	/**
	 * A boolean defaults to false, so a newly built bean counts as logged out until
	 * setLogin_state(true) is called.
	 */
	@DatabaseField
	private boolean login_state;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public double getIntegral() {
		return integral;
	}

	public void setIntegral(double integral) {
		this.integral = integral;
	}

	public String getClear_integral() {
		return clear_integral;
	}

	public void setClear_integral(String clear_integral) {
		this.clear_integral = clear_integral;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public int getCollect_num() {
		return collect_num;
	}

	public void setCollect_num(int collect_num) {
		this.collect_num = collect_num;
	}

	public String getPay_password() {
		return pay_password;
	}

	public void setPay_password(String pay_password) {
		this.pay_password = pay_password;
	}

	public String getSecurity_question() {
		return security_question;
	}

	public void setSecurity_question(String security_question) {
		this.security_question = security_question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public int getIs_new() {
		return is_new;
	}

	public void setIs_new(int is_new) {
		this.is_new = is_new;
	}

	public boolean isLogin_state() {
		return login_state;
	}

	public void setLogin_state(boolean login_state) {
		this.login_state = login_state;
	}

	/**
	 * Prints only id, phone, nick_name and login_state, so the password, pay_password, security
	 * answer and wallet amounts never appear in its output.
	 */
	@Override
	public String toString() {
		return "UserBean [id=" + id + ", phone=" + phone + ", nick_name=" + nick_name + ", login_state=" + login_state + "]";
	}
}
