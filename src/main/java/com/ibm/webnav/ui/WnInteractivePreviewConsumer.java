package com.ibm.webnav.ui;

import com.ibm.aui.shared.CmException;
import com.ibm.mdr.IDrWebConsumer;
import com.ibm.mdr.IDrWebRenderer;
import com.ibm.mdr.IDrWebRendererContainer;
import com.ibm.ui.util.UtTrace;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;

/**
 * IDrWebConsumer is implemented as a connection between 
 * Unity Editor and renderer container in the preview 
 * application.
 * This class is used to display the current panel in Unity
 * Editor's renderer container of preview by receiving the 
 * auiml readers.  It also launches the web browser. 
 */


public class WnInteractivePreviewConsumer implements IDrWebConsumer,WnDefines
{
   static private String getCopyright()
   {
     return "(C)Copyright Example Corp. 2000, 2001";
   }

    //This is added to support minimum support level of the browser
   public static final int OS_TYPE = getOSType();

    // System properties
    public static final String PREVIEW_HOST = "PREVIEW_HOST";
    public static final String PREVIEW_PORT = "PREVIEW_PORT";

    private static final String PREVIEW_PATH
        = File.separator + "preview";
        
    /**
     * Interface to toolkit to parse and render XML in AUIML format.
     */
    private Reader m_Reader = null;

    /**
     * The auiml file that stores the previewed panel.
     */
    private File auimlFile = null;
    private static String hostAddress = null;
    private static String hostPort = null;

    /**
     * DataGroupName for preview the panel
     */
    private String m_PreviewDataGroupName = null;
    
    public BufferedReader bufferRdr = null;

    protected WnUser user = null;

    static
    {
        //
        // Get host address
        //
        hostAddress = System.getProperty(PREVIEW_HOST);

        if (null == hostAddress)
        {
            // For local debugging purpose.
          hostAddress = "127.0.0.1";
        }

        //      
        // Get host port
        //
        hostPort = System.getProperty(PREVIEW_PORT);
        
        if (null == hostPort)
        {
            hostPort = System.getProperty("UnityToolkit.PreviewPort");
        }

        if (null == hostPort)
        {
            hostPort = "8080";
        }

        // Check if the preview directory exists.
        try
        {
          File previewDir = new File(PREVIEW_PATH);
          if (!previewDir.exists())
          {
            System.err.println("WnInteractivePreviewConsumer.static block: The preview directory does not exist! Preview mode will not work correctly!");
            previewDir.mkdirs();
          }
        }
        catch (Exception e)
        {
          System.err.println("WnInteractivePreviewConsumer.static block: Exception caught - Could not create preview directory!");
            e.printStackTrace();
        }
    }

    public WnInteractivePreviewConsumer(WnUser user)
    {
      this.user = user;
    }
  

    /**
     * Writes the auiml data of the given reader to a local file and
     * keeps a reader on that file.
     *
     * @param Reader
     * @return Reader
     */
   public Reader setReader(Reader r)
   {       
       // First check if the Reader is ready.
       try
       {
           r.ready();
       }
       catch (Exception e)
       {
           System.out.println("WnInteractivePreviewConsumer.setReader: "+
               "Exception caught - "+e.getMessage());
           e.printStackTrace();
       }
       this.m_Reader = r;        

       // Write the current Reader to local file.
       resetReader(writeAuiml(getPreviewDataGroupName()));

       // Return the latest Reader instance.
       return getReader();
   }
   
   public void resetReader(Reader r)
   {       
       this.m_Reader = r;                
   }
 
    /**
     * Getter method for the instance data m_Reader.
     */
    public Reader getReader() {
        return m_Reader;
    }

    /**
     * Sets the preview data group name of the user.
     */
    public void setPreviewDataGroupName(String dataGroupName) {
        if (null != user)
        {        
          ((WnPreviewUser)user).setPreviewDataGroupName(dataGroupName);
        }
    }

    /**
     * Returns the preview data group name of the user. Called by setReader(). 
     */
    public String getPreviewDataGroupName() {
        if (null != user)
        {
          return ((WnPreviewUser)user).getPreviewDataGroupName();
        }
        return null;
    }

    public String getPreviewInteractive() {
        if (null != user)
        {
          return ((WnPreviewUser)user).getPreviewInteractive();
        }
       return "false";
    }
    
    public void setPreviewInteractive(String interactive)
    {
        if (null != user)
        {
          ((WnPreviewUser)user).setPreviewInteractive(interactive);
        }
    }
    
    /**
     * Sets the canonical file path of the preview file.
     */
    public void setPreviewCanonicalFilePath(String filePath)
    {
        if (null != user)
        {
          ((WnPreviewUser)user).setPreviewFilePath(filePath);
        }
    }
    
    public String getPreviewCanonicalFilePath()
    {
        if (null != user)
        {
          return ((WnPreviewUser)user).getPreviewFilePath();
        }
        return null;
    }

    /**
     * Part of the IDrWebConsumer interface.
     */
    public void disposeCalled(IDrWebRenderer dr)
    {
    }

    /**
     * Part of the IDrWebConsumer interface.
     */
    public void closeRendererContainerWindow(IDrWebRendererContainer cont)
    {
    }



    /**
     * Part of the IDrWebConsumer interface.
     * This method is called when the page is ready to be sent to
     * the browser.
     * This is where we concatenate the URL and send it to browser.
     * 
     * @param IDrWebRenderer
     */
    public void panelReady(IDrWebRenderer dr)
    {
        URL url = null;        
        
        try
        {
            switch (getOSType())
            {
                // Windows
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    url = new URL("http" + "://" + hostAddress + ":" + hostPort + "/unity" + "/" +
                      "WnServlet?" +
                      "WnSupportsJavascript=true;" +
                      "WnBrowserInfo=Microsoft+Internet+Explorer:5.0:Win32;" +
                      "WnLocale=en_us;" +
                      "WnFontSize=12;" +
                      "WnUserID=anyuser;" +
                      "WnPassword=anypassword;" +
                      "loginButton=Login;" +
                      "WnNewLogin=true;" +
                      "WnPreview=true;" +
                      "WnInteractiveMode=true;" +
                      "WnPreviewFile=" + "file:///" + auimlFile.getCanonicalPath() + ";" +
                      "WnPreviewDGName=" + getPreviewDataGroupName());

                    if (UtTrace.isDiagnosticTraceEnabled())
                    {
                        System.out.println("\n===WnInteractivePreviewConsumer.panelReady is called. URL: " + 
                            url.toString());
                    }

                    break;
                // Linux and every other system, where Netscape is launched
                case 9:
                default:
                    url = new URL("http" + "://" + hostAddress + ":" + hostPort + "/unity" + "/" +
                      "WnServlet?" +
                      "WnSupportsJavascript=true;" +
                      "WnBrowserInfo=Netscape:4.76:LinuxELF2.2;" +
                      "WnLocale=en_us;" +
                      "WnFontSize=12;" + 
                      "WnUserID=anyuser;" +
                      "WnPassword=anypassword;" +
                      "loginButton=Login;" +
                      "WnNewLogin=true;" +
                      "WnPreview=true;" +
                      "WnPreviewFile=" + auimlFile.getCanonicalPath() + ";" +
                      "WnPreviewDGName=" + getPreviewDataGroupName());
                    break;
            }
      
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        new Thread() { URL launchURL = null; Thread init(URL url) { this.launchURL=url; return this; } public void run() { try { launchBrowser(launchURL); } catch (CmException e) { e.printStackTrace(); } } }.init(url).start();
    }


    /**
     * Write the current Reader to a file in the preview directory
     * and return a Reader on that file.
     *
     * @param dataGroupName
     * @return Reader
     */
    private Reader writeAuiml(String dataGroupName)
    {
        File previewFile = null;
        String previewFileName = dataGroupName + ".auiml";

        try
        {
            previewFile = new File (PREVIEW_PATH, previewFileName);
            String previewDirPath = new File(PREVIEW_PATH).getCanonicalPath();
            if (!previewFile.getCanonicalPath().startsWith(previewDirPath + File.separator))
            {
                throw new IOException("Preview file is outside the preview directory: " + previewFileName);
            }
            auimlFile = previewFile;
                     
            FileWriter fileWriter = new FileWriter(previewFile);
            char[] buf = new char[8192];  // arbitrary buffer size
            int sz = 0;
			int totalSize = 0;
            StringBuffer writeBuffer = new StringBuffer();

            for (sz = m_Reader.read(buf); sz != -1; sz = m_Reader.read(buf))
            {
                if (UtTrace.isDiagnosticTraceEnabled())
                {
                  System.out.println("\n===WnInteractivePreviewConsumer.writeAuiml: "+
                                     sz +" chars read from m_Reader.");
                }
				writeBuffer.append(buf, 0, sz);
				totalSize += sz;
            }

            if (UtTrace.isDiagnosticTraceEnabled())
            {
              System.out.println("\n===WnInteractivePreviewConsumer.writeAuiml: "+
                                 "total char read: "+totalSize+", writeBuffer Size: "+writeBuffer.length() + 
                                 "\nwriteBuffer:\nStart of buffer(\n" + writeBuffer.toString() + "\n)End of buffer");
            }

            if (writeBuffer.length() > 0)
            {
                fileWriter.write(writeBuffer.toString());
            }
            fileWriter.close();

            bufferRdr = new BufferedReader(new FileReader(previewFile));

            setPreviewCanonicalFilePath(previewFile.getCanonicalPath());
        }
        catch(IOException e)
        {
            System.err.println("WnInteractivePreviewConsumer.writeAuiml: "+
                "Exception caught - "+e.getMessage());
            e.printStackTrace();
            bufferRdr = null;
        }

        return bufferRdr;
    }
    

/**
 * Gets the System type
 * 
 * @return the OS type code
 *
 */

  public static int getOSType()
  {
     String osName = System.getProperty("os.name");
     int osType = 0;

     //we could improve this later specially for OS names.
     if ( osName.indexOf("95") >= 0 )
     {
        osType = 1;
     }
     else if ( osName.indexOf("98") >= 0 )
     {
        osType = 2;
     }
     else if ( osName.indexOf("98SE") >= 0 )
     {
        osType = 2;
     }
     else if ( osName.indexOf("NT") >= 0 )
     {
        osType = 4;
     }
     else if ( osName.indexOf("2000") >= 0 )
     {
        osType = 5;
     }
     else if ( (osName.indexOf("ME") >= 0) || (osName.indexOf("Me") >= 0) )
     {
        osType = 3;
     }
     else
     {
         osName = osName.toUpperCase();
         if ( osName.indexOf("AIX") >= 0 )
         {
             osType = 7;
         }
         else if ( osName.indexOf("LINUX") >= 0 )
         {
             osType = 9;
         }
         else if ( osName.indexOf("SOLARIS") >= 0 )
         {
             osType = 8;
         }
         else if ( osName.indexOf("OS2") >= 0 ||
                   osName.indexOf("OS/2") >= 0 )
         {
             osType = 6;
         }
     }

     if(UtTrace.isDiagnosticTraceEnabled())
     {
         System.err.println("\nClient OS is " + osName + ". OS Type is " + osType);
     }
     return osType;
  }

  public static void launchBrowser(URL url) throws CmException
  {
    String tryCmd = null;

      // start up the default browser
      switch (OS_TYPE)
      {
        case 1:
        case 2:
        case 3:
          tryCmd = "start " + url;
          break;

        case 4:
        case 5:
          tryCmd = "cmd /c start " + url;
          break;

        case 6:
          tryCmd = "cmd /c start netscape " + url;
          break;

        default:
          tryCmd = "netscape " + url;
          break;
        
      }

      execCommand(tryCmd);
  }

    /**
   * Execute the cmd(a native shell command)
   * If any errors occur in the cmd that was executed, then they will be thrown back
   * and a CmException will be thrown with the details.
   * 
   * @param cmd String - the native shell command to run
   * @exception CmException if any errors occur while execing the cmd
   */
  public static void execCommand (String cmd) throws CmException
  {
    String errorOut = null;

    if (UtTrace.isDiagnosticTraceEnabled())
      System.out.println("WnInteractivePreviewConsumer.execCommand: launching= " + cmd);

    try 
    {
      Process p = Runtime.getRuntime().exec(cmd);
      BufferedInputStream in = new BufferedInputStream(p.getErrorStream());

      // wait for the launcher to startup so we can see any errors
      p.waitFor();

        if (in != null)
        {
          int available = in.available();
          if(available > 0)
          {
            int len = available > 512? available : 512;
            byte b[] = new byte[len];
            int l = in.read(b, 0, len);
            if (l > 0)
          errorOut  = new String(b, 0, l);
          }

          in.close();
          in = null;
        }
    }
      catch (Exception ex)
    {
          throw new CmException(ex);
    }
    if (errorOut != null)
      throw new CmException(errorOut);
  }


}
