/*
 * Exercises the toolbar and element tag handlers by replaying the JSP lifecycle calls in the order
 * a container makes them, then searching the text written to a mock response. The render helper
 * builds a fresh page context for every run. It starts the toolbar, starts and ends each element
 * with the toolbar as parent, then closes the toolbar, so every element reaches the toolbar before
 * its closing markup is written. Each test sets attributes through the public setters and asserts
 * fragments of the output: generated button ids, styles, access-key markup and the sizing script.
 */
package com.cj.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.servlet.jsp.JspException;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

/**
 * Drives the handlers as a JSP container does and reads the markup the toolbar writes.
 */
public class ToolbarTagTest{

	/**
	 * Default inline style expected on every button that sets neither a class nor a style of its
	 * own; tests splice it into expected markup.
	 */
	private static final String DEF_ELEMENT = "style=\"width:60px;border:1px buttonface solid;font-family:MS Sans Serif;font-size:8pt;\"";

	/**
	 * Replaced on every render call, so the response read afterwards holds only that run's output;
	 * the failure test uses the initial instance directly.
	 */
	private MockPageContext page = new MockPageContext();

	private ToolbarTag toolbar(String id){
		ToolbarTag tb = new ToolbarTag();
		tb.setId(id);
		return tb;
	}

	private ElementTag element(String title){
		ElementTag e = new ElementTag();
		e.setTitle(title);
		return e;
	}

	/**
	 * Returns everything written to the response, including the trailing script; elements run in
	 * the order given, which fixes their numbered ids (tbe1, tbe2, and so on).
	 */
	private String render(ToolbarTag tb, ElementTag... elements) throws Exception {
		page = new MockPageContext();
		tb.setPageContext(page);
		// A null parent makes the toolbar the outermost handler.
		tb.setParent(null);
		tb.doStartTag();
		tb.doInitBody();
		for(int i = 0; i < elements.length; i++){
			elements[i].setPageContext(page);
			// The element finds its toolbar through this parent when it ends; without it the
			// element fails, as elementOutsideToolbarFails shows.
			elements[i].setParent(tb);
			elements[i].doStartTag();
			elements[i].doEndTag();
		}
		// The toolbar is closed only after every element has ended, because its closing markup and
		// script cover the whole list of buttons.
		tb.doAfterBody();
		tb.doEndTag();
		return ((MockHttpServletResponse)page.getResponse()).getContentAsString();
	}

	@Test
	public void horizontalToolbarOfTextButtons() throws Exception {
		String out = render(toolbar("tb"), element("Save"), element("Open"));
		assertTrue(out.contains("<div id=\"tb\" style=\"width:600px;background-color:buttonface;padding:2px;\" nowrap=\"nowrap\">\n<button " + DEF_ELEMENT + " id=\"tbe1\""));
		assertTrue(out.contains(">Save</button>\n<button " + DEF_ELEMENT + " id=\"tbe2\""));
		// With two buttons the script loop runs to 3, one past the number of buttons.
		assertTrue(out.contains(">Open</button>\n</div>\n<script language=\"JavaScript\">\nvar buttb,tbWidth=0; for(var itb=1; itb<=3; itb++)"));
		assertTrue(out.contains("buttb=document.getElementById('tbe'+itb); if (buttb) if"));
		// Both spacings of the null guard are expected, so the script holds two separate lookups
		// by the generated ids.
		assertTrue(out.contains("buttb=document.getElementById('tbe'+itb); if (buttb)if"));
	}

	@Test
	public void buttonActions() throws Exception {
		ElementTag function = element("F"), link = element("L"), both = element("B");
		function.setOnClickFunction("go();");
		link.setOnClickLink("next.jsp");
		both.setOnClickFunction("both();");
		// When both a function and a link are set, the function wins and the link is not written
		// anywhere in the output.
		both.setOnClickLink("lost.jsp");
		String out = render(toolbar("tb"), function, link, both);
		assertTrue(out.contains("id=\"tbe1\" onClick=\"go();\" onmouseup"));
		assertTrue(out.contains("id=\"tbe2\" onClick=\"location.href='next.jsp';\" onmouseup"));
		assertTrue(out.contains("id=\"tbe3\" onClick=\"both();\" onmouseup"));
		assertFalse(out.contains("lost.jsp"));
	}

	@Test
	public void accessKeyAndTooltip() throws Exception {
		ElementTag save = element("Save"), open = element("Open"), edge = element("Sa");
		save.setAccessKey("a");
		save.setTooltip("Saves the page");
		open.setAccessKey("x");
		// The title "Sa" with key "S" tests underlining at the first character; "Open" with key
		// "x" tests that a key absent from the title leaves the title text unchanged.
		edge.setAccessKey("S");
		String out = render(toolbar("tb"), save, open, edge);
		assertTrue(out.contains("id=\"tbe1\" accesskey=\"a\" title=\"Saves the page\" onmouseup"));
		assertTrue(out.contains(">S<u>a</u>ve</button>"));
		assertTrue(out.contains(">Open</button>"));
		assertTrue(out.contains("><u>S</u>a</button>"));
	}

	@Test
	public void imageButtons() throws Exception {
		// An element with no title still renders when it has an off image, but an on image alone
		// leaves no trace of that image.
		ElementTag both = element("Print"), off = element(null), on = element(null);
		both.setImgOff("off.gif");
		both.setImgOn("on.gif");
		both.setImgWidth("16");
		both.setImgHeight("20");
		off.setImgOff("plain.gif");
		on.setImgOn("never.gif");
		String out = render(toolbar("tb"), both, off, on);
		// The on image appears only as a mouseover swap, and the title follows a line break under
		// the image.
		assertTrue(out.contains("><img src=\"off.gif\" width=\"16\" height=\"20\" border=\"0\" onmouseover=\"this.src='on.gif'\" onmouseout=\"this.src='off.gif'\"><br>Print</button>"));
		assertTrue(out.contains("><img src=\"plain.gif\" border=\"0\"></button>"));
		assertTrue(out.contains("id=\"tbe3\""));
		assertFalse(out.contains("never.gif"));
	}

	@Test
	public void verticalToolbar() throws Exception {
		ToolbarTag side = toolbar("side");
		side.setOrientation("vertical");
		side.setStyle("width:100px");
		String out = render(side, element("Up"), element("Down"));
		// Vertical layout drops nowrap, appends display:block to the style and wraps each button
		// in center, with a br before every button after the first.
		assertTrue(out.contains("<div id=\"side\" style=\"width:100px;display:block;\">\n<center><button "));
		assertTrue(out.contains(">Up</button></center>\n<center><br><button "));
		assertFalse(out.contains("nowrap"));

		ToolbarTag plain = toolbar("p"), ended = toolbar("e"), classed = toolbar("c");
		plain.setOrientation("vertical");
		ended.setOrientation("vertical");
		ended.setStyle("color:red;");
		classed.setOrientation("vertical");
		classed.setClassName("bar");
		// Without a style the default toolbar style gets display:block appended; a style already
		// ending in a semicolon gets no extra one; a class with no style yields just
		// display:block.
		assertTrue(render(plain, element("Up")).contains("<div id=\"p\" style=\"width:600px;background-color:buttonface;padding:2px;display:block;\">"));
		assertTrue(render(ended, element("Up")).contains("<div id=\"e\" style=\"color:red;display:block;\">"));
		assertTrue(render(classed, element("Up")).contains("<div id=\"c\" class=\"bar\" style=\"display:block;\">"));
	}

	@Test
	public void ownStylesAndClasses() throws Exception {
		ToolbarTag tb = toolbar("tb");
		tb.setClassName("bar");
		tb.setStyle("color:red");
		ElementTag styled = element("A"), classed = element("B");
		styled.setClassName("btn");
		styled.setStyle("color:blue");
		classed.setClassName("btn");
		String out = render(tb, styled, classed);
		// A toolbar style replaces the default toolbar style, and the class is written before it.
		assertTrue(out.contains("<div id=\"tb\" class=\"bar\" style=\"color:red\" nowrap=\"nowrap\">"));
		assertTrue(out.contains("<button class=\"btn\" style=\"color:blue\" id=\"tbe1\""));
		// A class alone on a button suppresses the default button style.
		assertTrue(out.contains("<button class=\"btn\" id=\"tbe2\""));

		ToolbarTag classOnly = toolbar("c");
		classOnly.setClassName("bar");
		assertTrue(render(classOnly, element("A")).contains("<div id=\"c\" class=\"bar\" nowrap=\"nowrap\">"));
	}

	@Test
	public void elementOutsideToolbarFails() throws Exception {
		ElementTag e = element("Lost");
		e.setPageContext(page);
		e.setParent(null);
		// Starting succeeds without a parent; the missing toolbar is reported only when the
		// element ends.
		e.doStartTag();
		try{
			e.doEndTag();
			fail();
		}catch(JspException ex){
			assertEquals("Could not find ancestor toolbar", ex.getMessage());
		}
	}

	@Test
	public void emptyElementsAndSixthElementAddNothing() throws Exception {
		ElementTag styledOnly = element(null);
		styledOnly.setStyle("color:red");
		// Elements with neither title nor image add nothing, and a toolbar with no buttons writes
		// nothing at all, not even the div or script.
		assertEquals("", render(toolbar("tb"), styledOnly, element(null)));

		// Only five buttons are written, and the loop bound is 6, one past those five.
		String out = render(toolbar("tb"), element("1"), element("2"), element("3"), element("4"), element("5"), element("6"));
		assertTrue(out.contains(">5</button>") && out.contains("itb<=6;"));
		assertFalse(out.contains("tbe6") || out.contains(">6</button>"));
	}

	@Test
	public void reusedHandlersStartFromDefaults() throws Exception {
		ToolbarTag tb = toolbar("tb");
		// The first run uses non-default settings so the second run can show they do not carry
		// over.
		tb.setOrientation("vertical");
		tb.setClassName("bar");
		ElementTag e = element("Save");
		e.setAccessKey("a");
		e.setStyle("color:blue");
		render(tb, e);

		// Only the id and title are set again before reuse; every other attribute is expected back
		// at its default.
		tb.setId("tb");
		e.setTitle("Open");
		String out = render(tb, e);
		assertTrue(out.startsWith("\n<div id=\"tb\" style=\"width:600px;background-color:buttonface;padding:2px;\" nowrap=\"nowrap\">\n<button " + DEF_ELEMENT + " id=\"tbe1\" onmouseup"));
		assertTrue(out.contains(">Open</button>\n</div>") && !out.contains("tbe2"));
	}
}
