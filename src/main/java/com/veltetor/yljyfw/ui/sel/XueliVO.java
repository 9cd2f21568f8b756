/*
 * Serializable holder for a degree's id and name strings, both empty by default; the degree dialog
 * fills it when a row is picked.
 */
package com.veltetor.yljyfw.ui.sel;

import java.io.Serializable;

/**
 * 学历学位
 */
public class XueliVO implements Serializable {

	private static final long serialVersionUID = 1314514628334912000L;

	public String DegreeId = "";
	public String DegreeName = "";

	public XueliVO(){

	}
	public XueliVO(String id ,String name ){
		this.DegreeId = id;
		this.DegreeName = name;
	}

}
