/*
 * Describes one button inside an enclosing toolbar tag. The container sets the attributes through
 * the setters, and the body is evaluated once and then thrown away. At the end tag the values are
 * copied into a new ElementBean and handed to the nearest enclosing ToolbarTag through addElement.
 * ToolbarTag renders all collected buttons at its own end tag. The fields are cleared after each
 * hand-off and on release, so a reused instance does not carry values into its next use.
 */
package com.cj.toolbar;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ElementTag extends BodyTagSupport{

	private String title;
	private String className;
	private String style;
	private String accessKey;
	private String onClickFunction;
	private String onClickLink;
	private String imgOn;
	private String imgOff;
	private String imgWidth;
	private String imgHeight;
	private String tooltip;
	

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
	
	/**
	 * Empties the buffered body so that any text between the element tags never reaches the page.
	 * SKIP_BODY stops any further body passes.
	 */
	public int doAfterBody() throws JspException {
        BodyContent bc = getBodyContent();
        if (bc != null)
            bc.clearBody();
        return SKIP_BODY;
    }

	public int doEndTag() throws JspException {
		// The search finds the closest enclosing ToolbarTag.
		ToolbarTag tb = (ToolbarTag)findAncestorWithClass(this, ToolbarTag.class);
		
		// A button outside a toolbar raises an error rather than being dropped silently. An
		// element with no title and neither image is skipped without being added, since it has
		// nothing to show.
		if( tb==null ){
			throw new JspException("Could not find ancestor toolbar");
		}else if(title == null && imgOn==null && imgOff==null){
			return EVAL_PAGE;
		}

		// A new bean is made for each end tag, because the toolbar holds the reference until it
		// renders, and this tag's fields are reset right after the hand-off.
		ElementBean eb = new ElementBean();
		eb.setTitle(title);
		eb.setStyle(style);
		eb.setClassName(className);
		eb.setOnClickFunction(onClickFunction);
		eb.setOnClickLink(onClickLink);
		eb.setAccessKey(accessKey);
		eb.setImgOn(imgOn);
		eb.setImgOff(imgOff);
		eb.setImgWidth(imgWidth);
		eb.setImgHeight(imgHeight);
		eb.setTooltip(tooltip);
				
		tb.addElement(eb);

		dropData();
		
		return EVAL_PAGE;

	}

	public void release(){
		dropData();
	}

	private void dropData(){
		title = null;
		className = null;
		style = null;
		onClickFunction = null;
		onClickLink = null;
		accessKey = null;
		imgOn = null;
		imgOff = null;
		imgWidth = null;
		imgHeight = null;
		tooltip = null;		
	}

}
