/*
 * One static mutable field shared by every screen; it starts null and holds whatever list was
 * assigned last.
 */
package com.velrilin.utility;

import com.velrilin.models.Mnemonics;

import java.util.ArrayList;

/**
 * Values shared between screens. mnemonicArrayList is the list that the last list screen showed;
 * DetailActivity reads and steps through it by position.
 */
public class CommonString {

	public static ArrayList<Mnemonics> mnemonicArrayList;
}
