/*
 * Serializable pair of an ethnic group id and name, both empty strings unless the two-argument
 * constructor sets them.
 */
package com.veltetor.yljyfw.ui.sel;

import java.io.Serializable;

/**
 * 民族VO
 */
public class MinzuVO implements Serializable {

	private static final long serialVersionUID = 6421196330310986514L;

	public String NationId = "";
	public String NationName = "";

	public MinzuVO() {
		super();
	}

	public MinzuVO(String nationId, String nationName) {
		super();
		this.NationId = nationId;
		this.NationName = nationName;
	}

}
