/*
 * Drives the preview along the path the program takes: a factory's interactive preview consumer
 * gets a data group name and the panel's AUIML, a PreviewAppDriver is initialised on a user
 * context over that factory, and actions are then fired at its current renderer. Browser launches
 * are seen only by reading the log file, filtered by the data group at the end of each URL, so no
 * two tests may share a data group name. Tests that change the os.name property or System.err put
 * them back in finally blocks. The panel is saved under /preview, and one test writes a properties
 * file there.
 */
package com.ibm.webnav.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.aui.Renderer;
import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.RendererContainer;
import com.ibm.aui.RendererException;
import com.ibm.aui.UserContext;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmException;
import com.ibm.aui.shared.CmParseException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The preview's jobs, through the classes as the program joins them: the
 * stand-in browser (stubs/bin on the PATH) logs its URLs to netscape.log in
 * the working directory; each test uses its own data group.
 */
public class PreviewTest
{
    /**
     * Relative path, so it is read from the working directory; each line is taken as one launched
     * URL.
     */
    private static final Path BROWSER_LOG = Paths.get("netscape.log");

    /**
     * Runs once for the class, not before each test, so launches of all tests pile up and
     * launchesOf keeps them apart by data group.
     */
    @BeforeClass
    public static void clearBrowserLog() throws Exception
    {
        Files.deleteIfExists(BROWSER_LOG);
    }

    private static String auiml(String dg)
    {
        // One line of AUIML, which the setReader test relies on when readLine returns all of it.
        // The wizard has four pages, but Options is hidden and Extras disabled, so only Welcome
        // and Summary can be reached by NEXT and PREVIOUS. The four actions carry TYPE 1 to 4:
        // Close is expected to close the preview, LaunchHelp and Help to leave it as it is, and
        // Refresh to launch the browser again.
        return "<AUIML><DATA-GROUP NAME=\"" + dg + "\"><WIZARD NAME=\"Wizard\"><GROUP NAME=\"Welcome\"/>"
            + "<GROUP NAME=\"Options\" SHOWN=\"false\"/><GROUP NAME=\"Extras\" ENABLED=\"false\"/>"
            + "<GROUP NAME=\"Summary\"/></WIZARD><ACTION NAME=\"Close\" TYPE=\"1\"/>"
            + "<ACTION NAME=\"LaunchHelp\" TYPE=\"2\"/><ACTION NAME=\"Help\" TYPE=\"3\"/>"
            + "<ACTION NAME=\"Refresh\" TYPE=\"4\"/></DATA-GROUP></AUIML>";
    }

    /** The panel editor hands the panel to the preview; the runtime starts the application. */
    private static PreviewAppDriver start(String dg, String text)
    {
        WnPreviewRendererFactory factory = new WnPreviewRendererFactory();
        // Set before setReader, because the saved file is named after the data group: Saved
        // becomes /preview/Saved.auiml in the test below.
        factory.m_InteractivePreviewConsumer.setPreviewDataGroupName(dg);
        factory.m_InteractivePreviewConsumer.setReader(new StringReader(text));
        PreviewAppDriver driver = new PreviewAppDriver();
        driver.setUserContext(new UserContext(factory, Locale.US));
        // Expected to leave currentRenderer null rather than throw when the panel cannot be read
        // or parsed.
        driver.init();
        return driver;
    }

    private static List<String> launchesOf(String dg) throws Exception
    {
        // A missing log means no launch has happened yet, so an empty list is returned instead of
        // an IOException.
        List<String> urls = Files.exists(BROWSER_LOG) ? Files.readAllLines(BROWSER_LOG) : new ArrayList<String>();
        // The leading "=" in the suffix keeps a data group such as Started from also matching the
        // URLs of one named ReStarted.
        urls.removeIf(url -> !url.endsWith(";WnPreviewDGName=" + dg));
        return urls;
    }

    /** Waits for the browser's n-th launch on the data group, then checks that no more follow. */
    private static List<String> awaitLaunches(String dg, int n) throws Exception
    {
        // Polls every 100 ms for at most 100 rounds, about ten seconds, stopping early once n
        // launches are seen.
        for (int i = 0; i < 100 && launchesOf(dg).size() < n; i++)
        {
            Thread.sleep(100);
        }
        // The extra wait gives an unwanted further launch time to arrive, so the equality below
        // catches too many launches as well as too few.
        Thread.sleep(200);
        List<String> urls = launchesOf(dg);
        assertEquals(n, urls.size());
        return urls;
    }

    private static CmElement element(PreviewAppDriver driver, String... names)
    {
        // With no names the root itself is returned, whose name is the data group's name.
        CmElement element = driver.currentRenderer.getDataDefinition().getRootElement();
        for (String name : names)
        {
            CmElement parent = element;
            // Takes the first logical child of that name; get throws NoSuchElementException when
            // there is none, failing the test at once.
            element = parent.getLogicalChildren().stream().filter(e -> e.getName().equals(name)).findFirst().get();
        }
        return element;
    }

    /**
     * Goes through fireActionPerformed, which hands the event to the renderer's listeners as the
     * browser's action would. The event carries the element acted on, the current element (for the
     * wizard, the page shown) and the action name.
     */
    private static void fire(PreviewAppDriver driver, CmElement element, CmElement current, String action)
    {
        ((WnWebRenderer) driver.currentRenderer).fireActionPerformed(
            new RendererActionEvent(driver.currentRenderer, element, current, action));
    }

    private static boolean isSelected(PreviewAppDriver driver, String page)
    {
        // Reads the selection from the data definition, the state that NEXT and PREVIOUS are
        // expected to change.
        return driver.currentRenderer.getDataDefinition().isSelected(element(driver, "Wizard", page));
    }

    private static String stderrOf(Runnable run)
    {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once; WnDebug writes its log lines to
        // System.err.
        System.setErr(new PrintStream(out, true));
        try
        {
            run.run();
        }
        finally
        {
            // Restored even when run throws, so a failing action cannot leave later output
            // captured.
            System.setErr(err);
        }
        return out.toString();
    }

    private static void assertClosed(PreviewAppDriver driver, Renderer renderer) throws Exception
    {
        // Closed means two things: the factory's manager no longer lists the container, and invoke
        // throws, which WnWebRenderer does only after dispose has set its flag.
        WnRendererManager manager = ((WnWebRendererFactory) driver.rendererFactory).rendererManager;
        assertFalse(manager.isOpen(renderer.getRendererContainer()));
        try
        {
            ((WnWebRenderer) renderer).invoke("Preview");
            fail("a disposed renderer was shown");
        }
        catch (RendererException expected)
        {
        }
    }

    // Hand a panel to the preview

    @Test
    public void setReaderSavesThePanelAndRecordsItOnThePreviewUser() throws Exception
    {
        WnPreviewRendererFactory factory = new WnPreviewRendererFactory();
        WnInteractivePreviewConsumer consumer = factory.m_InteractivePreviewConsumer;
        consumer.setPreviewDataGroupName("Saved");
        // setReader is expected to return a reader on the saved text, so the one-line AUIML comes
        // back whole from readLine.
        BufferedReader saved = (BufferedReader) consumer.setReader(new StringReader(auiml("Saved")));
        assertEquals(auiml("Saved"), saved.readLine());
        WnPreviewUser user = (WnPreviewUser) factory.getUser();
        // Compared as canonical paths, so the recorded path must already be in canonical form.
        assertEquals(new File("/preview/Saved.auiml").getCanonicalPath(), user.getPreviewFilePath());
        assertEquals("Saved", user.getPreviewDataGroupName());
    }

    @Test
    public void aDataGroupNameLeadingOutsideThePreviewDirectoryIsRefused()
    {
        WnPreviewRendererFactory factory = new WnPreviewRendererFactory();
        // Resolved against /preview this name would give /Outside.auiml; the test expects
        // setReader to return null, write no file and record no path.
        factory.m_InteractivePreviewConsumer.setPreviewDataGroupName("../Outside");
        assertNull(factory.m_InteractivePreviewConsumer.setReader(new StringReader(auiml("Outside"))));
        assertFalse(new File("/Outside.auiml").exists());
        assertNull(((WnPreviewUser) factory.getUser()).getPreviewFilePath());
    }

    // Open the browser on the panel

    @Test
    public void panelReadyLaunchesTheBrowserOnTheServletUrl() throws Exception
    {
        WnInteractivePreviewConsumer consumer = new WnPreviewRendererFactory().m_InteractivePreviewConsumer;
        consumer.setPreviewDataGroupName("Launched");
        consumer.setReader(new StringReader(auiml("Launched")));
        // A null renderer is enough here; only the saved file and data group are expected to shape
        // the URL.
        consumer.panelReady(null);
        String url = awaitLaunches("Launched", 1).get(0);
        assertTrue(url, url.startsWith("http://localhost:8080/unity/WnServlet?WnSupportsJavascript=true;"));
        assertTrue(url, url.endsWith(";WnPreviewFile=/preview/Launched.auiml;WnPreviewDGName=Launched"));

        String osName = System.getProperty("os.name");
        // Forces another operating system's branch of the launch; the same URL is expected a
        // second time.
        System.setProperty("os.name", "AIX");
        try
        {
            consumer.panelReady(null);
        }
        finally
        {
            System.setProperty("os.name", osName);
        }
        // Waiting for two launches also checks that no third one followed.
        assertEquals(url, awaitLaunches("Launched", 2).get(1));
    }

    @Test
    public void execCommandReportsWhatTheCommandWroteToItsErrorStream() throws Exception
    {
        // true exits with nothing on its error stream, so no exception is expected.
        WnInteractivePreviewConsumer.execCommand("true");
        for (String command : new String[] {"ls /no-such-directory", "no-such-command"})
        {
            try
            {
                WnInteractivePreviewConsumer.execCommand(command);
                fail(command);
            }
            catch (CmException expected)
            {
                // Each failure's message is expected to include what was missing, directory or
                // command, both of which contain no-such-.
                assertTrue(expected.getMessage(), expected.getMessage().contains("no-such-"));
            }
        }
    }

    @Test
    public void getOSTypePicksTheCodeOfTheOsName()
    {
        String osName = System.getProperty("os.name");
        String[] names = {"Windows 95", "Windows 98", "Windows Me", "Windows NT", "Windows 2000", "OS/2", "AIX",
                          "Solaris", "Linux", "Mac OS X"};
        // codes[i] belongs to names[i]; Mac OS X expects 0, the one name in the table without a
        // positive code.
        int[] codes = {1, 2, 3, 4, 5, 6, 7, 8, 9, 0};
        try
        {
            for (int i = 0; i < names.length; i++)
            {
                System.setProperty("os.name", names[i]);
                // The OS name is given as the assertion message, so a failure shows which name was
                // mapped wrongly.
                assertEquals(names[i], codes[i], WnInteractivePreviewConsumer.getOSType());
            }
        }
        finally
        {
            System.setProperty("os.name", osName);
        }
    }

    // The preview renderer factory

    @Test
    public void createRendererParsesTheDataGroupIntoARendererInItsContainer() throws Exception
    {
        WnPreviewRendererFactory factory = new WnPreviewRendererFactory();
        Renderer renderer = factory.createRenderer(new StringReader(auiml("Created")), null, "Created",
                                                   Locale.US, null, null);
        // A null container argument is expected to fall back to the factory's default container.
        assertSame(factory.defaultContainer, renderer.getRendererContainer());
        CmElement wizard = renderer.getDataDefinition().getRootElement().getLogicalChildren().get(0);
        // All four pages are kept, the hidden and the disabled ones included; only stepping skips
        // them.
        assertEquals(4, wizard.getLogicalChildren().size());

        RendererContainer container = factory.createRendererContainer();
        // A container passed in is expected to be the one the renderer reports.
        assertSame(container, factory.createRenderer(new StringReader(auiml("Created")), null, "Created",
                                                     Locale.US, container, null).getRendererContainer());
    }

    @Test
    public void createRendererReportsMalformedAuimlAndAnUnknownDataGroup() throws Exception
    {
        // Truncated XML, and well-formed AUIML whose only data group has another name; both must
        // end in CmParseException.
        for (String text : new String[] {"<AUIML><DATA-GROUP NAME=\"Created\">", auiml("Other")})
        {
            try
            {
                new WnPreviewRendererFactory().createRenderer(new StringReader(text), null, "Created",
                                                              Locale.US, null, null);
                fail(text);
            }
            catch (CmParseException expected)
            {
            }
        }
    }

    // Start the preview application

    @Test
    public void initRendersTheSavedPanelAndOpensTheBrowser() throws Exception
    {
        PreviewAppDriver driver = start("Started", auiml("Started"));
        assertEquals("Started", element(driver).getName());
        awaitLaunches("Started", 1);
    }

    @Test
    public void initReportsAMissingFileOrAParseErrorWithoutThrowing()
    {
        // Malformed text and an unknown data group are both expected to leave currentRenderer null
        // without an exception.
        assertNull(start("Malformed", "<AUIML>").currentRenderer);
        assertNull(start("Unknown", auiml("Other")).currentRenderer);

        WnPreviewRendererFactory factory = new WnPreviewRendererFactory();
        ((WnPreviewUser) factory.getUser()).setPreviewFilePath("/preview/NoSuchPanel.auiml");
        PreviewAppDriver driver = new PreviewAppDriver();
        driver.setUserContext(new UserContext(factory, Locale.US));
        driver.init();
        assertNull(driver.currentRenderer);
    }

    // Action elements

    @Test
    public void aCloseActionDisposesTheRendererAndDestroysItsContainer() throws Exception
    {
        PreviewAppDriver driver = start("Closed", auiml("Closed"));
        Renderer renderer = driver.currentRenderer;
        CmElement refresh = element(driver, "Refresh");
        // Close carries TYPE 1 in the AUIML above.
        fire(driver, element(driver, "Close"), element(driver, "Close"), "Close");
        assertClosed(driver, renderer);

        // Called on the driver directly, because dispose has cleared the renderer's listeners and
        // fire would reach nobody; a later action on the closed panel is expected only to log.
        String log = stderrOf(() -> driver.actionPerformed(
            new RendererActionEvent(renderer, refresh, refresh, "Refresh")));
        assertTrue(log, log.contains("Could not reactivate panel"));
    }

    @Test
    public void otherActionTypesLeaveThePanelOrShowItAgain() throws Exception
    {
        PreviewAppDriver driver = start("Shown", auiml("Shown"));
        // Waits for the launch made by init first, so it is not counted as one caused by the
        // actions below.
        awaitLaunches("Shown", 1);
        for (String action : new String[] {"LaunchHelp", "Help"})
        {
            fire(driver, element(driver, action), element(driver, action), action);
        }
        assertTrue(((WnWebRendererFactory) driver.rendererFactory).rendererManager
            .isOpen(driver.currentRenderer.getRendererContainer()));
        // Still one launch: LaunchHelp and Help must neither close the panel nor show it again.
        awaitLaunches("Shown", 1);

        fire(driver, element(driver, "Refresh"), element(driver, "Refresh"), "Refresh");
        // Refresh is expected to show the panel again, giving a second launch.
        awaitLaunches("Shown", 2);
    }

    // Wizard and notebook

    @Test
    public void nextAndPreviousMoveAmongTheEnabledShownPagesAndStayAtTheEnds()
    {
        PreviewAppDriver driver = start("Stepped", auiml("Stepped"));
        CmElement wizard = element(driver, "Wizard");
        CmElement welcome = element(driver, "Wizard", "Welcome");
        CmElement summary = element(driver, "Wizard", "Summary");

        // At the first page PREVIOUS is expected to keep Welcome selected.
        fire(driver, wizard, welcome, "PREVIOUS");
        assertTrue(isSelected(driver, "Welcome"));
        // Options is hidden and Extras disabled, so NEXT from Welcome is expected to land on
        // Summary and deselect Welcome.
        fire(driver, wizard, welcome, "NEXT");
        assertTrue(isSelected(driver, "Summary"));
        assertFalse(isSelected(driver, "Welcome"));
        // At the last reachable page NEXT is expected to keep Summary.
        fire(driver, wizard, summary, "NEXT");
        assertTrue(isSelected(driver, "Summary"));
        fire(driver, wizard, summary, "PREVIOUS");
        assertTrue(isSelected(driver, "Welcome"));
        assertFalse(isSelected(driver, "Summary"));
    }

    @Test
    public void cancelClosesTheWizardAndAnEventWithoutActionOrPageIsLogged() throws Exception
    {
        PreviewAppDriver driver = start("Cancelled", auiml("Cancelled"));
        Renderer renderer = driver.currentRenderer;
        CmElement wizard = element(driver, "Wizard");
        CmElement welcome = element(driver, "Wizard", "Welcome");

        // A null action, and NEXT with the wizard itself instead of a page as the current element;
        // both are expected only to log.
        String log = stderrOf(() -> fire(driver, wizard, welcome, null))
            + stderrOf(() -> fire(driver, wizard, wizard, "NEXT"));
        // Splitting on the message gives one more piece than there are occurrences, as long as
        // text follows the last one: "a X b X c" gives three pieces, so two messages.
        assertEquals(log, 2, log.split("Action is null").length - 1);
        // Neither logged event may select a page.
        assertFalse(isSelected(driver, "Welcome"));

        fire(driver, wizard, welcome, "CANCEL");
        assertClosed(driver, renderer);
    }

    // Data group properties

    @Test
    public void loadDataGroupPropertiesReadsThePropertiesBesideTheFile() throws Exception
    {
        // Writes the properties file beside the panel in /preview, where the driver is expected to
        // look.
        Files.write(Paths.get("/preview/Titled.properties"), "title=Titled\n".getBytes());
        // With the .auiml ending, with backslashes, and with no extension: each spelling is
        // expected to find Titled.properties.
        for (String file : new String[] {"/preview/Titled.auiml", "\\preview\\Titled.auiml", "/preview/Titled"})
        {
            assertEquals(file, "Titled", PreviewAppDriver.loadDataGroupProperties(file).getProperty("title"));
        }
        // No file name, or no properties file beside it, is expected to give null rather than an
        // exception.
        assertNull(PreviewAppDriver.loadDataGroupProperties(null));
        assertNull(PreviewAppDriver.loadDataGroupProperties("/preview/NoSuchPanel.auiml"));
    }

    // Destroy

    @Test
    public void destroyLetsGoOfTheApplicationsState()
    {
        PreviewAppDriver driver = start("Destroyed", auiml("Destroyed"));
        // After destroy the user context and every field checked below are expected to be null.
        driver.destroy();
        assertNull(driver.getUserContext());
        assertNull(driver.rendererFactory);
        assertNull(driver.rendererContainer);
        assertNull(driver.currentRenderer);
        assertNull(driver.auimlFile);
        assertNull(driver.dgName);
    }
}
