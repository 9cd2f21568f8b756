/*
 * Serializable pair of a marital status id and its display name; both stay empty strings when the
 * no-argument constructor is used.
 */
package com.veltetor.yljyfw.ui.sel;

import java.io.Serializable;

/**
 * 婚姻状况VO
 */
public class HyzkVO implements Serializable {

	private static final long serialVersionUID = 1314514628334912000L;

	public String marrsatId = "";
	public String marrsatName = "";

	public HyzkVO() {
		super();
	}

	public HyzkVO(String marrsatId, String marrsatName) {
		super();
		this.marrsatId = marrsatId;
		this.marrsatName = marrsatName;
	}

}
