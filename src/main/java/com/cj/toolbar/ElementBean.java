/*
 * Carries one toolbar button's settings as plain strings from an ElementTag, which fills every
 * field at its end tag, to ToolbarTag, which keeps up to five of these and reads them back when it
 * writes the button HTML. No value is checked or converted here. A null means the attribute was
 * not given, and ToolbarTag then leaves out the matching HTML attribute or falls back to a default
 * style.
 */
package com.cj.toolbar;

public class ElementBean{
	
	private String title;
	private String className;
	private String style;
	private String accessKey;
	private String tooltip;
	private String onClickFunction;
	private String onClickLink;
	/**
	 * Mouse-over image. ToolbarTag reads it only when imgOff is also set, because imgOff alone
	 * decides whether an img tag is written at all.
	 */
	private String imgOn;
	private String imgOff;
	private String imgWidth;
	private String imgHeight;
	

	public void setTooltip(String tooltip){
		this.tooltip = tooltip;
	}
	
	public String getTooltip(){
		return this.tooltip;
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	
	public String getTitle(){
		return this.title;
	}
	
	public void setClassName(String className){
		this.className = className;
	}
	
	public String getClassName(){
		return this.className;
	}
	
	public void setStyle(String style){
		this.style = style;
	}
	
	public String getStyle(){
		return this.style;
	}
	
	public void setOnClickFunction(String onClickFunction){
		this.onClickFunction = onClickFunction;
	}
	
	public String getOnClickFunction(){
		return this.onClickFunction;
	}	

	public void setOnClickLink(String onClickLink){
		this.onClickLink = onClickLink;
	}
	
	public String getOnClickLink(){
		return this.onClickLink;
	}	
	
	public void setImgOn(String imgOn){
		this.imgOn = imgOn;
	}
	
	public String getImgOn(){
		return this.imgOn;
	}
	
	public void setImgOff(String imgOff){
		this.imgOff = imgOff;
	}	

	public String getImgOff(){
		return this.imgOff;
	}

	public void setImgWidth(String imgWidth){
		this.imgWidth = imgWidth;
	}	

	public String getImgWidth(){
		return this.imgWidth;
	}
	
	public void setImgHeight(String imgHeight){
		this.imgHeight = imgHeight;
	}	

	public String getImgHeight(){
		return this.imgHeight;
	}
	
	public void setAccessKey(String accessKey){
		this.accessKey = accessKey;
	}	
	
	public String getAccessKey(){
		return this.accessKey;
	}
	
}
