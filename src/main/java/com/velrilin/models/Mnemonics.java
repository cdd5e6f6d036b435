/*
 * Plain data holder for one mnemonic: its id, name, description, topic, category id, favourite
 * status and local id, each with a getter and setter. The adapters read the name, topic and
 * description for display and use getID as the key for the favourite lookups in DataBaseHelper.
 */
package com.velrilin.models;

public class Mnemonics{

	int id;
	String mnename;
	String mnedesc;
	String mneTopic;
	public String getMneTopic() {
		return mneTopic;
	}

	public void setMneTopic(String mneTopic) {
		this.mneTopic = mneTopic;
	}

	public int getLocalID() {
		return localID;
	}

	public void setLocalID(int localID) {
		this.localID = localID;
	}

	public int getFavstatus() {
		return favstatus;
	}

	public void setFavstatus(int favstatus) {
		this.favstatus = favstatus;
	}

	int catid;
	/**
	 * The adapters read favourite state from DataBaseHelper.getFav, not from this field.
	 */
	int favstatus;
	int localID;

	/**
	 * Returns the field id; the adapters use it as the favourite key and as the star button's tag.
	 */
	public int getID() {
		return id;
	}

	public void setID(int mneid) {
		this.id = mneid;
	}

	public String getMnename() {
		return mnename;
	}

	public void setMnename(String mnename) {
		this.mnename = mnename;
	}

	public String getMnedesc() {
		return mnedesc;
	}

	public void setMnedesc(String mnedesc) {
		this.mnedesc = mnedesc;
	}

	public int getCatid() {
		return catid;
	}

	public void setCatid(int catid) {
		this.catid = catid;
	}

	@Override
	public String toString() {
		// Lists id, name, description, category id, favourite status and local id.
		return "Mnemonics [id=" + id + ", mnename=" + mnename + ", mnedesc="
				+ mnedesc + ", catid=" + catid + ", favstatus=" + favstatus
				+ ", localID=" + localID + "]";
	}
}
