/*
 * Common serializable base type that every bean class below extends.
 */
package com.melladex.guotuan.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

	private static final long serialVersionUID = 59231L;
	
}
