/*
 * Collects button descriptions from nested element tags and, at its end tag, writes them as one
 * HTML div of buttons, followed by a script that gives the buttons one width. Nested ElementTag
 * instances call addElement while the body is evaluated, so the list is filled before doEndTag
 * runs; doInitBody empties it at the start of the body. getToolbar builds the markup from the
 * toolbar's own attributes and from each ElementBean in the order it was added. dropData then
 * restores the defaults so the instance can be reused.
 */
package com.cj.toolbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ToolbarTag extends BodyTagSupport{

	/**
	 * Fallback inline styles. They are used only when the toolbar or a button has neither a style
	 * nor a className.
	 */
	private static final String DEF_TOOLBAR_STYLE = "width:600px;background-color:buttonface;padding:2px;";
	private static final String DEF_ELEMENT_STYLE = "width:60px;border:1px buttonface solid;font-family:MS Sans Serif;font-size:8pt;";	
	private static final String HORIZONTAL = "horizontal";
	private static final String	VERTICAL = "vertical";

	private String id=null;
	private String className=null;
	private String style=null;
	private String orientation=HORIZONTAL;	
	/**
	 * Filled by addElement and capped at five entries. It stays null until the first button
	 * arrives, and doEndTag treats null like an empty list.
	 */
	private List elements=null;
	
	public void setId(String id){
		this.id = id;
	}
	
	public String getId(){
		return this.id;
	}
	
	public void setStyle(String style){
		this.style = style;
	}
	
	public String getStyle(){
		return this.style;
	}

	public void setClassName(String className){
		this.className = className;
	}
	
	public String getClassName(){
		return this.className;
	}

	public void setOrientation(String orientation){
		this.orientation = orientation;
	}
	
	public String getOrientation(){
		return this.orientation;
	}
	
	public void addElement(ElementBean eb){
		if(elements == null)
			elements = new ArrayList();
		
		// Buttons after the fifth are ignored without any error, so a toolbar with seven element
		// tags shows only the first five.
		if(elements.size() < 5)           	// at most 5 buttons per toolbar
			elements.add(eb);
	}

	/**
	 * Runs before the first body pass, so buttons left over from an earlier use are discarded
	 * before the nested element tags add theirs.
	 */
	public void doInitBody(){
		elements = null;				
	}

	public int doAfterBody() throws JspException {
        BodyContent bc = getBodyContent();
        if (bc != null)
            bc.clearBody();
        return SKIP_BODY;
    }

	public int doEndTag() throws JspException {

		// With no buttons nothing is written, so getToolbar can rely on a non-empty list.
		if(elements != null && elements.size() > 0){
			try{
				pageContext.getOut().write(getToolbar());
			}catch (Exception e){
				throw new JspException("toolbar: could not save body " + e.toString());
			}
		}
		
		dropData();
		return EVAL_PAGE;
	}

	public void release(){	
		dropData();
	}

	private void dropData(){
		id = null;
		className = null;
		style = null;
		orientation = HORIZONTAL;
		elements = null;
	}

	private String getToolbar(){

		StringBuffer toolbar = new StringBuffer("\n");		

		toolbar.append("<div id=\"");
		toolbar.append(id);
		toolbar.append("\"");
		
		if(className != null){
			toolbar.append(" class=\"");
			toolbar.append(className);
			toolbar.append("\"");
		}
		
		// A given style is used as it stands. The default style applies only when neither style
		// nor className is set, and with only a className just display:block is added for vertical
		// layout. For example, style "color:red" in vertical orientation becomes
		// "color:red;display:block;", with the semicolon added so the two declarations stay
		// separate.
		if(style != null){
			toolbar.append(" style=\"");
			toolbar.append(style);
			if(orientation.equals(VERTICAL)){
				if(!style.endsWith(";")) toolbar.append(";");
				toolbar.append("display:block;");
			}
			toolbar.append("\"");
		}else if(className == null){
			toolbar.append(" style=\"");
			toolbar.append(DEF_TOOLBAR_STYLE);
			if(orientation.equals(VERTICAL))
				toolbar.append("display:block;");
			toolbar.append("\"");
		}else if(orientation.equals(VERTICAL))
			toolbar.append(" style=\"display:block;\"");
		
		if(!orientation.equals(VERTICAL)){	
			toolbar.append(" nowrap=\"nowrap\"");
		}
		toolbar.append(">\n");
		
		ElementBean eb;
		String etitle;
		// c is the 1-based button number. It builds each button id as id + "e" + c, for example
		// tbe1 and tbe2 for id "tb", which the sizing script looks up later.
		int c = 1;
		for(Iterator i=elements.iterator(); i.hasNext(); c++){
			
			eb = (ElementBean)i.next();

			// In vertical layout each button is centred on its own line, with a line break before
			// every button except the first.
			if(orientation.equals(VERTICAL)){
				toolbar.append("<center>");
				if(c != 1) toolbar.append("<br>");
			}

			toolbar.append("<button");					
			
			if(eb.getClassName()!=null){
				toolbar.append(" class=\"");
				toolbar.append(eb.getClassName());
				toolbar.append("\"");
			}

			if(eb.getStyle()!=null){
				toolbar.append(" style=\"");
				toolbar.append(eb.getStyle());
				toolbar.append("\"");
			}else if(eb.getClassName()==null){				
				toolbar.append(" style=\"");
				toolbar.append(DEF_ELEMENT_STYLE);
				toolbar.append("\"");				
			}
			
			toolbar.append(" id=\"");			
			toolbar.append(id + "e" + c);
			toolbar.append("\"");
			
			if(eb.getAccessKey()!=null){
				toolbar.append(" accesskey=\"");
				toolbar.append(eb.getAccessKey());
				toolbar.append("\"");
			}
			
			// onClickFunction takes priority over onClickLink. A link becomes a script that sets
			// location.href to it.
			if(eb.getOnClickFunction()!=null){
				toolbar.append(" onClick=\"");
				toolbar.append(eb.getOnClickFunction());
				toolbar.append("\"");
			}else if(eb.getOnClickLink()!=null){
				toolbar.append(" onClick=\"location.href='");
				toolbar.append(eb.getOnClickLink());
				toolbar.append("';\"");
			}
			
			if(eb.getTooltip() != null)
				toolbar.append(" title=\"" + eb.getTooltip() + "\"");

			// These handlers switch the border between outset and inset to imitate a pressed
			// button, and onselectstart blocks text selection of the label.
			toolbar.append(" onmouseup=\"this.style.border='1px buttonhighlight outset';window.focus();\"");
			toolbar.append(" onselectstart=\"return false;\"");
			toolbar.append(" onmouseover=\"this.style.border='1px buttonhighlight outset'\"");
			toolbar.append(" onmouseout=\"this.style.border='1px buttonface solid'\"");
			toolbar.append(" onmousedown=\"this.style.border='1px buttonhighlight inset'\"");
						
			etitle = eb.getTitle();
			
			toolbar.append(">");
			
			// An image is written only when imgOff is set, as the resting image. If imgOn is also
			// given, it is swapped in on mouse-over and swapped out on mouse-out. A br separates
			// image and title when both are present.
			if(eb.getImgOff()!=null ){
				toolbar.append("<img src=\"");
				toolbar.append(eb.getImgOff());
				toolbar.append("\"");
				if(eb.getImgWidth() != null){
					toolbar.append(" width=\"");
					toolbar.append(eb.getImgWidth());
					toolbar.append("\"");
				}
				if(eb.getImgHeight() != null){
					toolbar.append(" height=\"");
					toolbar.append(eb.getImgHeight());
					toolbar.append("\"");
				}				
				toolbar.append(" border=\"0\"");

				if(eb.getImgOn()!=null && eb.getImgOff()!=null){
					toolbar.append(" onmouseover=\"this.src='");
					toolbar.append(eb.getImgOn());
					toolbar.append("'\"");
					toolbar.append(" onmouseout=\"this.src='");
					toolbar.append(eb.getImgOff());
					toolbar.append("'\"");					
				}
				
				toolbar.append(">");
				
				if(etitle != null){
					toolbar.append("<br>");
				}
			}

			// The first occurrence of the access key in the title is underlined, and the match is
			// case-sensitive. For example, title "Open" with key "p" gives O<u>p</u>en, key "O"
			// gives <u>O</u>pen, and key "x" leaves Open unchanged.
			if(etitle != null){				
				String accessKey = eb.getAccessKey();				
				if(accessKey==null){
					toolbar.append(etitle);
				}else{
					int idx = etitle.indexOf(accessKey);
					if(idx < 0){
						toolbar.append(etitle);
					}else{
						if(idx > 0)
							toolbar.append(etitle.substring(0, idx));
						toolbar.append("<u>");
						toolbar.append(accessKey);
						toolbar.append("</u>");
						if(idx + accessKey.length() < etitle.length())
							toolbar.append(etitle.substring(idx + accessKey.length()));
					}
				}					
			}
			
			toolbar.append("</button>");
			if(orientation.equals(VERTICAL)){
				toolbar.append("</center>");				
			}
			toolbar.append("\n");
		}
		
		toolbar.append("</div>\n");


		// make all buttons the width of the widest one
		toolbar.append("<script language=\"JavaScript\">\n");
		// Each script variable name contains the toolbar id (butX, XWidth and iX for id X), so
		// several toolbars on one page do not share globals. The first loop records the largest
		// offsetWidth among the buttons it finds by id through document.layers, document.all or
		// getElementById. The loop runs to size + 1, for example up to Xe4 for three buttons, and
		// the if guard skips any id that does not resolve.
		toolbar.append("var but");
		toolbar.append(id);
		toolbar.append(",");
		toolbar.append(id);
		toolbar.append("Width=0; ");
		toolbar.append("for(var i");
		toolbar.append(id);
		toolbar.append("=1; i");
		toolbar.append(id);
		toolbar.append("<=" + (elements.size() + 1) + "; i");
		toolbar.append(id);
		toolbar.append("++)\n");
		toolbar.append("{");
		toolbar.append("if (document.layers) ");
		toolbar.append("but");
		toolbar.append(id);
		toolbar.append("=document.layers['");
		toolbar.append(id);
		toolbar.append("e'+i");
		toolbar.append(id);
		toolbar.append("]; ");
		toolbar.append("else ");
		toolbar.append("if (document.all) ");
		toolbar.append("but");
		toolbar.append(id);
		toolbar.append("=document.all['");
		toolbar.append(id);
		toolbar.append("e'+i");
		toolbar.append(id);
		toolbar.append("]; ");
		toolbar.append("else ");
		toolbar.append("if (document.getElementById) ");
		toolbar.append("but");
		toolbar.append(id);
		toolbar.append("=document.getElementById('");
		toolbar.append(id);
		toolbar.append("e'+i");
		toolbar.append(id);
		toolbar.append("); ");
		toolbar.append("if (but");
		toolbar.append(id);
		toolbar.append(") ");
		toolbar.append("if (but");
		toolbar.append(id);
		toolbar.append(".offsetWidth>");
		toolbar.append(id);
		toolbar.append("Width) ");
		toolbar.append(id);
		toolbar.append("Width=but");
		toolbar.append(id);
		toolbar.append(".offsetWidth; ");
		toolbar.append("}\n");

		// The second pass gives each button it finds the recorded widest width, but only where
		// style.pixelWidth already has a truthy value.
		toolbar.append("for(var i");
		toolbar.append(id);
		toolbar.append("=1; i");
		toolbar.append(id);
		toolbar.append("<=" + (elements.size() + 1) + "; i");
		toolbar.append(id);
		toolbar.append("++) ");
		toolbar.append("{ ");
		toolbar.append("if (document.layers) ");
		toolbar.append("but");
		toolbar.append(id);
		toolbar.append("=document.layers['");
		toolbar.append(id);
		toolbar.append("e'+i");
		toolbar.append(id);
		toolbar.append("]; ");
		toolbar.append("else ");
		toolbar.append("if (document.all) ");
		toolbar.append("but");
		toolbar.append(id);
		toolbar.append("=document.all['");
		toolbar.append(id);
		toolbar.append("e'+i");
		toolbar.append(id);
		toolbar.append("]; ");
		toolbar.append("else ");
		toolbar.append("if (document.getElementById) ");
		toolbar.append("but");
		toolbar.append(id);
		toolbar.append("=document.getElementById('");
		toolbar.append(id);
		toolbar.append("e'+i");
		toolbar.append(id);
		toolbar.append("); ");
		toolbar.append("if (but");
		toolbar.append(id);
		toolbar.append(")");
		toolbar.append("if (but");
		toolbar.append(id);
		toolbar.append(".style.pixelWidth) ");
		toolbar.append("but");
		toolbar.append(id);
		toolbar.append(".style.pixelWidth=");
		toolbar.append(id);
		toolbar.append("Width;");
		toolbar.append("}\n");
		toolbar.append("</script>\n");
		
		return toolbar.toString();
	}
}
