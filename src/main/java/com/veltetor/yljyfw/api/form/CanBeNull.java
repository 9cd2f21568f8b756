/*
 * Two-state value that ViewVo uses to mark whether a field may be empty.
 */
package com.veltetor.yljyfw.api.form;

public enum CanBeNull {
	canNull,
	notCanNull
}
