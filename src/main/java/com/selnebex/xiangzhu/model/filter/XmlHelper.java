package com.selnebex.xiangzhu.model.filter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XmlHelper {
	// Returns the first descendant with the given tag, creating and appending it when absent
	public static Element getOrCreateElement(Document doc, Element parent,
			String tagName) {
		Element element;
		
		// Searches all descendants in document order, not just direct children, so a nested
		// element with this tag is matched too.
		NodeList children = parent.getElementsByTagName(tagName);
		if (children.getLength() > 0) {
			element = (Element) children.item(0);
		} else {
			element = doc.createElement(tagName);
			parent.appendChild(element);
		}
		return element;
	}
}
