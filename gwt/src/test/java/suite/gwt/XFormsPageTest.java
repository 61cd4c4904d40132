/*
 * Starts one FormServer on a free port and one headless Chromium driver for the whole class.
 * Before each test it reloads index.html and waits until the sample form has computed its total.
 * Tests then drive the controls by clicking and typing, or call the page's script API, and poll
 * conditions through waitFor. Some tests add further forms to the same page with addForm. The
 * find, all and text helpers take CSS selectors. FormServer.SUBMISSIONS is how the server's view
 * of each post reaches the assertions.
 */
package suite.gwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.interactions.Actions;

/**
 * The GWT-compiled processor (target/www) with the host page and sample form, served by
 * FormServer and driven in headless Chromium.
 */
public class XFormsPageTest {
    private static FormServer server;
    /**
     * Holds the scheme, the loopback host and the bound port with no trailing slash, so paths are
     * appended with a leading one.
     */
    private static String base;
    private static ChromeDriver driver;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 picks a free port. The folders come from the gwt.www and gwt.webapp system
        // properties, with the build layout as the fallback.
        server = new FormServer(0, System.getProperty("gwt.www", "target/www"),
                System.getProperty("gwt.webapp", "src/main/webapp"));
        base = "http://127.0.0.1:" + server.start();
        ChromeOptions options = new ChromeOptions();
        // The browser and driver paths can be overridden with the chromium and chromedriver system
        // properties.
        options.setBinary(System.getProperty("chromium", "/usr/bin/chromium"));
        // The fixed 1000 by 1200 window sets the viewport in which the isDisplayed checks and the
        // drag in the range test run.
        options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-dev-shm-usage",
                "--disable-background-networking", "--window-size=1000,1200");
        ChromeDriverService service = new ChromeDriverService.Builder()
                .usingDriverExecutable(new File(System.getProperty("chromedriver", "/usr/bin/chromedriver")))
                .usingAnyFreePort().build();
        driver = new ChromeDriver(service, options);
    }

    @AfterClass
    public static void stop() throws Exception {
        // Each resource is checked for null because start may have failed part-way, and a
        // NullPointerException here would hide that first failure.
        if (driver != null) {
            driver.quit();
        }
        if (server != null) {
            server.stop();
        }
    }

    @Before
    public void load() {
        // Clearing first keeps posts from earlier tests out of the counts that the submission
        // tests assert.
        FormServer.SUBMISSIONS.clear();
        driver.get(base + "/index.html");
        // The total reading 5 marks a loaded and computed form. Until then, text returns an empty
        // string and the wait keeps polling instead of failing.
        waitFor("the form", () -> "5".equals(text("#total .xforms-value")));
    }

    @Test
    public void formShowsItsControlsInTheStandardTheme() {
        assertEquals("text", find("#name input").getAttribute("type"));
        assertEquals("password", find("#password input").getAttribute("type"));
        assertEquals("2", find("#quantity input").getAttribute("value"));
        assertEquals(1, all("#urgency .support-Slider").size());
        assertEquals("standard", find("#shipping select").getAttribute("value"));
        assertEquals(2, all("#extras input[type=checkbox]").size());
        assertEquals(1, all(".xforms-repeat-item").size());
        assertEquals("Send", find("button#submit").getText());
        assertEquals("file", find("#attachment input").getAttribute("type"));
        // notes is relevant only for large orders, and the required name carries the theme's mark
        assertFalse(find("#notes").isDisplayed());
        assertTrue(find("#name").getAttribute("class").contains("xforms-required"));
        // Looks for any style element whose text mentions .xforms-invalid, which means the theme's
        // rules are in the page.
        assertTrue((Boolean) js("return [].some.call(document.querySelectorAll('style'),"
                + " function (s) { return s.textContent.indexOf('.xforms-invalid') >= 0; })"));
        assertEquals("1.1.1", js("return emc.xforms.XFormsDocument.getVersion()"));
    }

    @Test
    public void calculatedOutputAndRelevanceFollowAnInput() {
        // Each total here is 2.5 times the quantity: the default 2 gives 5, 4 gives 10 and 12
        // gives 30.
        type("#quantity input", "4");
        waitFor("total 10", () -> "10".equals(text("#total .xforms-value")));
        type("#quantity input", "12");
        waitFor("total 30", () -> "30".equals(text("#total .xforms-value")));
        // notes is hidden at the default quantity and must appear once the quantity is 12, so
        // relevance is re-evaluated after the change.
        waitFor("notes shown", () -> find("#notes").isDisplayed());
    }

    @Test
    public void invalidValuesAreFlagged() {
        // Each value change re-evaluates the class: -1 flags the quantity, and the email control
        // goes from valid to invalid as its text changes.
        type("#quantity input", "-1");
        waitFor("quantity invalid", () -> find("#quantity").getAttribute("class").contains("xforms-invalid"));
        type("#email input", "ada@example.org");
        waitFor("email valid", () -> find("#email").getAttribute("class").contains("xforms-valid"));
        type("#email input", "not an address");
        waitFor("email invalid", () -> find("#email").getAttribute("class").contains("xforms-invalid"));
    }

    @Test
    public void submissionReachesTheServerAndReplacesTheInstance() {
        type("#name input", "Ada");
        // The click posts the instance to /submit. Status text starting with "received" shows that
        // the server's reply replaced the instance in the page.
        find("button#submit").click();
        waitFor("the server's answer", () -> text("#status .xforms-value").startsWith("received"));
        // Expects exactly one post, holding the typed name and the total 5 computed for the
        // default quantity 2.
        assertEquals(1, FormServer.SUBMISSIONS.size());
        assertTrue(FormServer.SUBMISSIONS.get(0), FormServer.SUBMISSIONS.get(0).contains("<name>Ada</name>"));
        assertTrue(FormServer.SUBMISSIONS.get(0).contains("<total>5</total>"));
    }

    @Test
    public void pageScriptReadsInstancesReplacesValuesAndHandlesSubmissions() {
        // Reads the instance through the script API, where quantity still holds its loaded value
        // 2.
        assertEquals("2", js("return xformsDocument.getModels()[0].getInstances()[0].getInstanceDocument()"
                + ".getElementsByTagName('quantity')[0].textContent"));
        assertEquals("model order order-model 1", js("var m = xformsDocument.getModels()[0]; return m.getElement().localName"
                + " + ' ' + m.getContext().localName + ' ' + m.getModel().getId() + ' ' + m.getDocument().getModels().length"));
        // Setting quantity to 7 from script updates the total just as typing does: 7 times 2.5
        // gives 17.5.
        js("xformsDocument.replace(null, 'quantity', '7', null, true)");
        waitFor("total 17.5", () -> "17.5".equals(text("#total .xforms-value")));

        type("#name input", "Ada");
        // The handler keeps the serialized instance and returns false. The empty SUBMISSIONS
        // afterwards shows that false stops the post from reaching the server.
        js("window.handled = null; xformsDocument.setSubmissionHandler("
                + "function (submission, xml) { window.handled = xml; return false; })");
        find("button#submit").click();
        waitFor("the handler", () -> js("return window.handled") != null);
        assertTrue(String.valueOf(js("return window.handled")).contains("<quantity>7</quantity>"));
        assertTrue(FormServer.SUBMISSIONS.isEmpty());

        // Dispatching xforms-reset on the first model restores the instance, so the total goes
        // back from 17.5 to 5.
        js("emc.xforms.XFormsEvent.dispatch('xforms-reset', xformsDocument.getModels()[0], true, true)");
        waitFor("reset total", () -> "5".equals(text("#total .xforms-value")));
    }

    @Test
    public void aSubmissionTheHandlerCancelledLetsTheNextOneThrough() {
        type("#name input", "Ada");
        // The handler counts its calls and returns false on the first and true from the second on.
        // The first click is cancelled and the second goes through, which leaves one post.
        js("window.handled = 0; xformsDocument.setSubmissionHandler("
                + "function (submission, xml) { return ++window.handled > 1; })");
        find("button#submit").click();
        // A JavaScript integer comes back to Java as a Long, so the comparison is with Long 1, not
        // Integer 1.
        waitFor("the handler", () -> Long.valueOf(1).equals(js("return window.handled")));
        find("button#submit").click();
        waitFor("the server's answer", () -> text("#status .xforms-value").startsWith("received"));
        assertEquals(1, FormServer.SUBMISSIONS.size());
    }

    @Test
    public void aCalculationReadingAnotherCalculatedNodeRunsAfterIt() {
        // The binds are declared so that a reads b and b reads x. With x = 1, b is 2 and a is 4,
        // so output 4 is reached only if b is computed before a.
        addForm("chain",
                "<html xmlns='http://www.w3.org/1999/xhtml' xmlns:xf='http://www.w3.org/2002/xforms'><head>"
                + "<xf:model><xf:instance><data xmlns=''><x>1</x><b/><a/></data></xf:instance>"
                + "<xf:bind nodeset='b' calculate='../x + 1'/><xf:bind nodeset='a' calculate='../b * 2'/>"
                + "</xf:model></head><body><xf:output id='a' ref='a'/></body></html>");
        waitFor("the chained form", () -> !text("#a").isEmpty());
        assertEquals("4", text("#a"));
    }

    @Test
    public void dayCountsAndDatesAgreeWestOfUtc() {
        // Moves the browser's clock to a zone west of UTC through the DevTools protocol, for the
        // length of this test only.
        driver.executeCdpCommand("Emulation.setTimezoneOverride",
                Collections.singletonMap("timezoneId", "America/New_York"));
        try {
            addForm("dates",
                    "<html xmlns='http://www.w3.org/1999/xhtml' xmlns:xf='http://www.w3.org/2002/xforms'><head>"
                    + "<xf:model><xf:instance><data xmlns=''/></xf:instance></xf:model></head><body>"
                    + "<xf:output id='days' value=\"concat(days-to-date(11688), ' ', days-from-date('2002-01-01'))\"/>"
                    + "</body></html>");
            waitFor("the dates form", () -> !text("#days").isEmpty());
            assertEquals("2002-01-01 11688", text("#days"));
        } finally {
            // Resetting in finally means a failing assertion still leaves the later tests out of
            // the overridden zone.
            driver.executeCdpCommand("Emulation.setTimezoneOverride", Collections.singletonMap("timezoneId", ""));
        }
    }

    @Test
    public void triggersInsertDeleteSetValuesAndToggleCases() {
        assertFalse(find("#long-text").isDisplayed());
        find("button#add-line").click();
        // add-line adds a second repeat item and one-item brings the count back to one, after
        // which the total is 2.5.
        waitFor("two lines", () -> all(".xforms-repeat-item").size() == 2);
        find("button#one-item").click();
        waitFor("one line", () -> all(".xforms-repeat-item").size() == 1);
        waitFor("total 2.5", () -> "2.5".equals(text("#total .xforms-value")));
        find("button#show-more").click();
        // show-more switches the switch to the case that holds long-text, which was hidden at the
        // start of the test.
        waitFor("the other case", () -> find("#long-text").isDisplayed());
    }

    @Test
    public void rangeTakesATypedValueAfterASpinButtonIsLetGoElsewhere() {
        // the sample theme gives the spin buttons no size
        js("document.querySelector('#urgency .spinUp').style.cssText = 'width: 12px; height: 10px'");
        // Presses the spin button, drags 200 pixels away and releases there, so the button is let
        // go outside itself before the typed value is tried.
        new Actions(driver).clickAndHold(find("#urgency .spinUp")).moveByOffset(0, 200).release().perform();
        WebElement input = find("#urgency input.gwt-TextBox");
        // Ctrl+A selects the old text, 3 replaces it, and Tab moves focus away to commit the
        // value.
        input.sendKeys(Keys.chord(Keys.CONTROL, "a"), "3", Keys.TAB);
        waitFor("urgency 3", () -> "3".equals(js("return xformsDocument.getModels()[0].getInstances()[0]"
                + ".getInstanceDocument().getElementsByTagName('urgency')[0].textContent")));
    }

    @Test
    public void commentsInAFormAreNeitherValuesNorLabels() {
        addForm("form2", "<html xmlns=\"http://www.w3.org/1999/xhtml\""
                + " xmlns:xf=\"http://www.w3.org/2002/xforms\"><head><xf:model><xf:instance><data xmlns=\"\">"
                + "<count>3<!-- items --></count></data></xf:instance></xf:model></head><body>"
                + "<xf:output id=\"count\" ref=\"count\"><xf:label>Count<!-- of items --></xf:label></xf:output>"
                + "</body></html>");
        // The comments are skipped, so the label reads "Count" alone and the value reads "3".
        waitFor("the second form", () -> !text("#count .xforms-label").isEmpty());
        assertEquals("Count", text("#count .xforms-label"));
        assertEquals("3", text("#count .xforms-value"));
    }

    @Test
    public void actionsInNestedRepeatsFindTheirItemsAndDeleteAtKeepsReadonlyNodes() {
        addForm("nested",
                "<html xmlns='http://www.w3.org/1999/xhtml' xmlns:xf='http://www.w3.org/2002/xforms'"
                + " xmlns:ev='http://www.w3.org/2001/xml-events'><head><xf:model><xf:instance><data xmlns=''>"
                + "<group><item>a</item><item>b</item></group><kept>x</kept><kept>y</kept></data></xf:instance>"
                + "<xf:bind nodeset='kept[1]' readonly='true()'/></xf:model></head><body>"
                + "<xf:repeat id='groups' nodeset='group'><xf:switch><xf:case id='closed'/>"
                + "<xf:case id='open'><p class='opened'>open</p></xf:case></xf:switch>"
                + "<xf:repeat id='items' nodeset='item'><xf:trigger><xf:label>Open</xf:label>"
                + "<xf:toggle ev:event='DOMActivate' case='open'/></xf:trigger></xf:repeat></xf:repeat>"
                + "<xf:trigger id='delete-kept'><xf:label>Delete</xf:label>"
                + "<xf:delete ev:event='DOMActivate' nodeset='kept' at='1'/></xf:trigger>"
                + "<xf:output id='kept' value=\"concat(count(kept), ' ', kept[1])\"/></body></html>");
        // "2 x" means two kept nodes with x first. This starting state is the text compared again
        // after the delete.
        waitFor("the nested form", () -> "2 x".equals(text("#kept")));
        assertFalse(find("#nested .opened").isDisplayed());
        // a trigger in an inner item toggles the case of its outer item
        all("#nested button").get(1).click();
        waitFor("the open case", () -> find("#nested .opened").isDisplayed());
        // the read-only first node stays
        find("button#delete-kept").click();
        // Checked right after the click with no wait, so this asserts that the text did not
        // change: the read-only first node stays and the count stays 2.
        assertEquals("2 x", text("#kept"));
    }

    @Test
    public void indentedIntAndByteValuesAreValid() {
        addForm("indented",
                "<html xmlns='http://www.w3.org/1999/xhtml' xmlns:xf='http://www.w3.org/2002/xforms'"
                + " xmlns:xs='http://www.w3.org/2001/XMLSchema'><head><xf:model><xf:instance><data xmlns=''>"
                + "<count>\n    12\n  </count><level> 3 </level></data></xf:instance>"
                + "<xf:bind nodeset='count' type='xs:int'/><xf:bind nodeset='level' type='xs:byte'/>"
                + "</xf:model></head><body><xf:input id='count' ref='count'/><xf:input id='level' ref='level'/>"
                + "</body></html>");
        // Waits for both inputs first; before they exist, find would throw NoSuchElementException,
        // which waitFor does not catch.
        waitFor("the indented form", () -> !all("#count input").isEmpty() && !all("#level input").isEmpty());
        waitFor("count valid", () -> find("#count").getAttribute("class").contains("xforms-valid"));
        waitFor("level valid", () -> find("#level").getAttribute("class").contains("xforms-valid"));
    }

    private static Object js(String script, Object... args) {
        // The extra arguments are passed to the script as its arguments array, which is how
        // addForm receives the id and the markup.
        return ((JavascriptExecutor) driver).executeScript(script, args);
    }

    /** Adds a form of its own to the page, in a new div with the given id. */
    private static void addForm(String id, String html) {
        // Appends a div with the id to the body, builds a new XFormsDocument from the markup and
        // adds it into that div. Callers then wait for one of its outputs before asserting.
        js("var div = document.createElement('div'); div.id = arguments[0]; document.body.appendChild(div);"
                + " new emc.xforms.XFormsDocument(arguments[1]).add(arguments[0])", id, html);
    }

    private static WebElement find(String css) {
        return driver.findElement(By.cssSelector(css));
    }

    private static List<WebElement> all(String css) {
        return driver.findElements(By.cssSelector(css));
    }

    private static String text(String css) {
        List<WebElement> found = all(css);
        // Returns an empty string when nothing matches, so conditions can poll before the element
        // exists instead of failing with an exception.
        return found.isEmpty() ? "" : found.get(0).getText();
    }

    /** Replaces the text of a text box and leaves it, so that the change reaches the model. */
    private static void type(String css, String value) {
        WebElement input = find(css);
        // clear empties the box first, so the new value replaces the old text rather than being
        // appended to it.
        input.clear();
        input.sendKeys(value);
        input.sendKeys(Keys.TAB);
    }

    private static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        // Polls every 50 ms for up to 10 seconds and then fails with the description, for example
        // "timed out waiting for total 10".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt during the sleep also fails the test instead of being ignored.
                throw new AssertionError(e);
            }
        }
    }
}
