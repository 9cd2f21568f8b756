/*
 * Declares an empty class with no fields or methods.
 */
package com.veltetor.yljyfw.ui.sel;

public class SelGrade {
}
