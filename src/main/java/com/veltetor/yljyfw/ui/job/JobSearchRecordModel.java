/*
 * Plain record of one search's settings: the keyword type and text, a display string, the type,
 * area and salary ids, and a timestamp. Each value can be reached through its public field or
 * through the matching getter and setter, which read and write that same field.
 */
package com.veltetor.yljyfw.ui.job;

import java.sql.Timestamp;

public class JobSearchRecordModel {

	public String uuid;// uuid=keywords+jobtypeId+jobareaId+jobsalaryId
	public String keywordsType;
	public String keywords;
	public String showStr;
	public String jobtypeId;
	public String jobareaId;
	public String jobsalaryId;
	/**
	 * java.sql.Timestamp adds nanosecond precision on top of the millisecond time held by
	 * java.util.Date.
	 */
	public Timestamp date;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getKeywordsType() {
		return keywordsType;
	}

	public void setKeywordsType(String keywordsType) {
		this.keywordsType = keywordsType;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getShowStr() {
		return showStr;
	}

	public void setShowStr(String showStr) {
		this.showStr = showStr;
	}

	public String getJobtypeId() {
		return jobtypeId;
	}

	public void setJobtypeId(String jobtypeId) {
		this.jobtypeId = jobtypeId;
	}

	public String getJobareaId() {
		return jobareaId;
	}

	public void setJobareaId(String jobareaId) {
		this.jobareaId = jobareaId;
	}

	public String getJobsalaryId() {
		return jobsalaryId;
	}

	public void setJobsalaryId(String jobsalaryId) {
		this.jobsalaryId = jobsalaryId;
	}

	public Timestamp getDate() {
		return date;
	}

	public void setDate(Timestamp date) {
		this.date = date;
	}

}
