/*
 * Three constants; only ERROR and WARNING get their own titles, and INFO gets the default one.
 */
package com.velrilin.utility;

/**
 * Kind of a DialogHelper dialog; it picks the dialog's title.
 */
public enum DialogType {
	INFO, ERROR, WARNING
}
