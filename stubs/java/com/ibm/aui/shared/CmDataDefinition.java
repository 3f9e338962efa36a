/*
 * Stand-in for the outside UI toolkit's data definition: parses the plain AUIML of one data group with the JDK's
 * XML parser into elements (DATA-GROUP the root, WIZARD or NOTEBOOK type 14, GROUP a page of type 15, ACTION an
 * action element) and keeps which elements are selected.
 */
package com.ibm.aui.shared;

import java.io.Reader;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class CmDataDefinition
{
    private CmElement rootElement = null;
    private final Set<CmElement> selected = new HashSet<CmElement>();

    public CmDataDefinition(Reader auiReader, String dataGroupName)
    {
        try
        {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // report errors by exception only, not on the console
            builder.setErrorHandler(new DefaultHandler());
            NodeList groups = builder.parse(new InputSource(auiReader)).getElementsByTagName("DATA-GROUP");
            for (int i = 0; i < groups.getLength() && rootElement == null; i++)
            {
                Element group = (Element) groups.item(i);
                if (group.getAttribute("NAME").equals(dataGroupName))
                {
                    rootElement = build(group, null);
                }
            }
        }
        catch (Exception e)
        {
            throw new CmParseException(e.getMessage());
        }
        if (rootElement == null)
        {
            throw new CmParseException("The AUIML has no data group " + dataGroupName);
        }
    }

    private static CmElement build(Element node, CmElement parent)
    {
        String tag = node.getTagName();
        String name = node.getAttribute("NAME");
        CmElement element;
        if (tag.equals("GROUP"))
        {
            element = new CmGroupElement(name, parent, !"false".equals(node.getAttribute("ENABLED")),
                                         !"false".equals(node.getAttribute("SHOWN")));
        }
        else if (tag.equals("ACTION"))
        {
            element = new CmActionElement(name, parent, Integer.parseInt(node.getAttribute("TYPE")));
        }
        else
        {
            element = new CmDataElement(name, tag.equals("WIZARD") || tag.equals("NOTEBOOK") ? 14 : 0, parent);
        }
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child instanceof Element)
            {
                build((Element) child, element);
            }
        }
        return element;
    }

    public CmElement getRootElement()
    {
        return rootElement;
    }

    public void setSelected(CmElement element, boolean isSelected)
    {
        if (isSelected)
        {
            selected.add(element);
        }
        else
        {
            selected.remove(element);
        }
    }

    public boolean isSelected(CmElement element)
    {
        return selected.contains(element);
    }
}
