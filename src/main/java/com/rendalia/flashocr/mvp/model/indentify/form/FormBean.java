/*
 * Gson model for the top level of a form-recognition response: a list of table detections plus
 * data, page-size, angle and request-id values, each bound to its JSON key.
 */
package com.rendalia.flashocr.mvp.model.indentify.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FormBean implements Serializable {

	@SerializedName("TableDetections")
	private List<Tabledetections> tabledetections;

	@SerializedName("Data")
	private String data;

	/**
	 * Stays 0 when the key is absent.
	 */
	@SerializedName("PdfPageSize")
	private int pdfpagesize;

	/**
	 * A boxed Float, so a missing Angle key leaves null rather than 0. Unboxing it without a null
	 * check throws NullPointerException.
	 */
	@SerializedName("Angle")
	private Float angle;

	@SerializedName("RequestId")
	private String requestid;

	public void setTabledetections(List<Tabledetections> tabledetections){
		this.tabledetections = tabledetections;
	}

	public List<Tabledetections> getTabledetections(){
		return tabledetections;
	}

	public void setData(String data){
		this.data = data;
	}

	public String getData(){
		return data;
	}

	public void setPdfpagesize(int pdfpagesize){
		this.pdfpagesize = pdfpagesize;
	}

	public int getPdfpagesize(){
		return pdfpagesize;
	}

	public void setAngle(Float angle){
		this.angle = angle;
	}

	public Float getAngle(){
		return angle;
	}

	public void setRequestid(String requestid){
		this.requestid = requestid;
	}

	public String getRequestid(){
		return requestid;
	}
}
