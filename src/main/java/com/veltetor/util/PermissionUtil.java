/*
 * Declares only an empty main method; calling it does nothing.
 */
package com.veltetor.util;



public class PermissionUtil {

    public static void main(String[] args){
    }

}
