/*
 * Plain data holder for one ad record, with fifteen String fields and one int field, each with a
 * getter and a setter and no validation or other logic.
 */
package com.alvelin.obj;

public class Ftad {

	/**
	 * Version starts with a capital letter, so its setter assigns without this, while the
	 * accessors keep the getVersion and setVersion pattern.
	 */
	private String Version;
	/**
	 * Adcontents and Adcontent are separate fields that differ only by a trailing s; setting one
	 * leaves the other unchanged.
	 */
	private String Adcontents ;
	private String Adcontent ;
	private String addesc ;
	private String adtitle ;
	/**
	 * adviewtype is the only int field and reads 0 until it is set, while every String field reads
	 * null until set.
	 */
	private int adviewtype ;
	private String adviewurl1 ;
	private String adviewurl2 ;
	private String adviewparam1 ;
	private String adviewparam2;
	/**
	 * adclicktype is stored as a String, unlike the numeric adviewtype, so callers compare it as
	 * text.
	 */
	private String adclicktype ;
	private String adclickurl1 ;
	private String adclickurl2 ;
	private String adclickurl3 ;
	private String adclickslogan ;
	private String beacon ;
	/**
	 * Getters return the stored references directly, and setters overwrite them without checks, so
	 * null is accepted and returned as is.
	 */
	public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		Version = version;
	}
	public String getAdcontents() {
		return Adcontents;
	}
	public void setAdcontents(String adcontents) {
		Adcontents = adcontents;
	}
	public String getAdcontent() {
		return Adcontent;
	}
	public void setAdcontent(String adcontent) {
		Adcontent = adcontent;
	}
	public String getAddesc() {
		return addesc;
	}
	public void setAddesc(String addesc) {
		this.addesc = addesc;
	}
	public String getAdtitle() {
		return adtitle;
	}
	public void setAdtitle(String adtitle) {
		this.adtitle = adtitle;
	}
	public int getAdviewtype() {
		return adviewtype;
	}
	public void setAdviewtype(int adviewtype) {
		this.adviewtype = adviewtype;
	}
	public String getAdviewurl1() {
		return adviewurl1;
	}
	public void setAdviewurl1(String adviewurl1) {
		this.adviewurl1 = adviewurl1;
	}
	public String getAdviewurl2() {
		return adviewurl2;
	}
	public void setAdviewurl2(String adviewurl2) {
		this.adviewurl2 = adviewurl2;
	}
	public String getAdviewparam1() {
		return adviewparam1;
	}
	public void setAdviewparam1(String adviewparam1) {
		this.adviewparam1 = adviewparam1;
	}
	public String getAdviewparam2() {
		return adviewparam2;
	}
	public void setAdviewparam2(String adviewparam2) {
		this.adviewparam2 = adviewparam2;
	}
	public String getAdclicktype() {
		return adclicktype;
	}
	public void setAdclicktype(String adclicktype) {
		this.adclicktype = adclicktype;
	}
	public String getAdclickurl1() {
		return adclickurl1;
	}
	public void setAdclickurl1(String adclickurl1) {
		this.adclickurl1 = adclickurl1;
	}
	public String getAdclickurl2() {
		return adclickurl2;
	}
	public void setAdclickurl2(String adclickurl2) {
		this.adclickurl2 = adclickurl2;
	}
	public String getAdclickurl3() {
		return adclickurl3;
	}
	public void setAdclickurl3(String adclickurl3) {
		this.adclickurl3 = adclickurl3;
	}
	public String getAdclickslogan() {
		return adclickslogan;
	}
	public void setAdclickslogan(String adclickslogan) {
		this.adclickslogan = adclickslogan;
	}
	public String getBeacon() {
		return beacon;
	}
	public void setBeacon(String beacon) {
		this.beacon = beacon;
	}

}
