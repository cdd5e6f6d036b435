/*
 * Declares an empty public class with no fields or methods.
 */
package com.velrilin;

public class AppInfo {
}
