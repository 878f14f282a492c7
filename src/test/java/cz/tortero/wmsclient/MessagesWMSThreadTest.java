/*
 * Two Robolectric checks. The first logs on to the server that StandIn starts and runs two message
 * pollers at once, one for a user with unread messages and one for a user without. The second
 * builds a BROWSE request and matches parts of the XML it produces.
 */
package cz.tortero.wmsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cz.tortero.wmsclient.Communication.BrowseRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MessagesWMSThreadTest {

    /** The poll runs its callback for a user with unread messages (novak, 7) and not for one without (8). */
    @Test
    public void runsOnlyWhileMessagesAreUnread() throws Exception {
        StandIn.logOnToForms();
        AtomicInteger unread = new AtomicInteger();
        AtomicInteger none = new AtomicInteger();
        // The callbacks fire on the poller threads while the asserts read the counts on the test
        // thread, so each count is kept in an AtomicInteger.
        MessagesWMSThread withMessages = new MessagesWMSThread(unread::incrementAndGet, 7, 1, 1);
        MessagesWMSThread withoutMessages = new MessagesWMSThread(none::incrementAndGet, 8, 1, 1);
        withMessages.start();
        withoutMessages.start();
        // Waiting for two callbacks rather than one shows that the poll repeats; waitFor also
        // idles the main looper, so anything the threads post there gets run.
        StandIn.waitFor("two polls with unread messages", () -> unread.get() >= 2);
        withMessages.interrupt();
        withoutMessages.interrupt();
        // Each join waits at most 5 s; isAlive being false afterwards shows the interrupt ended
        // that poller's loop.
        withMessages.join(5000);
        withoutMessages.join(5000);
        assertFalse(withMessages.isAlive());
        assertEquals(0, none.get());
    }

    /** The BROWSE request: lookup, template, default bounds and only the filter items that have a value. */
    @Test
    public void browseRequestXml() {
        BrowseRequest request = new BrowseRequest(22264, BrowseRequest.BrowseLookUp.idDefined,
                new BrowseRequest.BrowseID(BrowseRequest.BrowseType.template, 5));
        request.includeColumnInfo = false;
        request.includeTotalRowCount = true;
        request.getRowFilter().getRowFilterItems().add(new BrowseRequest.RowFilterItem("stav",
                new BrowseRequest.CompareFilterCondition(BrowseRequest.CompareOperator.NotEqual, "N")));
        request.getRowFilter().getRowFilterItems().add(new BrowseRequest.RowFilterItem("uzivatel", new BrowseRequest.CompareFilterCondition()));

        // Whitespace between tags is removed, so the comparisons below do not depend on how the
        // request XML is indented.
        String xml = request.getRequestProperties().getProperty("inputXml").toString().replaceAll(">\\s+<", "><");
        assertTrue(xml, xml.startsWith("<BROWSE includeColumnInfo=\"false\" includeTotalRowCount=\"true\" folderId=\"22264\" browseLookup=\"idDefined\">"));
        assertTrue(xml, xml.contains("<browseId type=\"template\" number=\"5\" /><bounds lower=\"1\" upper=\"0\" />"));
        // The items element must close right after the 'stav' item, so the 'uzivatel' item, added
        // with an empty condition, has to be left out of the XML.
        assertTrue(xml, xml.contains("<rowFilter><items><item><column name=\"stav\" /><compareCondition operator=\"NotEqual\"><valueToCompare>N</valueToCompare></compareCondition></item></items></rowFilter>"));
    }
}
