/*
 * Holds constants for the web service: endpoint URLs, each built by appending a script name to one
 * shared base, and the key names used when reading responses and sending request parameters.
 * Several constants hold the same key, so they can be used interchangeably.
 */
package com.velrilin.network;

public class AppWebServices {

	/**
	 * Package-private; every API constant below concatenates this prefix, so changing it moves all
	 * four endpoints together.
	 */
	static final String BASE_URL = "http://api.example/Mnemonics/";

	public static final String API_GETCATEGORY = BASE_URL + "getcategories.php";
	public static final String API_ADDNEW_MNEMONICS = BASE_URL
			+ "addnewmnemonics.php";
	public static final String API_SEARCH_MNEMONICS = BASE_URL
			+ "searchmnemonics.php";
	public static final String API_GETCATEGORY_MNEMONICS = BASE_URL
			+ "getcategorymnemonics.php";

	
	// Get Query Parameters
	public static final String PARAM_GET_STATUS = "status";
	/**
	 * The response keys for status, category id, category name and image are the names the parsing
	 * code must find in the server's data.
	 */
	public static final String PARAM_GET_CATID = "catid";
	public static final String PARAM_GET_CATNAME = "catname";
	public static final String PARAM_GET_IMAGE = "catimage";

	public static final String PARAM_GET_MNEID = "mneid";
	public static final String PARAM_GET_MNENAME = "mnename";
	public static final String PARAM_GET_MNEDES = "desc";
	public static final String PARAM_GET_MNESTATUS = "status";

	//Send Query Parameters

	public static final String PARAM_PUT_MNEID = "mneid";
	/**
	 * PARAM_PUT_MNENAME and PARAM_PUT_MNE_NAME are both "mnename", and PARAM_PUT_MNEDES and
	 * PARAM_PUT_DESCRIPTION are both "desc".
	 */
	public static final String PARAM_PUT_MNENAME = "mnename";
	public static final String PARAM_PUT_MNEDES = "desc";
	public static final String PARAM_PUT_MNE_NAME = "mnename";
	public static final String PARAM_PUT_FAV_STATUS="status";
	
	public static final String PARAM_PUT_DESCRIPTION = "desc";
	public static final String PARAM_PUT_CATID = "catid";
	public static final String PARAM_PUT_SUBJECT = "subject";
	public static final String PARAM_PUT_SEARCH = "search";
	/**
	 * Like the other send keys, these are plain request parameter names that the server scripts
	 * must recognise.
	 */
	public static final String PARAM_PUT_POSITION = "position";
	
	
}
