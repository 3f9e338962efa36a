package com.ibm.webnav.ui;

import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.UserContext;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmElement;

import java.io.FileReader;
import java.util.Locale;
import java.util.Vector;
import java.util.function.Predicate;

/**
 * Example host of the live preview: plays the panel editor, which hands the
 * panel to the preview, and the application runtime, which starts the
 * preview application; then plays the browser, firing the user's actions.
 *
 * Arguments: an AUIML file, its data group, then actions: the name of an
 * ACTION element, or NEXT, PREVIOUS, CANCEL or COMPLETE on the wizard.
 */
public class PreviewExample
{
    public static void main(String[] args) throws Exception
    {
        // the panel editor hands the panel to the preview
        WnPreviewRendererFactory factory = new WnPreviewRendererFactory();
        factory.m_InteractivePreviewConsumer.setPreviewDataGroupName(args[1]);
        factory.m_InteractivePreviewConsumer.setReader(new FileReader(args[0]));

        // the application runtime starts the preview application
        PreviewAppDriver driver = new PreviewAppDriver();
        driver.setUserContext(new UserContext(factory, Locale.getDefault()));
        driver.init();

        WnWebRenderer renderer = (WnWebRenderer) driver.currentRenderer;
        if (renderer == null)
        {
            System.out.println("The preview did not start.");
            return;
        }
        CmDataDefinition dd = renderer.getDataDefinition();
        CmElement wizard = find(dd.getRootElement(), e -> e.isOfType(14));

        // the browser sends the user's actions
        for (int i = 2; i < args.length; i++)
        {
            String action = args[i];
            if (action.matches("NEXT|PREVIOUS|CANCEL|COMPLETE"))
            {
                renderer.fireActionPerformed(new RendererActionEvent(renderer, wizard, selectedPage(dd, wizard), action));
            }
            else
            {
                CmElement element = find(dd.getRootElement(), e -> action.equals(e.getName()));
                renderer.fireActionPerformed(new RendererActionEvent(renderer, element, element, action));
            }
            System.out.println(action + ": selected page " + selectedPage(dd, wizard)
                + (factory.rendererManager.isOpen(renderer.getRendererContainer()) ? "" : "; the preview is closed"));
        }
    }

    private static CmElement find(CmElement element, Predicate<CmElement> test)
    {
        if (test.test(element))
        {
            return element;
        }
        for (CmElement child : element.getLogicalChildren())
        {
            CmElement found = find(child, test);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    /**
     * The selected page of the wizard, or its first page before any is selected.
     */
    private static CmElement selectedPage(CmDataDefinition dd, CmElement wizard)
    {
        CmElement first = null;
        for (CmElement page : wizard == null ? new Vector<CmElement>() : wizard.getLogicalChildren())
        {
            if (dd.isSelected(page))
            {
                return page;
            }
            if (first == null && page.isOfType(15))
            {
                first = page;
            }
        }
        return first;
    }
}
