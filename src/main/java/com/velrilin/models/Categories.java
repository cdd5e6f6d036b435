/*
 * Mutable bean describing one subject by id, display name and image name; every value moves only
 * through its plain getter and setter, with no checks.
 */
package com.velrilin.models;

/**
 * Plain data holder for one subject of the home list. imageurl holds the name of a field of
 * R.drawable, which CategoriesAdapter looks up for the row image.
 */
public class Categories {

	int catid;
	String catname;
	String imageurl;

	public int getCatid() {
		return catid;
	}

	public void setCatid(int catid) {
		this.catid = catid;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
}
