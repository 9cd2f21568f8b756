/*
 * Serializable holder for a salary option's id and name strings, both empty by default; the salary
 * dialog fills it when a row is picked.
 */
package com.veltetor.yljyfw.ui.sel;

import java.io.Serializable;

/**
 * 薪资待遇
 */
public class XzdyVO implements Serializable {

	private static final long serialVersionUID = 5514799663330177055L;

	public String jobsalaryId = "";
	public String jobsalaryName = "";

	public XzdyVO(){

	}
	public XzdyVO(String id,String name){
		this.jobsalaryId = id;
		this.jobsalaryName = name;
	}

}
