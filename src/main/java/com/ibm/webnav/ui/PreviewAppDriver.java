package com.ibm.webnav.ui;

import com.ibm.aui.Renderer;
import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.RendererActionListener;
import com.ibm.aui.RendererContainer;
import com.ibm.aui.RendererException;
import com.ibm.aui.RendererFactory;
import com.ibm.aui.UserContext;
import com.ibm.aui.shared.CmActionElement;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.aui.shared.CmParseException;
import com.ibm.ui.application.ApplicationAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.Properties;
import java.util.Vector;

public class PreviewAppDriver implements ApplicationAdapter, RendererActionListener,WnDefines
{
    static private String getCopyright()
    {
      return "(C)Copyright Example Corp. 2000, 2001";
    }
    
    protected static String PREVIEW_AUIML_FILE = "d:/UnityToolkit1.1/vb/preview/livepreview";
    protected static String TOMCAT_HOME = System.getProperty("tomcat.home");
  protected static String PARSE_AUIML_FILE;
  public String auimlFile;
    protected String dgName = null;
  protected UserContext user = null;
    protected RendererContainer rendererContainer = null;
  protected RendererFactory rendererFactory = null;
    protected Renderer currentRenderer = null;
    protected WnPreviewUser previewUser = null;

    protected boolean listenForDataEvents    = true;
    protected boolean listenForActionEvents  = true;
    protected boolean listenForChangeEvents  = true;


  public PreviewAppDriver()
  {
    super();
  }

    public void actionPerformed(RendererActionEvent event)
    {
      WnDebug.wnLog(2, user, "PreviewAppDriver received actionPerformed for data-group " + 
      event.getDataDefinition().getRootElement().getName()
        + " actionType = " + event.getActionType()
        + " currentDataElement = " + event.getCurrentDataElement());

      CmDataElement de = (CmDataElement)event.getDataElement();
        if (de != null && !de.isOfType(14))
        {
            // test to see if we were interested directly in this event
              
            CmActionElement actionElement = (CmActionElement) event.getDataElement();
            int actionType = actionElement.getActionType();
            String actionName = actionElement.getName();
           
            Renderer r = event.getRenderer();

            switch (actionType) 
            {
            case 0:
              // fall through
            case 1:
                // we will "end" this renderer - by removing it from our 
                // renderer container if it exists
                WnWebRendererContainer rc = 
                   (WnWebRendererContainer) r.getRendererContainer();
                
                // destroy the renderer
                r.dispose();
                
                // remove the reference to the rendererContainer
                rendererFactory.destroyRendererContainer(rc);
                rc = null;
                break;
            case 2:
                // if the name of the action starts with "Launch", then we
                // know we will want to start an activation of a different renderer
                if (actionName.startsWith("Launch"))
                {
                    // we could launch another renderer here
                }
                break;
            case 3:
                // close any applet, applications, etc..
                break;
            default:
                try
                {
                    // relaunches the dataGroup:
                    ((WnWebRenderer) r).invoke("Preview");
                }
                catch (RendererException re)
                {
                    WnDebug.wnLog(8, user, 
                                  "PreviewAppDriver.actionPerformed: " +
                                  " Could not reactivate panel " + r);
                }
            }
        }
        // test to see if this was a group involved in the Wizard or Notebook
        else
        {
            // get the action that was fired
            CmElement cde = event.getCurrentDataElement();
            String action = event.getActionType();
            
            // make sure that the action is not null and that we have a
            // valid element that was fired
           if (action != null && cde != null && cde.isOfType(15))
            {
                if (action.equals("CANCEL") || action.equals("COMPLETE"))
                {
                  // destroy the Renderer
                  Renderer r = event.getRenderer();
                  
                  // remove the reference to the rendererContainer
                  WnWebRendererContainer rc = (WnWebRendererContainer) r.getRendererContainer();
                  
                  // destroy the renderer
                  r.dispose();
                  
                  // remove the reference to the rendererContainer
                  rendererFactory.destroyRendererContainer(rc);
                  rc = null;
                  
                  // terminate the activation of this Renderer - the user did something like 
                  // close window, or hit cancel.
                  // exit this method
                  return;
                }

                CmDataElement ce = (CmDataElement)cde.getParentElement();
              
                // make sure we have a parent group for this panel
                if (ce != null && ce.isOfType(14))
                {
                    // get the direct children of the parent group
                  Vector children = ce.getLogicalChildren();
                  int nChildren = children.size();
                  
                  // create a vector to store all of the direct CmGroupElement 
                  // children of the cde group
                  Vector cgChildren = new Vector(nChildren);

                  CmGroupElement currentPanel = (CmGroupElement)cde;
                  
                  // loop through the logicalChildren list and add any
                  // CmGroupElements that are enabled and shown to the list of
                  // CmGroupElements
                  for (int i = 0; i < nChildren; i++)
                  {
                    CmElement childAt = (CmElement) children.elementAt(i);
                    if (childAt.isOfType(15))
                    {
                      CmGroupElement tmpGe = (CmGroupElement)childAt;
                      if (tmpGe.isEnabled() && tmpGe.isShown())
                      {
                          cgChildren.addElement(tmpGe);
                      } // end if
                    } // end if childAt.isOfType
                  } // end for i

                    if (action.equals("PREVIOUS"))
                    {
                      // get the renderer from the event
                      Renderer r = event.getRenderer();
                      
                      try
                      {
                        r.requestDataDefinitionUpdate();
                        
                        // the panel that we want to go to
                        CmGroupElement targetPanel;
                        // get the dataDefinition that is associated w/ this
                        // renderer
                        CmDataDefinition localDataDefinition = r.getDataDefinition();
                        
                        // set the current panel non-selected
                        localDataDefinition.setSelected(currentPanel, false);
                        // get the index that we are currently on.
                        int currentIndex = cgChildren.indexOf(currentPanel);
                        
                        // if the currentIndex > 0 then we are not on the first panel, and
                        // can go back
                        if (currentIndex>0)
                          // now set the dataElement to the previous index
                          targetPanel = (CmGroupElement)cgChildren.elementAt(currentIndex-1);
                        else
                        {
                          // we are already on the first panel, so keep the
                          // dataElement where it is
                          targetPanel = currentPanel;
                          WnDebug.wnLog(2, user, "PreviewAppDriver.actionPerformed: Wizard Previous request received when we're already on the first page!");
                        }

                        // select the new page
                        localDataDefinition.setSelected(targetPanel, true);
                        r.releaseDataDefinitionUpdate();
                      }
                      catch (Exception e) 
                      {
                        WnDebug.wnLog(8, user, "PreviewAppDriver.actionPerformed: error processing Wizard", e);
                      }
                    } // end if Previous

                    // is the action something to move ahead in the folder?
                    if (action.equals("NEXT"))
                    {
                      Renderer r = event.getRenderer();
                      try
                      {
                        r.requestDataDefinitionUpdate();
                        
                        // the panel that we want to go to
                        CmGroupElement targetPanel;
                        // get the dataDefinition that is associated w/ this
                        // renderer
                        CmDataDefinition localDataDefinition = r.getDataDefinition();

                        // if we dont have a reference to the current group element, then set the
                        // selected page to the first group element on the folder
                        if (currentPanel == null)
                        {
                          targetPanel = (CmGroupElement) cgChildren.firstElement();
                          WnDebug.wnLog(2, user, "PreviewAppDriver.actionPerformed:  Could not find selected Wizard page");
                        }
                        else
                        {
                          // get the index that we are currently on.
                          int currentIndex = cgChildren.indexOf(currentPanel);
                          
                          // set the current panel non-selected
                          localDataDefinition.setSelected(currentPanel, false);

                          // if the currentIndex < the last index, then we are not on
                          // last panel
                          if (currentIndex < cgChildren.size()-1)
                            // now set the dataElement to the next index
                            targetPanel = (CmGroupElement)cgChildren.elementAt(currentIndex+1);
                          else
                          {
                            // we are already on the last panel, so keep the
                            // dataElement where it is
                            targetPanel = currentPanel;
                            WnDebug.wnLog(2, user, "PreviewAppDriver.actionPerformed: Wizard Next request received when we're already on the last page!");
                          }
                        }
                        // select the new page
                        localDataDefinition.setSelected(targetPanel, true);
                        r.releaseDataDefinitionUpdate();
                      }
                      catch (Exception e) 
                      {
                        WnDebug.wnLog(8, user, "PreviewAppDriver.actionPerformed: error processing Wizard", e);
                      }
                    } // end if Next
                } // end if parent group element
                else
                {
                    WnDebug.wnLog(4, user, "PreviewAppDriver.actionPerformed: Action is null!");
                }
            } 
            else
            {
                WnDebug.wnLog(4, user, "PreviewAppDriver.actionPerformed: Action is null!!!");
                System.out.println("\nPreviewAppDriver.actionPerformed: Action is null!!!");
            } // end if
        } // end if
    } // end ActionListener Listener

    // required in the ApplicationAdapter interface:
    public void setUserContext(UserContext user)
    {
      this.user = user;
      rendererFactory = this.user.getRendererFactory();
      previewUser = (WnPreviewUser)((WnWebRendererFactory)rendererFactory).getUser();

      auimlFile = previewUser.getPreviewFilePath();
      dgName = previewUser.getPreviewDataGroupName();

      rendererContainer = rendererFactory.createRendererContainer();
    }

    public UserContext getUserContext()
    {
        return user;
    }

    public void init()
    {
        init(rendererContainer);
    }

    public void destroy()
    {
        user = null;
        rendererFactory = null;
        rendererContainer = null;
        currentRenderer = null;
        auimlFile = null;
        dgName = null;
    }

    public void init(RendererContainer rc)
    {
        WnDebug.wnLog(2, user, "PreviewAppDriver.init: Loading "+auimlFile+" and "+dgName+" for user "+user);
        try
        {
          // get a new Reader, stripping a leading "file:///" from the path
          BufferedReader in     = new BufferedReader( new FileReader(auimlFile.startsWith("file:///")?auimlFile.substring(8):auimlFile) );
            // Create the Renderer to display the input from the Reader:
            Properties dataGroupProperties = loadDataGroupProperties(auimlFile);

          currentRenderer = rendererFactory.createRenderer(in, null, dgName, user.getLocale(), 
                                                             rc, dataGroupProperties);
            // Add ourselves as a listener to action events from the device:
            if (listenForActionEvents) currentRenderer.addRendererActionListener(this);
            ((WnWebRenderer)currentRenderer).invoke("Preview");
        }
        catch (Exception ex)
        {
            WnDebug.wnLog(8, user, "PreviewAppDriver.init: "+
                          "Error creating or invoking renderer for "+auimlFile, ex);
            System.err.println("\nException caught while creating or invoking renderer for "+
                               auimlFile+"\nError Message: "+ex.getMessage());
            if (ex instanceof CmParseException)
            {
                ((CmParseException) ex).reportErrors();
            }
            ex.printStackTrace();
        }
    }

  static public Properties loadDataGroupProperties(String auimlFile)
  {
    String fileName = null;

    if (null == auimlFile)
    {
        return null;
    }

    // replace the extension of the auiml file with ".properties"
    int ext = auimlFile.lastIndexOf(".");
    if (ext != -1)
       fileName = auimlFile.substring(0, ext)+".properties";
    else
       fileName = auimlFile+".properties";

    // accept both / and \ as separators for those coming from
    // different systems
    fileName = fileName.replace ('\\', '/');

    Properties props = new Properties();
    FileInputStream fs = null;
    try
    {
       fs = new FileInputStream(new File(fileName));
       props.load(fs);
       fs.close();
       fs = null;
    }
    catch (Exception e)
    {
        System.out.println("\nPreviewAppDriver.loadDataGroupProperties: couldn't load the properties file: " + fileName
                             + ", Error: " + e.getMessage());
        try
        {
          if (fs != null)
            fs.close();
        }
        catch (Exception closeError)
        {
        }
        return null;
    }
       
    return props;
  }
} // end PreviewAppDriver class
